/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Property declaration, disowning a property, welfare refund.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

        // declaration: a search finds the account and the other accounts of its building (Begru), for the asker
        byName.put("MCContractAccounts", r -> {
            String filter = r.param("$filter") == null ? "" : r.param("$filter");
            Matcher by = Pattern.compile("(McContractAccount|Zexvko|EgerrInfo) eq '([^']*)'").matcher(filter);
            Matcher who = Pattern.compile("CcPartnerId eq '([^']*)'").matcher(filter);
            List<JsonObject> out = new ArrayList<>();
            if (!by.find() || !who.find()) return ODataStub.many(out);
            List<JsonObject> hit = store.select("MCContractAccounts", by.group(1) + " eq '" + by.group(2) + "'");
            if (hit.isEmpty()) return ODataStub.many(out);
            for (JsonObject ca : store.select("MCContractAccounts", "Begru eq '" + ODataStub.str(hit.get(0), "Begru") + "'")) {
                JsonObject row = ca.deepCopy();
                row.addProperty("CcPartnerId", who.group(1));
                out.add(row);
            }
            return ODataStub.many(out);
        });
        // a save: the declaration gets its reference, each line its notification number; saving again replaces it
        byName.put("BuildingPropertys", r -> {
            if (!r.method.equals("POST")) return store.generic(r);
            JsonObject decl = r.body.deepCopy();
            String refNo = ODataStub.str(decl, "RefNo");
            if (refNo == null || refNo.isEmpty()) refNo = store.nextNumber();
            JsonArray lines = new JsonArray();
            for (JsonElement e : decl.getAsJsonArray("BuildingToPropertyDecl")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                if (store.select("MCContractAccounts", "McContractAccount eq '" + ODataStub.str(line, "McVkont") + "'").isEmpty()) {
                    return ODataStub.error(400, "ZDECL/001", "Contract account " + ODataStub.str(line, "McVkont") + " not found");
                }
                String qmnum = ODataStub.str(line, "Qmnum");
                line.addProperty("Qmnum", qmnum == null || qmnum.isEmpty() ? store.nextNumber() : qmnum);
                line.addProperty("RefNo", refNo);
                line.addProperty("BldSeqNo", "1");
                lines.add(line);
            }
            JsonObject results = new JsonObject();
            results.add("results", lines);
            decl.add("BuildingToPropertyDecl", results);
            decl.addProperty("RefNo", refNo);
            decl.addProperty("BldSeqNo", "1");
            decl.addProperty("Erdat", AccountServiceFunctions.ms(java.time.LocalDate.now()));
            decl.addProperty("Submitted", false);
            synchronized (store) {
                store.sets.get("BuildingPropertys").remove(declaration(store, refNo));
            }
            return new ODataStub.Answer(201, ODataStub.one(store.create("BuildingPropertys", decl)).body);
        });
        // a submit: every line must say who the beneficiary is
        byName.put("DeclarationSubmit", r -> {
            String refNo = r.param("RefNo").replaceAll("^'|'$", "");
            JsonObject decl = declaration(store, refNo);
            if (decl == null) return ODataStub.error(404, "ZDECL/002", "No declaration " + refNo);
            for (JsonElement e : decl.getAsJsonObject("BuildingToPropertyDecl").getAsJsonArray("results")) {
                String role = ODataStub.str(e.getAsJsonObject(), "Role");
                if (role == null || role.isEmpty()) return ODataStub.error(400, "ZDECL/003", "Choose the beneficiary of " + ODataStub.str(e.getAsJsonObject(), "McVkont"));
            }
            decl.addProperty("Submitted", true);
            JsonObject o = new JsonObject();
            o.addProperty("RefNo", refNo);
            return ODataStub.one(o);
        });
        // the partner's saved declarations not yet submitted, with their accounts
        byName.put("PropDeclNotifications", r -> {
            Matcher who = Pattern.compile("CcPartnerId eq '([^']*)'").matcher(r.param("$filter"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : store.all("BuildingPropertys")) {
                if (!who.find(0) || !who.group(1).equals(ODataStub.str(d, "CcPartnerId")) || d.get("Submitted").getAsBoolean()) continue;
                JsonObject n = new JsonObject();
                n.addProperty("RefNo", ODataStub.str(d, "RefNo"));
                n.addProperty("Erdat", ODataStub.str(d, "Erdat"));
                JsonArray cas = d.getAsJsonObject("BuildingToPropertyDecl").getAsJsonArray("results");
                n.addProperty("DeclType", cas.size() == 0 ? "" : ODataStub.str(cas.get(0).getAsJsonObject(), "Role"));
                JsonObject results = new JsonObject();
                results.add("results", cas.deepCopy());
                n.add("PropDeclNotificationToNotificationCA", results);
                out.add(n);
            }
            return ODataStub.many(out);
        });
        // one account taken off a saved declaration
        byName.put("PropDeclNotificationCAs", r -> {
            if (!r.method.equals("DELETE")) return store.generic(r);
            Map<String, String> key = store.keyValues("PropDeclNotificationCAs", r.keyPredicate);
            JsonObject decl = declaration(store, key.get("RefNo"));
            if (decl == null) return ODataStub.error(404, "ZDECL/002", "No declaration " + key.get("RefNo"));
            JsonArray cas = decl.getAsJsonObject("BuildingToPropertyDecl").getAsJsonArray("results");
            for (int i = 0; i < cas.size(); i++) {
                JsonObject ca = cas.get(i).getAsJsonObject();
                if (key.get("Qmnum").equals(ODataStub.str(ca, "Qmnum")) && key.get("Anlage").equals(ODataStub.str(ca, "Anlage"))) {
                    synchronized (store) {
                        cas.remove(i);
                    }
                    return new ODataStub.Answer(204, null);
                }
            }
            return ODataStub.error(404, "ZDECL/004", "No such account on declaration " + key.get("RefNo"));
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

    private static JsonObject declaration(ODataStub store, String refNo) {
        for (JsonObject d : store.all("BuildingPropertys")) if (refNo.equals(ODataStub.str(d, "RefNo"))) return d;
        return null;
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
