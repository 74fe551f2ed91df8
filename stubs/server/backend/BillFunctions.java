/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Bills: the bill PDF (FixedBillAttachments) of an invoice kept in BillHistoryConsumptionSet, the fixed-bill
 * contracts that BillingContractSet lists when no process type is asked for, and the smart-meter readings
 * (GetMRHistory, SmartMeterReadingSet newest first) and consumption analysis (SmartMeterConHeaderSet, with the
 * averages worked out from the stored intervals).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class BillFunctions {
    private BillFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        byName.put("FixedBillAttachments", r -> {
            Map<String, String> key = store.keyValues("FixedBillAttachments", r.keyPredicate == null ? "" : r.keyPredicate);
            JsonObject bill = bill(store, key.get("PaymentPlanID"), key.get("ContractAccount"));
            if (r.value) {
                return bill == null ? ODataStub.error(404, "STUB/404", "No bill " + key.get("PaymentPlanID")) : ODataStub.file(bill);
            }
            JsonObject o = new JsonObject();
            o.addProperty("PaymentPlanID", key.get("PaymentPlanID"));
            o.addProperty("ContractAccount", key.get("ContractAccount"));
            o.addProperty("PDFFlag", bill != null && !"false".equals(ODataStub.str(bill, "PDFFlag")));
            return ODataStub.one(o);
        });
        // A filter on ProcessType answers the contracts of that process; without one, the fixed-bill contracts (no process type).
        byName.put("BillingContractSet", r -> {
            String filter = r.param("$filter");
            boolean byProcess = filter != null && filter.contains("ProcessType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : store.select("BillingContractSet", filter)) {
                if (byProcess == (ODataStub.str(o, "ProcessType") != null)) out.add(o);
            }
            return ODataStub.many(out);
        });
        byName.put("SmartMeterReadingSet", r -> ODataStub.many(newestFirst(store.select("SmartMeterReadingSet", r.param("$filter")), "ReadingDate")));
        byName.put("GetMRHistory", r -> ODataStub.many(newestFirst(store.select("SmartMeterReadingSet",
                "Vkont eq '" + r.param("Vkont") + "' and Partner eq '" + r.param("Partner") + "'"), "ReadingDate")));
        byName.put("SmartMeterConHeaderSet", r -> {
            Map<String, String> key = store.keyValues("SmartMeterConHeaderSet", r.keyPredicate);
            long from;
            try {
                from = java.time.LocalDateTime.parse(key.get("ConDate")).toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
            } catch (java.time.format.DateTimeParseException e) {
                return ODataStub.error(400, "/IWBEP/CM_MGW_RT/020", "Invalid datetime literal '" + key.get("ConDate") + "'");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : store.select("SmartMeterConsumptionSet", "Vkont eq '" + key.get("Vkont") + "'")) {
                if (millis(ODataStub.str(o, "ConDate")) >= from) list.add(o);
            }
            list.sort(Comparator.comparingLong(o -> millis(ODataStub.str(o, "ConDate"))));
            JsonObject h = new JsonObject();
            h.addProperty("Vkont", key.get("Vkont"));
            h.addProperty("ConDate", "/Date(" + from + ")/");
            h.addProperty("AvgMonthly", average(list, "M"));
            h.addProperty("AvgWeekly", average(list, "W"));
            h.addProperty("AvgDaily", average(list, "D"));
            JsonArray arr = new JsonArray();
            list.forEach(arr::add);
            JsonObject res = new JsonObject();
            res.add("results", arr);
            h.add("SMHeader_Consumption", res);
            return ODataStub.one(h);
        });
    }

    /** The invoice with this number on this contract account, from the bill history or a bill header. */
    static JsonObject bill(ODataStub store, String invoiceNo, String ca) {
        for (JsonObject o : store.select("BillHistoryConsumptionSet", "InvoiceNo eq '" + invoiceNo + "' and ContractAccount eq '" + ca + "'")) {
            if (ODataStub.str(o, "InvoiceNo") != null) return o;
        }
        for (JsonObject o : store.select("BillHistoryHeaderSet", "Opbel eq '" + invoiceNo + "' and ContractAccount eq '" + ca + "'")) {
            if (ODataStub.str(o, "Opbel") != null) return o;
        }
        return null;
    }

    static List<JsonObject> newestFirst(List<JsonObject> list, String dateField) {
        list.sort(Comparator.comparingLong((JsonObject o) -> millis(ODataStub.str(o, dateField))).reversed());
        return list;
    }

    static long millis(String odataDate) {
        return odataDate == null ? 0 : Long.parseLong(odataDate.replaceAll("[^0-9-]", ""));
    }

    static String average(List<JsonObject> list, String interval) {
        double sum = 0;
        int n = 0;
        for (JsonObject o : list) {
            if (interval.equals(ODataStub.str(o, "IntervalTy"))) {
                sum += Double.parseDouble(ODataStub.str(o, "Consumption"));
                n++;
            }
        }
        return String.format(Locale.ENGLISH, "%.2f", n == 0 ? 0 : sum / n);
    }
}
