/*
 * Carries one bill's full detail as Gson reads it from BillHistoryHdrSetRespAdapter's "d" object.
 * It covers account and dates, amount totals, two parallel tax groups, an Fb* block, and six
 * nested sets for installments, consumption history, slab prices, other charges, meters and
 * messages. Scalar values stay as JSON text, so callers parse amounts and dates themselves. The
 * class implements Serializable, so Java serialization also walks the nested set fields. Every
 * type they hold must stay Serializable for writing a header to succeed.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillHistoryHeader implements Serializable {
    /**
     * ContractAccount is also a key on each BillHistoryConsumptionSet row; this class keeps the
     * header's copy on its own and does not link the two.
     */
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("Premise")
    @Expose
    private String premise;
    @SerializedName("Office")
    @Expose
    private String office;
    @SerializedName("Opbel")
    @Expose
    private String opbel;
    @SerializedName("BillType")
    @Expose
    private String billType;
    /**
     * InvDate, DueDate, LastDatePayment and the other date fields below are plain strings. Nothing
     * here parses or checks their format, so a change in the reply's format passes straight to
     * whatever displays or compares them.
     */
    @SerializedName("InvDate")
    @Expose
    private String invDate;
    /**
     * Amounts such as InvAmt, TotalAmt and TotalDueAmt are kept as text without rounding. Parsing
     * through double can drop decimal digits that BigDecimal keeps, which matters when several are
     * added.
     */
    @SerializedName("InvAmt")
    @Expose
    private String invAmt;
    @SerializedName("DueDate")
    @Expose
    private String dueDate;
    @SerializedName("LastDatePayment")
    @Expose
    private String lastDatePayment;
    @SerializedName("NextSmrd")
    @Expose
    private String nextSmrd;
    @SerializedName("NextSbild")
    @Expose
    private String nextSbild;
    @SerializedName("NoOfDays")
    @Expose
    private String noOfDays;
    /**
     * FromDate and ToDate are stored apart from NoOfDays; nothing here checks that the day count
     * matches the two dates.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("TarifType")
    @Expose
    private String tarifType;
    @SerializedName("TotalConsumption")
    @Expose
    private String totalConsumption;
    @SerializedName("ConsumptionAmt")
    @Expose
    private String consumptionAmt;
    @SerializedName("MeterRent")
    @Expose
    private String meterRent;
    @SerializedName("MeterTypeDesc")
    @Expose
    private String meterTypeDesc;
    /**
     * TotalAmt, TotalAmtExTax, TotalDueAmt and the balance fields that follow are each copied from
     * the reply. None is derived from another, so any mismatch between them is shown as received.
     */
    @SerializedName("TotalAmt")
    @Expose
    private String totalAmt;
    @SerializedName("TotalAmtExTax")
    @Expose
    private String totalAmtExTax;
    @SerializedName("TotalDueAmt")
    @Expose
    private String totalDueAmt;
    @SerializedName("PreBal")
    @Expose
    private String preBal;
    @SerializedName("CreditAmt")
    @Expose
    private String creditAmt;
    @SerializedName("InstAmount")
    @Expose
    private String instAmount;
    @SerializedName("BudgetBillAmt")
    @Expose
    private String budgetBillAmt;
    @SerializedName("DisputedAmount")
    @Expose
    private String disputedAmount;
    /**
     * Vat5Amt and Vat15Amt sit beside the fuller Vt5* and Vt15* groups further down; the class
     * keeps both forms and computes neither from the other.
     */
    @SerializedName("Vat5Amt")
    @Expose
    private String vat5Amt;
    @SerializedName("Vat15Amt")
    @Expose
    private String vat15Amt;
    /**
     * Boxed Boolean: a missing or null key leaves it null, so a caller that unboxes it in a
     * condition gets a NullPointerException.
     */
    @SerializedName("InvPaymentStat")
    @Expose
    private Boolean invPaymentStat;
    /**
     * Primitive boolean: Gson leaves it false when the key is missing or null. Absent and false
     * therefore cannot be told apart, unlike InvPaymentStat above.
     */
    @SerializedName("VatTaxrateChange")
    @Expose
    private boolean vatTaxrateChange;
    /**
     * The Fb* fields arrive as one block of dates, counts and amounts, all text. A reply without
     * that block leaves every one of them null, so check each before parsing.
     */
    @SerializedName("FbStartDate")
    @Expose
    private String fbStartDate;
    @SerializedName("FbEndDate")
    @Expose
    private String fbEndDate;
    @SerializedName("FbCperiod")
    @Expose
    private String fbCperiod;
    @SerializedName("FbRemInv")
    @Expose
    private String fbRemInv;
    @SerializedName("FbPaidInv")
    @Expose
    private String fbPaidInv;
    @SerializedName("FbOpenInv")
    @Expose
    private String fbOpenInv;
    @SerializedName("FbAmount")
    @Expose
    private String fbAmount;
    @SerializedName("FbAmtPaid")
    @Expose
    private String fbAmtPaid;
    @SerializedName("FbOpenBal")
    @Expose
    private String fbOpenBal;
    @SerializedName("FbRemBal")
    @Expose
    private String fbRemBal;
    @SerializedName("FbActFixed")
    @Expose
    private String fbActFixed;
    @SerializedName("FbTotalDif")
    @Expose
    private String fbTotalDif;
    /**
     * Each Vt5* key has a Vt15* twin below with the same six roles. The two groups are read
     * independently, so one may be filled while the other is null.
     */
    @SerializedName("Vt5FromDate")
    @Expose
    private String vt5FromDate;
    @SerializedName("Vt5ToDate")
    @Expose
    private String vt5ToDate;
    @SerializedName("Vt5TaxPercent")
    @Expose
    private String vt5TaxPercent;
    @SerializedName("Vt5VatBase")
    @Expose
    private String vt5VatBase;
    @SerializedName("Vt5VatAmount")
    @Expose
    private String vt5VatAmount;
    @SerializedName("Vt5TotalInclVat")
    @Expose
    private String vt5TotalInclVat;
    @SerializedName("Vt15FromDate")
    @Expose
    private String vt15FromDate;
    @SerializedName("Vt15ToDate")
    @Expose
    private String vt15ToDate;
    @SerializedName("Vt15TaxPercent")
    @Expose
    private String vt15TaxPercent;
    @SerializedName("Vt15VatBase")
    @Expose
    private String vt15VatBase;
    @SerializedName("Vt15VatAmount")
    @Expose
    private String vt15VatAmount;
    @SerializedName("Vt15TotalInclVat")
    @Expose
    private String vt15TotalInclVat;
    /**
     * Each Bill_* key holds a nested object rather than an array, and its rows sit one level
     * deeper, as in BillSlabPriceSet.getResults(). A missing key leaves the field null, so check
     * both levels before iterating.
     */
    @SerializedName("Bill_InstallmentPlanInfo")
    @Expose
    private InstallmentPlansDetailsAdapter billInstallmentPlanInfo;
    @SerializedName("Bill_ConsumptionHistory")
    @Expose
    private BillConsumptionHistSet billConsumptionHistory;
    @SerializedName("Bill_SlabPriceInfo")
    @Expose
    private BillSlabPriceSet billSlabPriceInfo;
    @SerializedName("Bill_OtherCharges")
    @Expose
    private BillOtherChargeSet billOtherCharges;
    @SerializedName("Bill_MultiMeterDetail")
    @Expose
    private BillMultiMeterSet billMultiMeterDetail;
    @SerializedName("Bill_BillMessage")
    @Expose
    private BillMessageSet billBillMessage;

    public String getContractAccount() {
        return contractAccount;
    }

    public String getPremise() {
        return premise;
    }

    public String getOffice() {
        return office;
    }

    public String getOpbel() {
        return opbel;
    }

    public String getBillType() {
        return billType;
    }

    public String getInvDate() {
        return invDate;
    }

    public String getInvAmt() {
        return invAmt;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getLastDatePayment() {
        return lastDatePayment;
    }

    public String getNextSmrd() {
        return nextSmrd;
    }

    public String getNextSbild() {
        return nextSbild;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTarifType() {
        return tarifType;
    }

    public String getTotalConsumption() {
        return totalConsumption;
    }

    public String getConsumptionAmt() {
        return consumptionAmt;
    }

    public String getMeterRent() {
        return meterRent;
    }

    public String getMeterTypeDesc() {
        return meterTypeDesc;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getTotalAmtExTax() {
        return totalAmtExTax;
    }

    public String getTotalDueAmt() {
        return totalDueAmt;
    }

    public String getPreBal() {
        return preBal;
    }

    public String getCreditAmt() {
        return creditAmt;
    }

    public String getInstAmount() {
        return instAmount;
    }

    public String getBudgetBillAmt() {
        return budgetBillAmt;
    }

    public String getDisputedAmount() {
        return disputedAmount;
    }

    public String getVat5Amt() {
        return vat5Amt;
    }

    public String getVat15Amt() {
        return vat15Amt;
    }

    /**
     * Returns the boxed value as is; compare with Boolean.TRUE.equals rather than unboxing when
     * the key may have been absent.
     */
    public Boolean getInvPaymentStat() {
        return invPaymentStat;
    }

    /**
     * Uses the get prefix on a primitive, so it never returns null; false here may also mean the
     * reply omitted the key.
     */
    public boolean getVatTaxrateChange() {
        return vatTaxrateChange;
    }

    public String getFbStartDate() {
        return fbStartDate;
    }

    public String getFbEndDate() {
        return fbEndDate;
    }

    public String getFbCperiod() {
        return fbCperiod;
    }

    public String getFbRemInv() {
        return fbRemInv;
    }

    public String getFbPaidInv() {
        return fbPaidInv;
    }

    public String getFbOpenInv() {
        return fbOpenInv;
    }

    public String getFbAmount() {
        return fbAmount;
    }

    public String getFbAmtPaid() {
        return fbAmtPaid;
    }

    public String getFbOpenBal() {
        return fbOpenBal;
    }

    public String getFbRemBal() {
        return fbRemBal;
    }

    public String getFbActFixed() {
        return fbActFixed;
    }

    public String getFbTotalDif() {
        return fbTotalDif;
    }

    public String getVt5FromDate() {
        return vt5FromDate;
    }

    public String getVt5ToDate() {
        return vt5ToDate;
    }

    public String getVt5TaxPercent() {
        return vt5TaxPercent;
    }

    public String getVt5VatBase() {
        return vt5VatBase;
    }

    public String getVt5VatAmount() {
        return vt5VatAmount;
    }

    public String getVt5TotalInclVat() {
        return vt5TotalInclVat;
    }

    public String getVt15FromDate() {
        return vt15FromDate;
    }

    public String getVt15ToDate() {
        return vt15ToDate;
    }

    public String getVt15TaxPercent() {
        return vt15TaxPercent;
    }

    public String getVt15VatBase() {
        return vt15VatBase;
    }

    public String getVt15VatAmount() {
        return vt15VatAmount;
    }

    public String getVt15TotalInclVat() {
        return vt15TotalInclVat;
    }

    public InstallmentPlansDetailsAdapter getBillInstallmentPlanInfo() {
        return billInstallmentPlanInfo;
    }

    public BillConsumptionHistSet getBillConsumptionHistory() {
        return billConsumptionHistory;
    }

    public BillSlabPriceSet getBillSlabPriceInfo() {
        return billSlabPriceInfo;
    }

    public BillOtherChargeSet getBillOtherCharges() {
        return billOtherCharges;
    }

    public BillMultiMeterSet getBillMultiMeterDetail() {
        return billMultiMeterDetail;
    }

    public BillMessageSet getBillBillMessage() {
        return billBillMessage;
    }

}
