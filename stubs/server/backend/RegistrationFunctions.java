/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Registration of individuals and organisations: the customer and commercial registries ("Customers" by ID type,
 * number and birthday; "Organizations" by CR number and registration date), one-time codes to the mobile on file or
 * the one given, registration requests ("UserRequestCollection"), their activation (direct, by key, or online for a
 * pending one) into a user of "Users".
 */
package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

final class RegistrationFunctions {
    /** Every field the app reads from a registration answer; it expects each one present. */
    private static final String[] FIELDS = {"ID", "AccountID", "ActivationID", "ActivationPending", "CRNType",
            "ContactCountry", "ContactEmail", "ContactIdNumber", "ContactIdType", "CountryID", "EmailAddress", "EngFirst",
            "EngSecond", "EngThird", "EngLast", "ErrorCode", "ExtValidated", "FatherName", "FirstName", "GrandFatherName",
            "Landline", "LastName", "Notification", "OrgName", "OrgName2", "OwnerCPId", "PhoneNumber"};
    private static final String REQUESTS = "UserRequestCollection";

    private RegistrationFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        byName.put("CheckExistingCustomer", r -> checkCustomer(store, f, r));
        byName.put("CheckExistingOrganization", r -> checkOrganization(store, f, r));
        byName.put("UserRequestCollection", r -> r.method.equals("POST") ? request(store, f, r.body) : null);
        // a new code to the number the registration gave (SendOTP), or for the ID to the registry's own number
        // (SendOTPRayah; such codes are kept by ID number)
        byName.put("SendOTP", r -> {
            String mobile = r.param("MobileNumber");
            if (mobile == null || !mobile.matches("05\\d{8}")) return ODataStub.error(400, "ZOTP/001", "Enter a valid mobile number");
            f.send(mobile);
            return ODataStub.one(answer(new JsonObject()));
        });
        byName.put("SendOTPRayah", r -> {
            JsonObject person = find(store, "Customers", r.param("IdNumber"));
            if (person == null) return ODataStub.error(404, "ZURM/001", "No person is registered with this ID");
            f.send(r.param("IdNumber"));
            return ODataStub.one(answer(new JsonObject()));
        });
        byName.put("DirectActivation", r -> {
            JsonObject req = pending(store, r.param("IdNumber"));
            if (req == null) return ODataStub.error(404, "ZURM/004", "There is no registration to activate");
            activate(store, req);
            return ODataStub.one(answer(req));
        });
        byName.put("GetUserRequest", r -> {
            JsonObject req = pending(store, r.param("IdNumber").replaceFirst("^CR", ""));
            if (req == null) return ODataStub.error(404, "ZURM/004", "There is no registration to activate");
            return ODataStub.one(answer(req));
        });
        byName.put("UserRequestActivationRequestCollection", r -> {
            JsonObject req = null;
            for (JsonObject q : store.all(REQUESTS)) {
                if (q.get("ID").getAsString().equals(r.keyPredicate.replaceAll("'", ""))) req = q;
            }
            if (req == null || r.body == null || !"X".equals(ODataStub.str(req, "ActivationPending"))
                    || !ODataStub.str(req, "ActivationID").equals(ODataStub.str(r.body, "ActivationKey"))) {
                return ODataStub.error(400, "ZURM/005", "The activation key is not valid");
            }
            activate(store, req);
            return new ODataStub.Answer(204, null);
        });
        // a pending registration is activated by a code to its mobile (an empty OTP sends one) or by an e-mail link
        byName.put("OnlineOTPActivation", r -> {
            JsonObject req = pending(store, r.param("IdNumber"));
            if (req == null) return ODataStub.error(404, "ZURM/004", "There is no registration to activate");
            String mobile = ODataStub.str(req, "PhoneNumber"), otp = r.param("OTP");
            JsonObject o = answer(new JsonObject());
            if (otp == null || otp.isEmpty()) {
                f.send(mobile);
            } else if (f.verify(mobile, otp)) {
                activate(store, req);
                o.addProperty("OTPValidated", true);
            }
            return ODataStub.one(o);
        });
        byName.put("OnlineEmailActivation", r -> {
            JsonObject req = pending(store, r.param("IdNumber"));
            if (req == null) return ODataStub.error(404, "ZURM/004", "There is no registration to activate");
            store.lastCode.put(ODataStub.str(req, "EmailAddress"), ODataStub.str(req, "ActivationID"));
            return ODataStub.one(answer(new JsonObject()));
        });
    }

    /** An ID and birthday found in the registry: pending, an existing customer (code to their mobile), or "" (new). */
    private static ODataStub.Answer checkCustomer(ODataStub store, Functions f, ODataStub.Req r) {
        String id = r.param("IdNumber"), otp = r.param("OTP");
        JsonObject person = find(store, "Customers", id);
        if (LoginFunctions.user(store, id) != null) return ODataStub.error(409, "ZURM/002", "A user is already registered with this ID");
        if (person != null && !sameDay(ODataStub.str(person, "Birthday"), r.param("Birthday"))) {
            return ODataStub.error(400, "ZURM/003", "The ID number and date of birth do not match");
        }
        JsonObject o = new JsonObject();
        if (pending(store, id) != null) {
            o.addProperty("ActivationPending", "X");
        } else if (person != null && !strOrEmpty(person, "AccountID").isEmpty()) {
            String mobile = strOrEmpty(person, "PhoneNumber");
            if (otp == null || otp.isEmpty()) {
                f.send(mobile);
                o.addProperty("PhoneNumber", mobile);
            } else if (f.verify(mobile, otp)) {
                o = person.deepCopy();
                o.addProperty("OTPValidated", true);
            } else {
                return ODataStub.error(400, "ZOTP/002", "The verification code is not correct");
            }
        }
        return ODataStub.one(answer(o));
    }

    /** A CR number of the registry; an existing customer gives the registration date, then a code to its mobile. */
    private static ODataStub.Answer checkOrganization(ODataStub store, Functions f, ODataStub.Req r) {
        String id = r.param("IdNumber"), otp = r.param("OTP"), date = r.param("IssueDate");
        JsonObject org = find(store, "Organizations", id);
        if (org == null || "ZLNP".equals(r.param("IdType")) != "ZLNP".equals(strOrEmpty(org, "IdType"))) {
            return ODataStub.error(404, "ZURM/001", "No organisation is registered with this number");
        }
        if (LoginFunctions.user(store, "CR" + id) != null) return ODataStub.error(409, "ZURM/002", "A user is already registered with this ID");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"OrgName", "OrgName2", "CRNType", "IssueDate", "AccountID", "Landline", "OwnerCPId"}) {
            o.add(k, org.get(k));
        }
        boolean exists = !strOrEmpty(org, "AccountID").isEmpty(), lnp = "ZLNP".equals(strOrEmpty(org, "IdType"));
        if (pending(store, id) != null) {
            o.addProperty("ActivationPending", "X");
        } else if (exists && (date != null || lnp && otp != null)) {
            if (!lnp && !sameDay(strOrEmpty(org, "IssueDate"), date)) {
                return ODataStub.error(400, "ZURM/003", "The registration date does not match the commercial registration");
            }
            String mobile = strOrEmpty(org, "PhoneNumber");
            if (otp == null || otp.isEmpty()) {
                f.send(mobile);
                o.addProperty("PhoneNumber", mobile);
            } else if (f.verify(mobile, otp)) {
                o = org.deepCopy();
                o.addProperty("OTPValidated", true);
            } else {
                return ODataStub.error(400, "ZOTP/002", "The verification code is not correct");
            }
        }
        return ODataStub.one(answer(o));
    }

    /**
     * A registration request, in the steps the app sends it: an existing customer (AccountID) with the code it was sent;
     * a new individual checked against the registry (a code to the registry's mobile, then that code back); then for
     * anyone new the account details (a code to the mobile given) and that code, which files the request.
     */
    private static ODataStub.Answer request(ODataStub store, Functions f, JsonObject b) {
        if (b == null) return ODataStub.error(400, "STUB/400", "No entity in the request body");
        String id = strOrEmpty(b, "IdNumber"), type = strOrEmpty(b, "IdType"), otp = strOrEmpty(b, "OTP"), rayah = strOrEmpty(b, "OTPRayah");
        boolean org = type.startsWith("Z") && (type.endsWith("CRN") || type.equals("ZLNP"));
        JsonObject known = find(store, org ? "Organizations" : "Customers", id);
        JsonObject o = new JsonObject();
        if (!strOrEmpty(b, "AccountID").isEmpty()) {
            if (known == null || !strOrEmpty(known, "AccountID").equals(strOrEmpty(b, "AccountID")) || !f.verify(strOrEmpty(known, "PhoneNumber"), otp)) {
                return ODataStub.error(400, "ZOTP/002", "The verification code is not correct");
            }
            JsonObject req = file(store, b, known, org);
            req.addProperty("ActivationID", UUID.randomUUID().toString().replace("-", ""));
            req.addProperty("ActivationPending", "X");
            return ODataStub.one(answer(req));
        }
        if (known == null) return ODataStub.error(404, "ZURM/001", "No registry entry for this ID");
        boolean manual = org || type.equals("ZGCD");
        if (!org) {
            if (!sameDay(strOrEmpty(known, "Birthday"), strOrEmpty(b, "Birthday"))) {
                o.addProperty("ManualProcess", true);
                o.addProperty("ErrorCode", "1");
                return ODataStub.one(answer(o));
            }
            for (String k : new String[]{"FirstName", "FatherName", "GrandFatherName", "LastName", "EngFirst", "EngSecond", "EngThird", "EngLast"}) {
                o.add(k, known.get(k));
            }
            o.addProperty("ExtValidated", "X");
            o.addProperty("ManualProcess", manual);
            if (!manual && rayah.isEmpty()) {
                f.send(id);
                return ODataStub.one(answer(o));
            }
            if (!manual && !f.verify(id, rayah)) return ODataStub.one(answer(o));
            o.addProperty("OTPValidatedRayah", true);
            if (strOrEmpty(b, "Password").isEmpty()) return ODataStub.one(answer(o));
        }
        String mobile = strOrEmpty(b, "PhoneNumber");
        if (otp.isEmpty()) {
            f.send(mobile);
            o.addProperty("PhoneNumber", mobile);
            return ODataStub.one(answer(o));
        }
        if (!f.verify(mobile, otp)) return ODataStub.error(400, "ZOTP/002", "The verification code is not correct");
        JsonObject req = file(store, b, known, org);
        req.addProperty("ExtValidated", "X");
        req.addProperty("ManualProcess", manual);
        req.addProperty("OTPValidated", true);
        if (manual) {
            req.addProperty("Notification", store.nextNumber());
        } else {
            req.addProperty("ActivationID", UUID.randomUUID().toString().replace("-", ""));
            req.addProperty("ActivationPending", "X");
        }
        return ODataStub.one(answer(req));
    }

    /** Stores the request: the registry's data, then what the user gave. */
    private static JsonObject file(ODataStub store, JsonObject body, JsonObject known, boolean org) {
        JsonObject req = known.deepCopy();
        for (Map.Entry<String, com.google.gson.JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonNull() && !(e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty())) {
                req.add(e.getKey(), e.getValue());
            }
        }
        req.addProperty("ID", store.nextNumber());
        req.addProperty("UserName", (org ? "CR" : "") + strOrEmpty(body, "IdNumber"));
        if (!org) req.addProperty("PhoneNumber", strOrEmpty(body, "PhoneNumber").isEmpty() ? strOrEmpty(known, "PhoneNumber") : strOrEmpty(body, "PhoneNumber"));
        return store.create(REQUESTS, req);
    }

    /** The request becomes a user who can log in. */
    private static void activate(ODataStub store, JsonObject req) {
        JsonObject u = new JsonObject();
        u.addProperty("UserName", strOrEmpty(req, "UserName"));
        u.addProperty("IdNumber", strOrEmpty(req, "IdNumber"));
        u.addProperty("Email", strOrEmpty(req, "EmailAddress"));
        u.addProperty("Password", strOrEmpty(req, "Password"));
        u.addProperty("AccountID", strOrEmpty(req, "AccountID").isEmpty() ? store.nextNumber() : strOrEmpty(req, "AccountID"));
        u.addProperty("MobileNumber", strOrEmpty(req, "PhoneNumber"));
        store.create("Users", u);
        req.addProperty("ActivationPending", "");
    }

    private static JsonObject pending(ODataStub store, String id) {
        JsonObject last = null;
        for (JsonObject q : store.all(REQUESTS)) {
            if (strOrEmpty(q, "IdNumber").equals(id) && "X".equals(strOrEmpty(q, "ActivationPending"))) last = q;
        }
        return last;
    }

    private static JsonObject find(ODataStub store, String set, String id) {
        for (JsonObject o : store.all(set)) {
            if (strOrEmpty(o, "IdNumber").equals(id)) return o;
        }
        return null;
    }

    /** "/Date(ms)/" against the app's "yyyy-MM-ddT00:00:00" (its picker may leave out the leading zeros). */
    private static boolean sameDay(String stored, String given) {
        if (stored == null || given == null || !given.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) return false;
        LocalDate day = Instant.ofEpochMilli(Long.parseLong(stored.replaceAll("\\D", ""))).atZone(ZoneOffset.UTC).toLocalDate();
        String[] p = given.split("[-T]");
        return day.equals(LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])));
    }

    /** The answer with every field the app reads, "" or false where the registration has none. */
    private static JsonObject answer(JsonObject src) {
        JsonObject o = new JsonObject();
        for (String k : FIELDS) o.addProperty(k, strOrEmpty(src, k));
        o.add("IssueDate", src.has("IssueDate") ? src.get("IssueDate") : com.google.gson.JsonNull.INSTANCE);
        for (String k : new String[]{"ManualProcess", "OTPValidated", "OTPValidatedRayah"}) {
            o.addProperty(k, src.has(k) && src.get(k).getAsBoolean());
        }
        return o;
    }

    private static String strOrEmpty(JsonObject o, String f) {
        String v = ODataStub.str(o, f);
        return v == null ? "" : v;
    }
}
