/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Card payment: the bills to pay come from BillHistoryCASet; PayFortSet POST opens a transaction in the set
 * PayFortTransactions; a stand-in for the card gateway (service FortAPI: the card form post, which tokenizes the card,
 * and the 3-D Secure page, which decides the purchase) redirects to the return page with the gateway's answer; the
 * gateway declines unless a test called ODataStub.approvePayments(true); PayFortResponse books only what it approved.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

final class PaymentFunctions {
    /** The gateway's service name; its form post carries no SAP CSRF token. */
    static final String GATEWAY = "FortAPI";
    private static final String TX = "PayFortTransactions", CARDS = "PayFortCreditCardSet";
    private static final String ACCESS_CODE = "stubAccessCode", MERCHANT = "stubMerchant", PHRASE = "stubPhrase";

    private PaymentFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        byName.put("PayFortSet", r -> {
            String bp = bpOf(store, r);
            if (r.method.equals("GET") && r.keyPredicate != null) return ODataStub.one(payable(store, r.keyPredicate.replace("'", "")));
            if (!r.method.equals("POST") || r.body == null) return null;
            return open(store, r.body, bp);
        });
        byName.put("GetBINList", r -> {
            String bin = r.param("BIN") == null ? "" : r.param("BIN");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : store.all("PayFortBINs")) if (ODataStub.str(b, "BIN").startsWith(bin)) out.add(b);
            return ODataStub.many(out);
        });
        byName.put("paymentPage", r -> r.service.equals(GATEWAY) ? tokenize(store, form(r.raw)) : null);
        byName.put("secure3ds", r -> r.service.equals(GATEWAY) ? authenticate(store, r.params) : null);
        byName.put("PayFortReturn", r -> {
            ODataStub.Answer a = new ODataStub.Answer(200, ("Payment " + r.params.get("merchant_reference") + ": "
                    + r.params.get("response_message")).getBytes(StandardCharsets.UTF_8));
            a.type = "text/plain";
            return a;
        });
        byName.put("PayFortPaymentURL", r -> purchase(store, r.param("TokenName"), r.param("UserRequestNo"), r.param("CVV")));
        byName.put("PayFortResponse", r -> result(store, r.param("UserRequestNo"), r.param("FortID")));
    }

    static String bpOf(ODataStub store, ODataStub.Req r) {
        for (JsonObject u : store.all("Users")) if (u.get("UserName").getAsString().equals(r.user)) return ODataStub.str(u, "AccountID");
        return null;
    }

    /** The partner's accounts with what is due on each, and the payments still in progress. */
    static JsonObject payable(ODataStub store, String bp) {
        JsonArray cas = new JsonArray();
        for (JsonObject ca : store.select("BillHistoryCASet", "Partner eq '" + bp + "'")) {
            JsonObject o = new JsonObject();
            o.addProperty("ContractAccount", ODataStub.str(ca, "ContractAccountID"));
            o.addProperty("Alias", ODataStub.str(ca, "Alias"));
            o.addProperty("DueDate", ODataStub.str(ca, "DueDate"));
            o.addProperty("DueAmount", ODataStub.str(ca, "TotalDueAmount"));
            o.addProperty("TotalDueAmount", ODataStub.str(ca, "TotalDueAmount"));
            o.addProperty("OtherAmount", ODataStub.str(ca, "TotalDueAmount"));
            o.addProperty("ThresholdAmount", ODataStub.str(ca, "ThresholdAmount"));
            JsonArray pending = new JsonArray();
            for (JsonObject t : store.all(TX)) {
                if (!"open".equals(ODataStub.str(t, "State"))) continue;
                for (JsonElement e : t.getAsJsonArray("Accounts")) {
                    if (!e.getAsJsonObject().get("ContractAccount").getAsString().equals(o.get("ContractAccount").getAsString())) continue;
                    JsonObject p = new JsonObject();
                    p.addProperty("MerchantRef", ODataStub.str(t, "MerchantRef"));
                    p.addProperty("Amount", ODataStub.str(e.getAsJsonObject(), "Amount"));
                    pending.add(p);
                }
            }
            o.addProperty("InProgressFlag", pending.size() > 0);
            o.add("PayFortPayment", results(pending));
            o.addProperty("Selected", false);
            o.addProperty("ActualAmount", "0.00");
            cas.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("PartnerNo", bp);
        d.add("PayFortCA", results(cas));
        return d;
    }

    /** A new transaction for the accounts picked, if their amounts add up to what is to be paid. */
    static ODataStub.Answer open(ODataStub store, JsonObject body, String bp) {
        BigDecimal total = BigDecimal.ZERO;
        JsonArray accounts = new JsonArray();
        for (JsonElement e : body.getAsJsonObject("PayFortCA").getAsJsonArray("results")) {
            JsonObject ca = e.getAsJsonObject();
            if (ca.has("Selected") && ca.get("Selected").getAsBoolean()) {
                BigDecimal amt = new BigDecimal(ODataStub.str(ca, "ActualAmount"));
                total = total.add(amt);
                JsonObject a = new JsonObject();
                a.addProperty("ContractAccount", ODataStub.str(ca, "ContractAccount"));
                a.addProperty("Amount", amt.setScale(2).toPlainString());
                accounts.add(a);
            }
        }
        BigDecimal payable = new BigDecimal(ODataStub.str(body, "PayableAmount"));
        if (accounts.size() == 0 || payable.signum() <= 0 || payable.compareTo(total) != 0) {
            return ODataStub.error(400, "ZPAY/001", "Select an account and an amount greater than zero");
        }
        JsonObject tx = new JsonObject();
        tx.addProperty("MerchantRef", store.nextNumber());
        tx.addProperty("PartnerNo", bp);
        tx.addProperty("Amount", total.setScale(2).toPlainString());
        tx.add("Accounts", accounts);
        tx.addProperty("State", "open");
        store.create(TX, tx);
        JsonObject d = body.deepCopy();
        d.addProperty("ServiceCommand", "TOKENIZATION");
        d.addProperty("AccessCode", ACCESS_CODE);
        d.addProperty("MerchantIdentifier", MERCHANT);
        d.addProperty("MerchantRef", ODataStub.str(tx, "MerchantRef"));
        d.addProperty("Signature", signature(ACCESS_CODE, ODataStub.str(body, "Language"), MERCHANT,
                ODataStub.str(tx, "MerchantRef"), "TOKENIZATION"));
        d.addProperty("FormActionURL", store.baseUrl() + GATEWAY + "/paymentPage");
        d.addProperty("ReturnURL", returnUrl(store));
        return ODataStub.one(d);
    }

    /** The card form post: a signed request and a valid card give a token (kept if asked), else an error code. */
    static ODataStub.Answer tokenize(ODataStub store, Map<String, String> p) {
        JsonObject tx = tx(store, p.get("merchant_reference"));
        String status, code, msg, token = "";
        String card = p.getOrDefault("card_number", ""), exp = p.getOrDefault("expiry_date", "");
        if (tx == null || !signature(p.get("access_code"), p.get("language"), p.get("merchant_identifier"),
                p.get("merchant_reference"), p.get("service_command")).equals(p.get("signature"))) {
            status = "00"; code = "00008"; msg = "Signature mismatch";
        } else if (!luhn(card)) {
            status = "00"; code = "00016"; msg = "Invalid card number";
        } else if (exp.length() != 4 || exp.compareTo(String.format(java.util.Locale.ROOT, "%ty%<tm", new java.util.Date())) < 0) {
            status = "00"; code = "00017"; msg = "Invalid expiry date";
        } else {
            status = "18"; code = "18000"; msg = "Success";
            token = Long.toHexString(Double.doubleToLongBits(Math.random()));
            tx.addProperty("Token", token);
            JsonObject c = new JsonObject();
            c.addProperty("TokenName", token);
            c.addProperty("PartnerNo", ODataStub.str(tx, "PartnerNo"));
            c.addProperty("CardNo", card.substring(0, 6) + "******" + card.substring(12));
            c.addProperty("CardType", card.startsWith("4") ? "0003" : card.startsWith("5") ? "0001" : "0002");
            c.addProperty("ExpiryMonth", exp.substring(2));
            c.addProperty("ExpiryYear", "20" + exp.substring(0, 2));
            c.addProperty("CardHolderName", p.get("card_holder_name"));
            if ("YES".equals(p.get("remember_me"))) store.create(CARDS, c);
        }
        if (tx != null) tx.addProperty("Message", msg);
        return redirect(p.getOrDefault("return_url", returnUrl(store)), "status", status, "response_code", code,
                "response_message", msg, "token_name", token, "merchant_reference", p.get("merchant_reference"));
    }

    /** The purchase with a card token: 3-D Secure is asked for; a token the partner does not hold is refused. */
    static ODataStub.Answer purchase(ODataStub store, String token, String ref, String cvv) {
        JsonObject tx = tx(store, ref), card = null;
        for (JsonObject c : store.all(CARDS)) if (ODataStub.str(c, "TokenName").equals(token)) card = c;
        JsonObject d = new JsonObject();
        d.addProperty("MerchantRef", ref);
        d.addProperty("ReturnURL", returnUrl(store));
        boolean fresh = tx != null && token.equals(ODataStub.str(tx, "Token"));
        boolean saved = tx != null && card != null && ODataStub.str(card, "PartnerNo").equals(ODataStub.str(tx, "PartnerNo")) && cvv.length() >= 3;
        if (!fresh && !saved) {
            d.addProperty("ResponseMessage", "00012");
            d.addProperty("PaymentURL", "");
            if (tx != null) tx.addProperty("Message", "Invalid card token or CVV");
            return ODataStub.one(d);
        }
        tx.addProperty("Token", token);
        tx.addProperty("FortId", store.nextNumber());
        d.addProperty("ResponseMessage", "20064");
        d.addProperty("PaymentURL", store.baseUrl() + GATEWAY + "/secure3ds?merchant_reference=" + ref);
        return ODataStub.one(d);
    }

    /** The 3-D Secure page: the card holder is authenticated, then the gateway decides (declined unless approved). */
    static ODataStub.Answer authenticate(ODataStub store, Map<String, String> p) {
        JsonObject tx = tx(store, p.get("merchant_reference"));
        if (tx == null || !tx.has("FortId")) return ODataStub.error(404, "FORT/404", "No purchase to authenticate");
        // No card holder check happens on this page: the answer rests only on the switch and the
        // redirect goes out at once, whereas in real 3-D Secure the card's issuer authenticates
        // the holder before the gateway decides.
        boolean paid = store.paymentsApproved;
        tx.addProperty("Gateway", paid ? "14" : "13");
        tx.addProperty("Message", paid ? "Success" : "Transaction declined");
        return redirect(returnUrl(store), "status", paid ? "14" : "13", "response_code", paid ? "14000" : "13006",
                "response_message", ODataStub.str(tx, "Message"), "merchant_reference", p.get("merchant_reference"),
                "fort_id", ODataStub.str(tx, "FortId"));
    }

    /** Books a purchase the gateway approved (the accounts' due goes down) and reports it per account. */
    static ODataStub.Answer result(ODataStub store, String ref, String fortId) {
        JsonObject tx = tx(store, ref);
        List<JsonObject> out = new ArrayList<>();
        if (tx == null) return ODataStub.many(out);
        boolean paid = "14".equals(ODataStub.str(tx, "Gateway")) && ODataStub.str(tx, "FortId").equals(fortId);
        if (paid && "open".equals(ODataStub.str(tx, "State"))) {
            for (JsonElement e : tx.getAsJsonArray("Accounts")) {
                JsonObject a = e.getAsJsonObject();
                for (JsonObject ca : store.select("BillHistoryCASet", "ContractAccountID eq '" + ODataStub.str(a, "ContractAccount") + "'")) {
                    ca.addProperty("TotalDueAmount", new BigDecimal(ODataStub.str(ca, "TotalDueAmount"))
                            .subtract(new BigDecimal(ODataStub.str(a, "Amount"))).max(BigDecimal.ZERO).setScale(2).toPlainString());
                }
            }
        }
        tx.addProperty("State", paid ? "paid" : "failed");
        for (JsonElement e : tx.getAsJsonArray("Accounts")) {
            JsonObject o = new JsonObject();
            o.addProperty("ContractAccount", ODataStub.str(e.getAsJsonObject(), "ContractAccount"));
            o.addProperty("TotalDueAmount", ODataStub.str(e.getAsJsonObject(), "Amount"));
            o.addProperty("ResponseMessage", ODataStub.str(tx, "Message") == null ? "Payment not completed" : ODataStub.str(tx, "Message"));
            o.addProperty("UserRequest", ref);
            out.add(o);
        }
        return ODataStub.many(out);
    }

    static JsonObject tx(ODataStub store, String ref) {
        for (JsonObject t : store.all(TX)) if (ODataStub.str(t, "MerchantRef").equals(ref)) return t;
        return null;
    }

    static String returnUrl(ODataStub store) {
        // another host name for the same stand-in, as the return page is not on the gateway's host
        return store.baseUrl().replace("127.0.0.1", "localhost") + "ZUMC_ERP_UTILITIES_UMC_SRV/PayFortReturn";
    }

    static ODataStub.Answer redirect(String to, String... kv) {
        StringBuilder sb = new StringBuilder(to);
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(kv[i]).append('=')
                    .append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], StandardCharsets.UTF_8));
        }
        ODataStub.Answer a = new ODataStub.Answer(302, null);
        a.headers.put("Location", sb.toString());
        return a;
    }

    static Map<String, String> form(byte[] raw) {
        Map<String, String> p = new TreeMap<>();
        for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(java.net.URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** SHA-256 over the phrase, the sorted request fields as name=value, and the phrase again. */
    static String signature(String access, String lang, String merchant, String ref, String command) {
        Map<String, String> p = new TreeMap<>(Map.of("access_code", String.valueOf(access), "language", String.valueOf(lang),
                "merchant_identifier", String.valueOf(merchant), "merchant_reference", String.valueOf(ref),
                "service_command", String.valueOf(command)));
        StringBuilder sb = new StringBuilder(PHRASE);
        p.forEach((k, v) -> sb.append(k).append('=').append(v));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(sb.append(PHRASE).toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(java.util.Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean luhn(String n) {
        if (!n.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static JsonObject results(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("results", a);
        return o;
    }
}
