/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Account services: move in, move out, change of ownership (premise checks, meter rows, dates, balance, banks,
 * parked documents).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AccountServiceFunctions {
    private AccountServiceFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        // the premise's own flags, and whether a move request is still open on it
        byName.put("CheckBP", r -> {
            JsonObject p = premise(store, r.param("Premise"));
            if (p == null) return ODataStub.error(404, "ZMIMO/001", "Premise " + r.param("Premise") + " not found");
            JsonObject o = dates(LocalDate.now());
            o.addProperty("MIMOCheck", open(store, r.param("Premise"), null) == null ? "" : "X");
            o.addProperty("SmartMeterFlag", p.get("SmartMeterFlag").getAsBoolean());
            return ODataStub.one(o);
        });
        byName.put("CollectiveCheck", r -> {
            JsonObject p = premise(store, r.param("Premise"));
            if (p == null) return ODataStub.error(404, "ZMIMO/001", "Premise " + r.param("Premise") + " not found");
            JsonObject o = new JsonObject();
            o.addProperty("CollectiveFlag", p.get("CollectiveFlag").getAsBoolean());
            o.addProperty("Owner", r.param("PartnerNo").equals(ODataStub.str(p, "OwnerBp")) ? "X" : "");
            return ODataStub.one(o);
        });
        // the dates a move may take: from today to 30 days ahead, tomorrow proposed
        byName.put("DefaultValuesSet", r -> ODataStub.one(dates(LocalDate.now())));
        byName.put("MIMOValidation", r -> {
            LocalDate day = LocalDate.parse(r.param("Date").substring(0, 10));
            JsonObject o = dates(LocalDate.now());
            o.addProperty("WorkingDay", day.getDayOfWeek() != DayOfWeek.FRIDAY && day.getDayOfWeek() != DayOfWeek.SATURDAY);
            JsonObject req = open(store, r.param("Premise"), null);
            o.addProperty("MIMOCheck", req == null ? "" : ODataStub.str(req, "MoveType"));
            o.addProperty("MIMOCompleted", "");
            return ODataStub.one(o);
        });
        // the premise's meters with their read flags; a meter on a reading schedule is next read a whole number
        // of months after its last read, on the first such day after today
        byName.put("MoveOutSet", r -> {
            List<JsonObject> rows = store.select("MoveOutSet", r.param("$filter"));
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).deepCopy();
                LocalDate next = LocalDate.ofEpochDay(Long.parseLong(ODataStub.str(row, "PreviousMRDate").replaceAll("\\D", "")) / GuestBillFunctions.DAY);
                while (!next.isAfter(LocalDate.now())) next = next.plusMonths(1);
                row.addProperty("NextMrDate", row.get("NextMRFlag").getAsBoolean() ? ms(next) : "");
                rows.set(i, row);
            }
            return ODataStub.many(rows);
        });
        // what the customer gets back or owes at move-out: open bills less the security deposit
        byName.put("GetBPBalance", r -> {
            for (JsonObject c : store.all("Contracts")) {
                if (c.get("ContractID").getAsString().equals(r.param("Contract"))) {
                    BigDecimal balance = new BigDecimal(ODataStub.str(c, "OpenBalance")).subtract(new BigDecimal(ODataStub.str(c, "SDAmount")));
                    JsonObject o = new JsonObject();
                    o.addProperty("Contract", r.param("Contract"));
                    o.addProperty("ContractAccount", r.param("ContractAccount"));
                    o.addProperty("PartnerID", r.user);
                    o.addProperty("SDAmount", ODataStub.str(c, "SDAmount"));
                    o.addProperty("TotalOpenBalance", ODataStub.str(c, "OpenBalance"));
                    o.addProperty("Balance", balance.toPlainString());
                    return ODataStub.one(o);
                }
            }
            return ODataStub.error(404, "ZMIMO/002", "Contract " + r.param("Contract") + " not found");
        });
        // a Saudi IBAN: SA, two check digits, the bank's two-digit code, the account number
        byName.put("GetBankDetail", r -> {
            String iban = r.param("IBAN").toUpperCase();
            if (!iban.matches("SA\\d{22}")) return ODataStub.error(400, "ZBANK/001", "The IBAN " + iban + " is not valid");
            for (JsonObject b : store.all("Banks")) {
                if (b.get("BankID").getAsString().equals(iban.substring(4, 6))) {
                    JsonObject o = b.deepCopy();
                    o.addProperty("IBAN", iban);
                    o.addProperty("BankAccountNo", iban.substring(6));
                    return ODataStub.one(o);
                }
            }
            return ODataStub.error(400, "ZBANK/002", "No bank has the code " + iban.substring(4, 6));
        });
        // a search by whichever of premise, meter, subscription, account, installation, contract was given; the
        // gateway raises an error when nothing matches
        byName.put("PremiseSearchSet", r -> {
            List<JsonObject> out = premises(store, r.param("$filter"));
            if (!out.isEmpty()) return ODataStub.many(out);
            Matcher m = SEARCH.matcher(r.param("$filter"));
            String given = m.find() ? m.group(1) + " " + m.group(2) : "the search";
            return ODataStub.error(404, "ZMIMO/006", "No premise matches " + given);
        });
        // a citizen (id starting with 1) may do both; a resident (id starting with 2) may move in, but takes over a
        // premise only as a beneficiary; a customer with neither id may do neither
        byName.put("NonSaudiSet", r -> {
            Map<String, String> key = store.keyValues("NonSaudiSet", r.keyPredicate);
            String id = null;
            for (JsonObject u : store.all("Users")) if (key.get("AccountID").equals(ODataStub.str(u, "AccountID"))) id = ODataStub.str(u, "IdNumber");
            if (id == null) return ODataStub.error(404, "ZMIMO/004", "Account " + key.get("AccountID") + " not found");
            boolean nonSaudi = id.startsWith("2"), notAllowed = !id.startsWith("1") && !nonSaudi;
            JsonObject o = new JsonObject();
            o.addProperty("NonSaudiFlag", nonSaudi);
            o.addProperty("NotAllowed", notAllowed);
            o.addProperty("OwnerBeneficiary", !notAllowed && key.get("ProcessType").equals("COO"));
            return ODataStub.one(o);
        });
        // the consumption agreement of a move in (or change of owner): numbered, with the deposit of the premise's meters
        byName.put("ConsumptionGenrateSet", r -> {
            if (!r.method.equals("POST")) return store.generic(r);
            JsonObject c = r.body.deepCopy();
            BigDecimal sd = BigDecimal.ZERO;
            for (JsonObject m : store.select("MoveOutSet", "Premise eq '" + ODataStub.str(c, "Premise") + "'")) sd = sd.max(new BigDecimal(ODataStub.str(m, "SDAmount")));
            c.addProperty("SDAmount", sd.toPlainString());
            String day = ODataStub.str(c, "ServiceReqDate");
            if (day != null && day.length() >= 10) c.addProperty("ServiceReqDate", ms(LocalDate.parse(day.substring(0, 10))));
            c.addProperty("ConsumptionNo", store.nextNumber());
            c.addProperty("RequestNo", store.nextNumber());
            return new ODataStub.Answer(201, ODataStub.one(store.create("ConsumptionGenrateSet", c)).body);
        });
        // the agreement as a PDF made of the agreement's fields
        byName.put("MoveAttachmentSet", r -> {
            Map<String, String> key = store.keyValues("MoveAttachmentSet", r.keyPredicate);
            for (JsonObject c : store.all("ConsumptionGenrateSet")) {
                if (key.get("ConsumptionNo").equals(ODataStub.str(c, "ConsumptionNo"))) {
                    JsonObject doc = c.deepCopy();
                    doc.addProperty("DocumentType", key.get("DocumentType"));
                    return ODataStub.file(doc);
                }
            }
            return ODataStub.error(404, "ZMIMO/005", "No agreement " + key.get("ConsumptionNo"));
        });
        // change of ownership: the same premise search, meter rows and read check, then the numbered request
        // the searcher's tie to the premise: "X" owns it already, "M" lives in it (a tenant buying it), "" neither
        byName.put("COPremiseSearchSet", r -> {
            Matcher m = Pattern.compile("PartnerNo eq '([^']*)'").matcher(r.param("$filter"));
            String partner = m.find() ? m.group(1) : "";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject found : premises(store, r.param("$filter"))) {
                JsonObject row = found.deepCopy();
                JsonObject p = premise(store, ODataStub.str(row, "Premise"));
                row.addProperty("OwnerFlag", p != null && partner.equals(ODataStub.str(p, "OwnerBp")) ? "X" : partner.equals(ODataStub.str(row, "PartnerNo")) ? "M" : "");
                out.add(row);
            }
            return ODataStub.many(out);
        });
        byName.put("COOwnershipSet", r -> {
            ODataStub.Answer rows = byName.get("MoveOutSet").apply(r);
            for (JsonElement e : ((JsonObject) rows.body).getAsJsonObject("d").getAsJsonArray("results")) {
                e.getAsJsonObject().addProperty("NoCurrentRead", false);
                e.getAsJsonObject().addProperty("ImplausibleTask", "");
                e.getAsJsonObject().addProperty("Selected", false);
            }
            return rows;
        });
        byName.put("COHeaderSet", r -> {
            if (!r.method.equals("POST")) return store.generic(r);
            JsonObject co = r.body.deepCopy();
            JsonArray rows = new JsonArray();
            JsonElement given = co.get("COOwnerShip");
            JsonArray in = given == null ? new JsonArray() : given.isJsonArray() ? given.getAsJsonArray() : given.getAsJsonObject().getAsJsonArray("results");
            for (JsonElement e : in) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                String read = ODataStub.str(row, "MRCustomerValue"), last = ODataStub.str(row, "PreviousMR");
                boolean bad = read != null && !read.isEmpty() && last != null && !last.isEmpty() && new BigDecimal(read).compareTo(new BigDecimal(last)) < 0;
                row.addProperty("MRImplausible", bad ? "X" : "");
                rows.add(row);
            }
            JsonObject results = new JsonObject();
            results.add("results", rows);
            co.add("COOwnerShip", results);
            if ("00".equals(ODataStub.str(co, "RelationshipType"))) return ODataStub.one(co);
            String agreed = ODataStub.str(co, "UserRequestNo");
            co.addProperty("UserRequestNo", agreed == null || agreed.isEmpty() ? store.nextNumber() : agreed);
            return new ODataStub.Answer(201, ODataStub.one(store.create("COHeaderSet", co)).body);
        });
        // parked: the reads are checked against the last read; final: the request is stored and numbered
        byName.put("ParkedDocuments", r -> {
            if (!r.method.equals("POST")) return store.generic(r);
            JsonObject doc = r.body.deepCopy();
            JsonArray rows = new JsonArray();
            boolean implausible = false;
            for (JsonElement e : doc.getAsJsonArray("ParkDocuMoveOut")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                String read = ODataStub.str(row, "MRCustomerValue");
                boolean bad = doc.get("CustomerMR").getAsBoolean() && read != null && !read.isEmpty()
                        && new BigDecimal(read).compareTo(new BigDecimal(ODataStub.str(row, "PreviousMR"))) < 0;
                row.addProperty("MRImplausible", bad ? "X" : "");
                implausible |= bad;
                rows.add(row);
            }
            JsonObject results = new JsonObject();
            results.add("results", rows);
            doc.add("ParkDocuMoveOut", results);
            JsonObject move = new JsonObject();
            move.addProperty("PremiseID", ODataStub.str(doc, "Premise"));
            move.addProperty("Date", ms(LocalDate.parse(ODataStub.str(doc, "MoveDate").substring(0, 10))));
            doc.add("MoveOut", move);
            BigDecimal sd = BigDecimal.ZERO;
            for (JsonObject m : store.select("MoveOutSet", "Premise eq '" + ODataStub.str(doc, "Premise") + "'")) sd = sd.max(new BigDecimal(ODataStub.str(m, "SDAmount")));
            doc.addProperty("SDAmount", sd.toPlainString());
            if (doc.get("Parked").getAsBoolean() || implausible) return ODataStub.one(doc);
            if ("O".equals(ODataStub.str(doc, "MoveType")) && ODataStub.str(doc, "BankKey").isEmpty()) {
                return ODataStub.error(400, "ZMIMO/003", "Choose the bank account for the refund");
            }
            doc.addProperty("ParkedDocumentID", store.nextNumber());
            String agreed = ODataStub.str(doc, "UserRequestNo");
            doc.addProperty("RequestNo", agreed == null || agreed.isEmpty() ? store.nextNumber() : agreed);
            return new ODataStub.Answer(201, ODataStub.one(store.create("ParkedDocuments", doc)).body);
        });
    }

    private static final Pattern SEARCH = Pattern.compile("(Premise|MeterNo|SubscriptionNo|ContractAccount|Installation|Contract) eq '([^']+)'");

    /** The premise search rows that match every non-empty search field of the filter. */
    static List<JsonObject> premises(ODataStub store, String filter) {
        Matcher m = SEARCH.matcher(filter);
        List<JsonObject> out = store.all("PremiseSearchSet");
        while (m.find()) {
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject o : out) if (m.group(2).equalsIgnoreCase(ODataStub.str(o, m.group(1)))) kept.add(o);
            out = kept;
        }
        return out;
    }

    static JsonObject premise(ODataStub store, String id) {
        for (JsonObject p : store.all("Premises")) if (p.get("PremiseID").getAsString().equals(id)) return p;
        return null;
    }

    /** The final move request still open on the premise, of either type when type is null. */
    static JsonObject open(ODataStub store, String premise, String type) {
        for (JsonObject d : store.all("ParkedDocuments")) {
            if (premise.equals(ODataStub.str(d, "Premise")) && (type == null || type.equals(ODataStub.str(d, "MoveType")))) return d;
        }
        return null;
    }

    static JsonObject dates(LocalDate today) {
        JsonObject o = new JsonObject();
        o.addProperty("MinimumDate", ms(today));
        o.addProperty("MaximumDate", ms(today.plusDays(30)));
        o.addProperty("DefaultDate", ms(today.plusDays(1)));
        o.addProperty("MIMOCheck", "");
        o.addProperty("MIMOCompleted", "");
        o.addProperty("WorkingDay", true);
        o.addProperty("SmartMeterFlag", false);
        o.addProperty("CollectiveFlag", false);
        o.addProperty("Owner", "");
        return o;
    }

    static String ms(LocalDate day) {
        return "/Date(" + LocalDateTime.of(day, java.time.LocalTime.MIDNIGHT).toInstant(ZoneOffset.UTC).toEpochMilli() + ")/";
    }
}
