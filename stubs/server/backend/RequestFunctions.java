/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Logged-in requests: cancelling a property declaration that is still open.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class RequestFunctions {
    private RequestFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        // CancelDeclaration?RequestNo='..': the caller's own declaration (PDEC), while Created or In Progress, becomes Cancelled
        byName.put("CancelDeclaration", r -> {
            List<JsonObject> found = store.select("UserRefereneSet", "UserRequestNo eq '" + r.param("RequestNo") + "'");
            List<JsonObject> users = store.select("Users", "UserName eq '" + r.user + "'");
            JsonObject req = found.isEmpty() ? null : found.get(0), user = users.isEmpty() ? null : users.get(0);
            if (req == null || user == null || !"PDEC".equals(ODataStub.str(req, "ProcessType"))
                    || !ODataStub.str(user, "AccountID").equals(ODataStub.str(req, "PartnerNo"))) {
                return ODataStub.error(404, "ZREQ/001", "Declaration " + r.param("RequestNo") + " was not found");
            }
            String status = ODataStub.str(req, "Status");
            if (!"Created".equalsIgnoreCase(status) && !"In Progress".equalsIgnoreCase(status)) {
                return ODataStub.error(400, "ZREQ/002", "A declaration that is " + status + " cannot be cancelled");
            }
            req.addProperty("Status", "Cancelled");
            for (JsonObject u : store.select("UserRequests", "UserRequestNo eq '" + ODataStub.str(req, "UserRequestNo") + "'")) {
                u.addProperty("Status", "Cancelled");
            }
            return ODataStub.one(req);
        });
    }
}
