/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Info group: the survey post (SurveySet) takes a survey with its answers inline, checks each chosen answer
 * against the questionnaire in SurveyAnswerSet, and keeps it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

final class InfoFunctions {
    private InfoFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        byName.put("SurveySet", r -> {
            if (!r.method.equals("POST") || r.body == null) return null;
            JsonObject survey = r.body.has("d") ? r.body.getAsJsonObject("d") : r.body;
            for (JsonElement e : survey.getAsJsonArray("SurveyAnswer")) {
                JsonObject a = e.getAsJsonObject();
                if (!offered(store, a)) {
                    return ODataStub.error(400, "ZSURVEY/001", "Answer " + ODataStub.str(a, "AnswerId")
                            + " is not offered for question " + ODataStub.str(a, "QuestionNo"));
                }
            }
            return new ODataStub.Answer(201, ODataStub.one(store.create("SurveySet", survey)).body);
        });
    }

    /** True when the questionnaire offers the answer for that question. */
    private static boolean offered(ODataStub store, JsonObject a) {
        for (JsonObject q : store.all("SurveyAnswerSet")) {
            boolean same = true;
            for (String k : new String[]{"QuestionnaireId", "QuestionNo", "AnswerId"}) {
                same &= String.valueOf(ODataStub.str(q, k)).equals(ODataStub.str(a, k));
            }
            if (same) return true;
        }
        return false;
    }
}
