/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Guest reports and tracking: one-time codes by mobile (SendOTPSet), contract-account lookup, request
 * categories, and tickets (a request or outage report posted becomes a ticket that tracking by mobile lists, and
 * when filed while logged in also one of the partner's requests in UserRefereneSet).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class ReportFunctions {
    private ReportFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        // SendOTPSet(MobileNumber=..,OTPNumber=..,ProcessType=..) on URM, (AccountId=..,..,EmailId=..) on UTILITIES:
        // an empty code sends one to the mobile (else the e-mail), a code is checked against the last one sent
        byName.put("SendOTPSet", r -> {
            if (r.keyPredicate == null) return null;
            Map<String, String> k = store.keyValues("SendOTPSet", r.keyPredicate);
            String mobile = k.getOrDefault("MobileNumber", ""), code = k.getOrDefault("OTPNumber", "");
            String to = mobile.isEmpty() ? k.getOrDefault("EmailId", "") : mobile;
            if (to.isEmpty() || !mobile.isEmpty() && !mobile.matches("05\\d{8}")) {
                return ODataStub.error(400, "ZOTP/001", "Enter a valid mobile number");
            }
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : k.entrySet()) o.addProperty(e.getKey(), e.getValue());
            if (code.isEmpty()) {
                f.send(to);
                o.addProperty("OTPValidated", false);
            } else if (f.verify(to, code)) {
                store.lastCode.remove(to);
                o.addProperty("OTPValidated", true);
            } else {
                return ODataStub.error(400, "ZOTP/002", "The verification code is not correct");
            }
            return ODataStub.one(o);
        });
        // GetContractAccountDetails?ContractAccountID='..': the contract account, or an error when there is none
        byName.put("GetContractAccountDetails", r -> {
            String id = r.param("ContractAccountID");
            List<JsonObject> found = store.select("ContractAccounts", "ContractAccountID eq '" + id + "'");
            if (id == null || id.isEmpty() || found.isEmpty()) {
                return ODataStub.error(404, "ZCA/001", "Contract account " + id + " does not exist");
            }
            JsonObject ca = found.get(0), d = new JsonObject();
            d.addProperty("ContractAccountID", id);
            d.addProperty("Inactive", ca.has("Inactive") ? ca.get("Inactive").getAsBoolean()
                    : ca.has("ActiveAccount") && !ca.get("ActiveAccount").getAsBoolean());
            d.addProperty("MeterNumber", ca.has("MeterNumber") ? ODataStub.str(ca, "MeterNumber") : "");
            d.addProperty("OfficeName", ca.has("OfficeName") ? ODataStub.str(ca, "OfficeName") : "");
            return ODataStub.one(d);
        });
        // GetRequestCategory?ReqCat='..': the request categories of that main category ('' = all)
        byName.put("GetRequestCategory", r -> {
            String cat = r.param("ReqCat");
            return ODataStub.many(store.select("RequestCategories", cat == null || cat.isEmpty() ? null : "ReqCat eq '" + cat + "'"));
        });
        byName.put("TawasulRequestSet", r -> ticket(r, store));
        byName.put("FFMSRequestSet", r -> ticket(r, store));
    }

    /** A posted request is stored (numbered) and opens a ticket that tracking by mobile shows, with its first status. */
    private static ODataStub.Answer ticket(ODataStub.Req r, ODataStub store) {
        if (!r.method.equals("POST") || r.body == null) return null;
        JsonObject req = store.create(r.segment, r.body);
        String no = ODataStub.str(req, "TicketNumber"), code = ODataStub.str(req, "TicketCode");
        String type = code;
        for (JsonObject c : store.all("RequestCategories")) if (code != null && code.equals(ODataStub.str(c, "ReqSubCat"))) type = ODataStub.str(c, "SubCatDesc");
        for (JsonObject c : store.all("RequestCategorySet")) if (code != null && code.equals(ODataStub.str(c, "ReqSubCat"))) type = ODataStub.str(c, "SubCatDesc");
        String file = "";
        String att = ODataStub.str(req, "AttachmentId");
        for (JsonObject a : store.all("TawasulMobileAttachmentSet")) {
            if (att != null && !att.isEmpty() && att.equals(ODataStub.str(a, "AttachmentId"))) {
                file = ODataStub.str(a, "FileName");
                JsonObject img = new JsonObject();
                img.addProperty("TicketNumber", no);
                img.addProperty("FileContent", ODataStub.str(a, "FileContent"));
                store.create("TawasulTicketImageSet", img);
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("TicketNumber", no);
        t.addProperty("Mobile", ODataStub.str(req, "Mobile"));
        t.addProperty("TicketTypeDesc", type);
        t.addProperty("TicketStatusDesc", "Received");
        t.addProperty("FileName", file);
        store.create("TawasulTicketDetailsSet", t);
        JsonObject s = new JsonObject();
        s.addProperty("TicketNumber", no);
        s.addProperty("LevelDate", "/Date(" + System.currentTimeMillis() + ")/");
        s.addProperty("LevelCode", 1);
        s.addProperty("LevelHeaderEn", "Received");
        s.addProperty("LevelHeaderAr", "Received");
        s.addProperty("LevelCommentEn", type);
        s.addProperty("LevelCommentAr", type);
        s.addProperty("Completed", true);
        store.create("TawasulTicketStatusSet", s);
        JsonObject user = LoginFunctions.user(store, r.user);
        if (user != null) {
            // filed while logged in: also one of the partner's own requests, which "my requests"/"my complaints" list;
            // an outage report is FFMS, a ticket of a request category (main category 01) TAWR, any other TAWC
            String process = r.segment.equals("FFMSRequestSet") ? "FFMS" : "TAWC";
            for (JsonObject c : store.all("RequestCategories")) {
                if (process.equals("TAWC") && code != null && code.equals(ODataStub.str(c, "ReqSubCat")) && "01".equals(ODataStub.str(c, "ReqMainCat"))) process = "TAWR";
            }
            JsonObject u = new JsonObject();
            u.addProperty("PartnerNo", ODataStub.str(user, "AccountID"));
            u.addProperty("UserRequestNo", no);
            u.addProperty("ProcessType", process);
            u.addProperty("Status", "Created");
            u.addProperty("CreatedOn", ODataStub.str(s, "LevelDate"));
            u.addProperty("ContractAccount", ODataStub.str(req, "Vkont"));
            u.addProperty("ReqTypeDesc", type);
            u.addProperty("TawasulTicketNumber", no);
            u.addProperty("TicketCode", code);
            u.addProperty("TicketCodeDescription", type);
            u.addProperty("TicketDescription", ODataStub.str(req, "TicketDescription"));
            store.create("UserRefereneSet", u);
        }
        return new ODataStub.Answer(201, ODataStub.one(req).body);
    }
}
