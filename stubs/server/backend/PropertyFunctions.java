/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Property declaration, disowning a property, welfare refund.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class PropertyFunctions {
    private PropertyFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        // welfare: a credit kept per account in WelfareAccounts; what was refunded already lies in WelfareRefundSet
        byName.put("CheckWelfareRefundAvailable", r -> {
            JsonObject w = welfare(store, r.param("AccountId"), r.param("IdNumber"), null);
            JsonObject o = new JsonObject();
            o.addProperty("ContractAccount", w == null || remaining(store, w).signum() <= 0 ? "" : ODataStub.str(w, "ContractAccount"));
            return ODataStub.one(o);
        });
        byName.put("GetWelfareRefund", r -> {
            JsonObject w = welfare(store, r.param("PartnerNo"), r.param("IDNo"), r.param("ContractAccount"));
            if (w == null) return ODataStub.error(400, "ZWELFARE/001", "No welfare refund applies to this account");
            String iban = r.param("IBAN");
            if (iban == null || !iban.matches("SA\\d{22}")) return ODataStub.error(400, "ZWELFARE/002", "The IBAN is not valid");
            JsonObject o = w.deepCopy();
            o.addProperty("IBAN", iban);
            o.addProperty("RefundAmount", remaining(store, w).toPlainString());
            o.addProperty("ThresholdReached", remaining(store, w).compareTo(new BigDecimal(ODataStub.str(w, "ThresholdAmount"))) >= 0);
            return ODataStub.one(o);
        });
        byName.put("WelfareRefundSet", r -> {
            if (!r.method.equals("POST")) return store.generic(r);
            JsonObject w = welfare(store, ODataStub.str(r.body, "AccountId"), ODataStub.str(r.body, "IdNumber"), ODataStub.str(r.body, "ContractAccount"));
            if (w == null) return ODataStub.error(400, "ZWELFARE/001", "No welfare refund applies to this account");
            BigDecimal left = remaining(store, w);
            if (left.signum() <= 0 || left.compareTo(new BigDecimal(ODataStub.str(r.body, "RefundAmount"))) != 0) {
                return ODataStub.error(400, "ZWELFARE/003", "The refund amount is not the one due");
            }
            return new ODataStub.Answer(201, ODataStub.one(store.create("WelfareRefundSet", r.body)).body);
        });

        // disown: the properties declared on a partner (MCAccountsDisown); a disown line takes one off the list
        byName.put("GetMCAccountsDisown", r -> ODataStub.many(store.select("MCAccountsDisown", "CcPartnerId eq '" + r.param("CcPartnerId") + "'")));
        byName.put("PropertyDeclarations", r -> {
            if (!r.method.equals("POST")) return store.generic(r);
            JsonArray lines = r.body.getAsJsonArray("PropertyDeclToDisownProperty");
            String refNo = store.nextNumber();
            JsonArray out = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                String reason = ODataStub.str(line, "DisownReason");
                if (reason == null || !reason.matches("0[123]")) return ODataStub.error(400, "ZDISOWN/001", "Choose the reason for disowning");
                JsonObject owned = null;
                for (JsonObject o : store.select("MCAccountsDisown", "CcPartnerId eq '" + ODataStub.str(line, "CcPartner") + "'")) {
                    if (o.get("McContractAccount").getAsString().equals(ODataStub.str(line, "McVkont"))) owned = o;
                }
                if (owned == null) return ODataStub.error(400, "ZDISOWN/002", "The property is not declared on this partner");
                synchronized (store) {
                    store.sets.get("MCAccountsDisown").remove(owned);
                }
                line.addProperty("RefNo", refNo);
                out.add(line);
            }
            JsonObject saved = r.body.deepCopy();
            JsonObject results = new JsonObject();
            results.add("results", out);
            saved.add("PropertyDeclToDisownProperty", results);
            saved.addProperty("RefNo", refNo);
            return new ODataStub.Answer(201, ODataStub.one(store.create("PropertyDeclarations", saved)).body);
        });
    }

    private static JsonObject welfare(ODataStub store, String account, String idNumber, String contractAccount) {
        for (JsonObject w : store.all("WelfareAccounts")) {
            if (w.get("AccountId").getAsString().equals(account) && w.get("IdNumber").getAsString().equals(idNumber)
                    && (contractAccount == null || w.get("ContractAccount").getAsString().equals(contractAccount))) return w;
        }
        return null;
    }

    /** The credit less what the account had refunded already. */
    private static BigDecimal remaining(ODataStub store, JsonObject w) {
        BigDecimal left = new BigDecimal(ODataStub.str(w, "TotalWelfareAmount"));
        List<JsonObject> done = store.select("WelfareRefundSet", "ContractAccount eq '" + ODataStub.str(w, "ContractAccount") + "'");
        for (JsonObject d : done) left = left.subtract(new BigDecimal(ODataStub.str(d, "RefundAmount")));
        return left;
    }
}
