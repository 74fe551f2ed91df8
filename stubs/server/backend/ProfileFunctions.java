/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Profile: mobile numbers, alias (PersonalInfoSet), VAT number (AddVATNumber), the account's own fields (PUT Accounts), its
 * standard address (Accounts/StandardAccountAddress) and its contract accounts' aliases and addresses (a deep
 * insert POST Accounts). Only the logged-in user's own account may change.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

final class ProfileFunctions {
    private ProfileFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        // PersonalInfoSet('bp') PUT {"Nickname":..}: the account's alias
        byName.put("PersonalInfoSet", r -> {
            JsonObject account = own(store, r, r.keyPredicate == null ? null : r.keyPredicate.replaceAll("'", ""));
            if (account == null) return ODataStub.error(403, "STUB/403", "Not authorized for this account");
            String alias = r.body == null ? null : ODataStub.str(r.body, "Nickname");
            if (alias == null || alias.trim().isEmpty()) return ODataStub.error(400, "ZPROF/001", "Enter an alias");
            account.addProperty("Nickname", alias.trim());
            return new ODataStub.Answer(204, null);
        });
        // AddVATNumber?PartnerNo='..'&VATNumber='..': a VAT number has 15 digits and begins and ends with 3
        byName.put("AddVATNumber", r -> {
            JsonObject account = own(store, r, r.param("PartnerNo"));
            if (account == null) return ODataStub.error(403, "STUB/403", "Not authorized for this account");
            String vat = r.param("VATNumber");
            if (vat == null || !vat.matches("3\\d{13}3")) return ODataStub.error(400, "ZPROF/002", "The VAT number is not valid");
            account.addProperty("VATNumber", vat);
            JsonObject o = new JsonObject();
            o.addProperty("PartnerNo", r.param("PartnerNo"));
            o.addProperty("VATNumber", vat);
            return ODataStub.one(o);
        });
        // a mobile number written (POST/PUT) must be a Saudi mobile; its complete form is derived from it
        byName.put("AccountAddressIndependentMobilePhones", r -> {
            if (r.method.equals("GET") || r.method.equals("DELETE") || r.body == null) return null;
            String phone = ODataStub.str(r.body, "PhoneNo");
            if (phone == null || !phone.matches("05\\d{8}")) return ODataStub.error(400, "ZPROF/004", "Enter a valid mobile number");
            r.body.addProperty("CompletePhoneNo", "+966" + phone.substring(1));
            return null;
        });
        Function<ODataStub.Req, ODataStub.Answer> accounts = byName.get("Accounts");
        byName.put("Accounts", r -> {
            if (r.method.equals("GET") && "StandardAccountAddress".equals(r.navPath)) {
                String bp = r.keyPredicate.replaceAll("'", "");
                for (JsonObject a : store.select("AccountAddresses", "AccountID eq '" + bp + "'")) {
                    if ("X".equals(ODataStub.str(a.getAsJsonObject("AddressInfo"), "StandardFlag"))) return ODataStub.one(a);
                }
                return ODataStub.error(404, "STUB/404", "No standard address for " + bp);
            }
            if (r.method.equals("PUT") && r.keyPredicate != null) return putAccount(store, r);
            if (r.method.equals("POST") && r.body != null && r.body.has("ContractAccounts")) return postContractAccounts(store, r);
            return accounts == null ? null : accounts.apply(r);
        });
    }

    /** The account with this partner number when it is the logged-in user's own, else null. */
    private static JsonObject own(ODataStub store, ODataStub.Req r, String bp) {
        JsonObject user = r.user == null ? null : LoginFunctions.user(store, r.user);
        if (bp == null || user == null || !bp.equals(ODataStub.str(user, "AccountID"))) return null;
        return store.find("Accounts", "'" + bp + "'");
    }

    /** PUT Accounts('bp') {"d":{...}}: the account's own (plain) fields, such as its languages. */
    private static ODataStub.Answer putAccount(ODataStub store, ODataStub.Req r) {
        JsonObject account = own(store, r, r.keyPredicate.replaceAll("'", ""));
        if (account == null) return ODataStub.error(403, "STUB/403", "Not authorized for this account");
        JsonObject body = r.body != null && r.body.has("d") ? r.body.getAsJsonObject("d") : r.body;
        if (body == null) return ODataStub.error(400, "STUB/400", "No entity in the request body");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonPrimitive() && !e.getKey().equals("AccountID")) account.add(e.getKey(), e.getValue());
        }
        return new ODataStub.Answer(204, null);
    }

    /** POST Accounts {"AccountID":..,"ContractAccounts":[...]}: each listed contract account's alias or address. */
    private static ODataStub.Answer postContractAccounts(ODataStub store, ODataStub.Req r) {
        String bp = ODataStub.str(r.body, "AccountID");
        if (own(store, r, bp) == null) return ODataStub.error(403, "STUB/403", "Not authorized for this account");
        JsonElement list = r.body.get("ContractAccounts");
        if (list.isJsonObject()) list = list.getAsJsonObject().get("results");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject ca = store.find("ContractAccounts", "AccountID='" + bp + "',ContractAccountID='" + ODataStub.str(in, "ContractAccountID") + "'");
            if (ca == null || !bp.equals(ODataStub.str(ca, "AccountID"))) {
                return ODataStub.error(400, "ZPROF/003", "Contract account " + ODataStub.str(in, "ContractAccountID") + " does not belong to you");
            }
            if (in.has("UpdateAlias") && in.get("UpdateAlias").getAsBoolean()) ca.addProperty("AliasName", ODataStub.str(in, "AliasName"));
            if (in.has("UpdateAddress") && in.get("UpdateAddress").getAsBoolean() && in.has("AddressInfo")) {
                JsonObject addr = in.getAsJsonObject("AddressInfo");
                ca.add("AddressInfo", addr);
                ca.addProperty("Address", ODataStub.str(addr, "Building") + " " + ODataStub.str(addr, "Street") + ", "
                        + ODataStub.str(addr, "District") + ", " + ODataStub.str(addr, "City") + " " + ODataStub.str(addr, "PostalCode"));
            }
        }
        return new ODataStub.Answer(201, r.body);
    }
}
