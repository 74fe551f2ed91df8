/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Log in (own accounts, device info, two-factor code, current user, initial password change, alias by e-mail).
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class LoginFunctions {
    private LoginFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        // the list of Accounts holds only the logged-in user's own
        byName.put("Accounts", r -> {
            if (!r.method.equals("GET") || r.keyPredicate != null || r.user == null) return null;
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject a : store.all("Accounts")) {
                if (a.get("AccountID").getAsString().equals(ODataStub.str(user(store, r.user), "AccountID"))) own.add(a);
            }
            return ODataStub.many(own);
        });
        byName.put("SaveUserDeviceInfo", r -> {
            if (r.user == null) return ODataStub.error(401, "STUB/401", "Not logged on");
            JsonObject device = device(store, r.user, r.param("DeviceID"));
            if (device == null) {
                device = new JsonObject();
                device.addProperty("UserName", r.user);
                device.addProperty("DeviceID", r.param("DeviceID"));
                device.addProperty("TwoFactorValidated", false);
                device = store.create("UserDeviceSet", device);
            }
            device.addProperty("DeviceType", r.param("DeviceType"));
            device.addProperty("FCMID", r.param("FCMID"));
            return ODataStub.one(device);
        });
        byName.put("SendOTP2F", r -> {
            if (r.user == null) return ODataStub.error(401, "STUB/401", "Not logged on");
            JsonObject o = new JsonObject();
            o.addProperty("IdNumber", r.param("IdNumber"));
            o.addProperty("MobileNumber", r.param("MobileNumber"));
            o.addProperty("ProcessType", r.param("ProcessType"));
            o.addProperty("SessionId", r.param("SessionId"));
            f.send(r.param("MobileNumber"));
            return ODataStub.one(o);
        });
        byName.put("Validate2FOTP", r -> {
            if (r.user == null) return ODataStub.error(401, "STUB/401", "Not logged on");
            boolean ok = f.verify(r.param("MobileNumber"), r.param("OTP"));
            JsonObject device = device(store, r.user, r.param("DeviceID"));
            if (ok && device != null) device.addProperty("TwoFactorValidated", true);
            JsonObject o = new JsonObject();
            for (String p : new String[]{"IdNumber", "MobileNumber", "OTP", "SessionId", "DeviceID"}) {
                o.addProperty(p, r.param(p));
            }
            o.addProperty("OTPValidated", ok);
            return ODataStub.one(o);
        });
        byName.put("CurrentUser", r -> {
            if (r.user == null) return ODataStub.error(401, "STUB/401", "Not logged on");
            JsonObject u = new JsonObject();
            u.addProperty("UserName", r.user);
            JsonObject o = new JsonObject();
            o.add("CurrentUser", u);
            return ODataStub.one(o);
        });
        byName.put("CredentialCollection", r -> {
            JsonObject u = user(store, r.keyPredicate == null ? null : r.keyPredicate.replaceAll("^'|'$", ""));
            if (u == null || !u.get("UserName").getAsString().equals(r.user)) {
                return ODataStub.error(403, "STUB/403", "Not authorized for this user");
            }
            if (r.body == null || !u.get("Password").getAsString().equals(ODataStub.str(r.body, "CurrentPassword"))) {
                return ODataStub.error(400, "STUB/400", "The current password is wrong");
            }
            u.addProperty("Password", ODataStub.str(r.body, "Password"));
            u.addProperty("PasswordInitial", false);
            return new ODataStub.Answer(204, null);
        });
        registerReset(byName, store, f);
        // an e-mail gives the user name it belongs to; an unknown input comes back as it was
        byName.put("GetUserAlias", r -> {
            String input = r.param("UserInput");
            String name = input;
            for (JsonObject u : store.all("Users")) {
                if (input != null && input.equalsIgnoreCase(ODataStub.str(u, "Email"))) name = ODataStub.str(u, "UserName");
            }
            JsonObject o = new JsonObject();
            o.addProperty("UserAlias", Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)));
            return ODataStub.one(o);
        });
    }

    /**
     * Password reset: by ID (UserCategory "2" names an organisation's "CR" user) or by e-mail; without SMS the new
     * password goes to the user's e-mail, by SMS a code sent to their mobile must come back first.
     */
    static void registerReset(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        byName.put("ResetUserCredentialUsingID", r -> reset(store, f, r, byId(store, r), false));
        byName.put("ResetUserCredentialUsingEmail", r -> reset(store, f, r, byEmail(store, r.param("UserEmailID")), false));
        byName.put("ResetUserCredentialUsingIDSMS", r -> reset(store, f, r, byId(store, r), true));
        byName.put("ResetUserCredentialUsingEmailSMS", r -> reset(store, f, r, byEmail(store, r.param("Email")), true));
    }

    private static JsonObject byId(ODataStub store, ODataStub.Req r) {
        return user(store, ("2".equals(r.param("UserCategory")) ? "CR" : "") + r.param("IdNumber"));
    }

    private static JsonObject byEmail(ODataStub store, String email) {
        for (JsonObject u : store.all("Users")) {
            if (email != null && email.equalsIgnoreCase(ODataStub.str(u, "Email"))) return u;
        }
        return null;
    }

    private static ODataStub.Answer reset(ODataStub store, Functions f, ODataStub.Req r, JsonObject u, boolean sms) {
        if (u == null) return ODataStub.error(404, "ZUMC/012", "No user is registered with these details");
        String mobile = ODataStub.str(u, "MobileNumber");
        JsonObject o = new JsonObject();
        o.addProperty("IdNumber", ODataStub.str(u, "IdNumber"));
        if (sms && (r.param("OTP") == null || r.param("OTP").isEmpty())) {
            f.send(mobile);
            return ODataStub.one(o);
        }
        boolean ok = !sms || f.verify(mobile, r.param("OTP"));
        o.addProperty("OTPValidated", ok);
        if (ok) {
            // a one-time password the user must change at the next log-in, "sent" by SMS or e-mail
            String temporary = "Tmp" + store.nextNumber();
            u.addProperty("Password", temporary);
            u.addProperty("PasswordInitial", true);
            store.lastCode.put(sms ? mobile : ODataStub.str(u, "Email"), temporary);
        }
        return ODataStub.one(o);
    }

    /** Whether the user still holds the initial password the backend gave them (GetSessionID reads it). */
    static boolean passwordInitial(ODataStub store, String userName) {
        JsonObject u = user(store, userName);
        return u != null && u.has("PasswordInitial") && u.get("PasswordInitial").getAsBoolean();
    }

    static JsonObject user(ODataStub store, String userName) {
        for (JsonObject u : store.all("Users")) {
            if (u.get("UserName").getAsString().equals(userName)) return u;
        }
        return null;
    }

    private static JsonObject device(ODataStub store, String userName, String deviceId) {
        for (JsonObject d : store.all("UserDeviceSet")) {
            if (userName.equals(ODataStub.str(d, "UserName")) && String.valueOf(deviceId).equals(ODataStub.str(d, "DeviceID"))) {
                return d;
            }
        }
        return null;
    }
}
