/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 * Logged-in fixed-bill plan and installment plan, over the partner's rows of BillingContractSet:
 * fixed-bill rows carry no ProcessType, installment rows ProcessType 'INSC'. A row's Status says what may be done:
 * 01 eligible, 02 not eligible, 03 (06) subscribed / plan active, 04 a request in progress.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.function.Function;

final class PlanFunctions {
    private static final String UTIL = "ZUMC_ERP_UTILITIES_UMC_SRV";

    private PlanFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
        byName.put("PaymentPlans", r -> {
            if (!r.method.equals("POST") || r.body == null) return null;
            JsonObject row = row(store, "Contract", ODataStub.str(r.body, "ContractID"), null);
            if (row == null || !"01".equals(ODataStub.str(row, "Status"))) {
                return ODataStub.error(400, "ZFB/002", "The contract is not eligible for the fixed bill plan");
            }
            if (new BigDecimal(ODataStub.str(r.body, "Amount")).compareTo(new BigDecimal(ODataStub.str(row, "Amount"))) != 0) {
                return ODataStub.error(400, "ZFB/004", "The fixed bill amount is not the one offered");
            }
            JsonObject plan = r.body.deepCopy();
            plan.addProperty("PaymentPlanID", store.nextNumber());
            plan.addProperty("Type", "01");
            row.addProperty("Status", "04");
            row.addProperty("RequestNo", ODataStub.str(plan, "PaymentPlanID"));
            return new ODataStub.Answer(201, ODataStub.one(store.create("PaymentPlans", plan)).body);
        });
        GuestBillFunctions.chain(byName, "FBPUnSubscribe", r -> {
            if (!UTIL.equals(r.service)) return null;
            JsonObject row = row(store, "Contract", r.param("Contract"), null);
            String status = row == null ? null : ODataStub.str(row, "Status");
            if (!"03".equals(status) && !"06".equals(status)) {
                return ODataStub.error(400, "ZFB/003", "There is no active fixed bill plan on this account");
            }
            JsonObject req = new JsonObject();
            req.addProperty("PaymentPlanID", store.nextNumber());
            req.addProperty("ContractID", r.param("Contract"));
            req.addProperty("Type", r.param("Type"));
            req.addProperty("Source", r.param("Source"));
            store.create("PaymentPlans", req);
            row.addProperty("Status", "04");
            JsonObject d = row.deepCopy();
            d.addProperty("RequestNo", ODataStub.str(req, "PaymentPlanID"));
            return ODataStub.one(d);
        });
        byName.put("ActivateInstallmentPlan", r -> {
            if (!r.method.equals("POST")) return null;
            JsonObject row = row(store, "ContractAcc", r.param("ContractAccount"), "INSC");
            String n = r.param("NoOfInstallment");
            if (row == null || !"01".equals(ODataStub.str(row, "Status")) || !r.param("AccountID").equals(ODataStub.str(row, "PartnerNo"))) {
                return ODataStub.error(400, "ZINS/001", "The account is not eligible for an installment plan");
            }
            if (n == null || !n.matches("[1-6]") || new BigDecimal(r.param("InstallmentAmount")).compareTo(new BigDecimal(ODataStub.str(row, "Amount"))) != 0) {
                return ODataStub.error(400, "ZINS/002", "Choose from 1 to 6 installments of the amount due");
            }
            row.addProperty("Status", "03");
            row.addProperty("NoOfInstallment", n);
            row.addProperty("RequestNo", store.nextNumber());
            return ODataStub.one(row.deepCopy());
        });
    }

    /** The partner's billing-contract row with this field value and process type (null: a fixed-bill row). */
    static JsonObject row(ODataStub store, String field, String value, String processType) {
        for (JsonObject o : store.select("BillingContractSet", field + " eq '" + value + "'")) {
            if (processType == null ? ODataStub.str(o, "ProcessType") == null : processType.equals(ODataStub.str(o, "ProcessType"))) {
                return o;
            }
        }
        return null;
    }
}
