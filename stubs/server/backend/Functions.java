/*
 * Part of the backend stand-in: the OData function imports the app calls, each a little real logic over the
 * store (one-time codes generated per number and checked, sessions...). A name not registered here falls
 * through to the generic entity-set handling in ODataStub.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

final class Functions {
    private final ODataStub store;
    private final Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Functions(ODataStub store) {
        this.store = store;
        byName.put("GetSessionID", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("SessionId", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("PasswordInitial", LoginFunctions.passwordInitial(store, r.user));
            return ODataStub.one(o);
        });
        ReportFunctions.register(byName, store, this);
        InfoFunctions.register(byName, store, this);
        LoginFunctions.register(byName, store, this);
        BillFunctions.register(byName, store, this);
        PaymentFunctions.register(byName, store, this);
        AccountServiceFunctions.register(byName, store, this);
        PropertyFunctions.register(byName, store, this);
        PlanFunctions.register(byName, store, this);
        RequestFunctions.register(byName, store, this);
        ProfileFunctions.register(byName, store, this);
        GuestBillFunctions.register(byName, store, this);
        RegistrationFunctions.register(byName, store, this);
    }

    ODataStub.Answer call(ODataStub.Req r) {
        Function<ODataStub.Req, ODataStub.Answer> f = byName.get(r.segment);
        return f == null ? null : f.apply(r);
    }

    /** A new four-digit code for the number, kept as the last one "sent" to it. */
    String send(String to) {
        String code = String.format(java.util.Locale.ROOT, "%04d", random.nextInt(10000));
        store.lastCode.put(to, code);
        System.out.println("[backend stand-in] one-time code for " + to + ": " + code);
        return code;
    }

    boolean verify(String to, String code) {
        return code != null && code.equals(store.lastCode.get(to));
    }
}
