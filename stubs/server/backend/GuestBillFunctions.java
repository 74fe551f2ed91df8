/*
 * Part of the backend stand-in: the function imports of the guest bill services (fixed-bill plan, contract
 * account info, bill estimate), each computed from the request and the store. A contract account's meter and
 * plan data come from its 'BCAL' row of BillingContractSet, its bills from BillHistoryConsumptionSet.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class GuestBillFunctions {
    static final String URM = "ZUMC_ERP_URM_SRV";
    /** Residential tariff: kWh up to which a slab runs, and its price in SAR per kWh. */
    static final long[] SLAB_TO = {6000, Long.MAX_VALUE};
    static final String[] SLAB_PRICE = {"0.18", "0.30"};
    static final long DAY = 86_400_000L;

    private GuestBillFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        byName.put("CalculateFixedBill", r -> {
            JsonObject bc = meter(store, r.param("ContractAcc"));
            return bc == null ? unknown(r.param("ContractAcc")) : ODataStub.one(plan(store, bc));
        });
        chain(byName, "PaymentPlanSet", r -> {
            if (!URM.equals(r.service) || !r.method.equals("POST") || r.body == null) return null;
            JsonObject bc = meter(store, ODataStub.str(r.body, "ContractID"));
            if (bc == null) return unknown(ODataStub.str(r.body, "ContractID"));
            JsonObject p = plan(store, bc);
            if (!"01".equals(ODataStub.str(p, "Status"))) {
                return ODataStub.error(400, "ZFB/002", "The contract is not eligible for the fixed bill plan");
            }
            JsonObject req = r.body.deepCopy();
            req.addProperty("RequestNo", store.nextNumber());
            req.addProperty("Status", "04");
            return new ODataStub.Answer(201, ODataStub.one(store.create("PaymentPlanSet", req)).body);
        });
        chain(byName, "FBPUnSubscribe", r -> {
            if (!URM.equals(r.service)) return null;
            JsonObject bc = meter(store, r.param("Contract"));
            if (bc == null) return unknown(r.param("Contract"));
            JsonObject active = activePlan(store, bc);
            String status = active == null ? null : ODataStub.str(active, "Status");
            if (!"03".equals(status) && !"06".equals(status)) {
                return ODataStub.error(400, "ZFB/003", "There is no active fixed bill plan on this account");
            }
            if (!"01".equals(r.param("Type"))) active.addProperty("Status", "05");
            JsonObject o = new JsonObject();
            o.addProperty("Contract", ODataStub.str(bc, "Contract"));
            o.addProperty("Type", r.param("Type"));
            o.addProperty("Status", ODataStub.str(active, "Status"));
            return ODataStub.one(o);
        });
        byName.put("GetContractAccountInfo", r -> {
            JsonObject bc = meter(store, r.param("ContractAccount"));
            if (bc == null) return unknown(r.param("ContractAccount"));
            JsonObject o = new JsonObject();
            o.addProperty("ContractAccount", ODataStub.str(bc, "ContractAcc"));
            o.addProperty("MeterNo", ODataStub.str(bc, "MeterNo"));
            o.addProperty("FromDate", ODataStub.str(bc, "PrevReadDate"));
            o.addProperty("MultiplicationFactor", ODataStub.str(bc, "MultiplicationFactor"));
            o.addProperty("PrevBillDate", ODataStub.str(bc, "PrevBillDate"));
            o.addProperty("PreMeterRead", ODataStub.str(bc, "PrevMeterRead"));
            return ODataStub.one(o);
        });
        chain(byName, "BillEstimateSet", r -> {
            if (r.keyPredicate == null) return null;
            Map<String, String> key = store.keyValues("BillEstimateSet", r.keyPredicate);
            JsonObject bc = meter(store, key.get("Vkont"));
            if (bc == null) return unknown(key.get("Vkont"));
            BigDecimal reading = new BigDecimal(key.get("CurrentMtrRead"));
            BigDecimal previous = new BigDecimal(ODataStub.str(bc, "PrevMeterRead"));
            if (reading.compareTo(previous) < 0) {
                return ODataStub.error(400, "ZBE/001", "The meter reading is lower than the last reading " + previous);
            }
            long kwh = reading.subtract(previous).multiply(new BigDecimal(ODataStub.str(bc, "MultiplicationFactor")))
                    .setScale(0, RoundingMode.HALF_UP).longValueExact();
            JsonArray slabs = new JsonArray();
            BigDecimal amount = BigDecimal.ZERO;
            long from = 0;
            for (int i = 0; i < SLAB_TO.length; i++) {
                long used = Math.max(0, Math.min(kwh, SLAB_TO[i]) - from);
                JsonObject s = new JsonObject();
                s.addProperty("Slab", String.valueOf(i + 1));
                s.addProperty("ConsumptionPerSlab", String.valueOf(used));
                slabs.add(s);
                amount = amount.add(new BigDecimal(SLAB_PRICE[i]).multiply(BigDecimal.valueOf(used)));
                from = SLAB_TO[i];
            }
            long readDate = ms(ODataStub.str(bc, "PrevReadDate")), nextRead = plusMonth(readDate);
            JsonObject o = new JsonObject();
            o.addProperty("Vkont", ODataStub.str(bc, "ContractAcc"));
            o.addProperty("CurrentMtrRead", reading.toPlainString());
            o.addProperty("NoOfDays", String.valueOf((nextRead - readDate) / DAY));
            o.addProperty("Consumption", String.valueOf(kwh));
            o.addProperty("NextSmrd", "/Date(" + nextRead + ")/");
            o.addProperty("NextSbild", "/Date(" + plusMonth(ms(ODataStub.str(bc, "PrevBillDate"))) + ")/");
            o.addProperty("ConsumptionAmt", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            JsonObject results = new JsonObject();
            results.add("results", slabs);
            o.add("BillEstimateSlabInfo", results);
            return ODataStub.one(o);
        });
    }

    /** Adds a handler that leaves requests it returns null for to one registered earlier under the name. */
    static void chain(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, String name,
                      Function<ODataStub.Req, ODataStub.Answer> mine) {
        Function<ODataStub.Req, ODataStub.Answer> earlier = byName.get(name);
        byName.put(name, r -> {
            ODataStub.Answer a = mine.apply(r);
            return a != null || earlier == null ? a : earlier.apply(r);
        });
    }

    /** The account's 'BCAL' billing contract, found by contract account or contract number. */
    static JsonObject meter(ODataStub store, String account) {
        if (account == null) return null;
        for (JsonObject o : store.select("BillingContractSet", "ProcessType eq 'BCAL'")) {
            if (account.equals(ODataStub.str(o, "ContractAcc")) || account.equals(ODataStub.str(o, "Contract"))) return o;
        }
        return null;
    }

    static JsonObject activePlan(ODataStub store, JsonObject bc) {
        JsonObject found = null;
        for (JsonObject p : store.all("PaymentPlanSet")) {
            if (ODataStub.str(bc, "Contract").equals(ODataStub.str(p, "ContractID"))) found = p;
        }
        return found;
    }

    /**
     * The fixed-bill offer: the average of the account's bills, for the twelve months after the last one;
     * eligible ("01") with no unpaid bill, not eligible ("02") otherwise, or the status of its plan request.
     */
    static JsonObject plan(ODataStub store, JsonObject bc) {
        List<JsonObject> bills = store.select("BillHistoryConsumptionSet",
                "ContractAccount eq '" + ODataStub.str(bc, "ContractAcc") + "'");
        BigDecimal sum = BigDecimal.ZERO;
        long last = ms(ODataStub.str(bc, "PrevBillDate"));
        String reason = bills.isEmpty() ? "No bill history" : "";
        for (JsonObject b : bills) {
            sum = sum.add(new BigDecimal(ODataStub.str(b, "Amount")));
            last = Math.max(last, ms(ODataStub.str(b, "InvDate")));
            if ("02".equals(ODataStub.str(b, "Status"))) reason = "Unpaid bills on the account";
        }
        JsonObject active = activePlan(store, bc);
        String status = active != null ? ODataStub.str(active, "Status") : reason.isEmpty() ? "01" : "02";
        LocalDate start = Instant.ofEpochMilli(last).atZone(ZoneOffset.UTC)
                .toLocalDate().plusMonths(1), end = start.plusMonths(11);
        JsonObject o = new JsonObject();
        o.addProperty("ContractAcc", ODataStub.str(bc, "ContractAcc"));
        o.addProperty("Contract", ODataStub.str(bc, "Contract"));
        o.addProperty("PropertyName", ODataStub.str(bc, "PropertyName"));
        o.addProperty("Amount", bills.isEmpty() ? "0.00"
                : sum.divide(BigDecimal.valueOf(bills.size()), 2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("StartMonth", String.format(Locale.ROOT, "%02d", start.getMonthValue()));
        o.addProperty("StartYear", String.valueOf(start.getYear()));
        o.addProperty("EndMonth", String.format(Locale.ROOT, "%02d", end.getMonthValue()));
        o.addProperty("EndYear", String.valueOf(end.getYear()));
        o.addProperty("Status", status);
        o.addProperty("SubscribeFlag", "01".equals(status));
        o.addProperty("UnsubscribeFlag", "03".equals(status) || "06".equals(status));
        o.addProperty("Reason", reason);
        return o;
    }

    static ODataStub.Answer unknown(String account) {
        return ODataStub.error(404, "ZCA/001", "Contract account " + account + " does not exist");
    }

    static long ms(String date) {
        return Long.parseLong(date.replaceAll("\\D", ""));
    }

    static long plusMonth(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneOffset.UTC).plusMonths(1).toInstant().toEpochMilli();
    }
}
