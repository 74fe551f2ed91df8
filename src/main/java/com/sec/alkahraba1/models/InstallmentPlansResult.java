/*
 * One installment-plan entry parsed by Gson. It combines plan fields such as status, reason,
 * amount, request number and installment count with meter details: the meter number, the previous
 * reading and its date, and a multiplication factor. All values are Strings straight from the JSON
 * and can only be read. Unlike InstallmentPlansDetailsResult it does not implement Serializable,
 * so Java serialization of an instance throws NotSerializableException.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallmentPlansResult {
    @SerializedName("ContractAcc")
    @Expose
    private String contractAcc;
    /**
     * InsPlanStatus and Status are two separate keys; nothing here links or reconciles them.
     */
    @SerializedName("InsPlanStatus")
    @Expose
    private String insPlanStatus;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("RequestNo")
    @Expose
    private String requestNo;
    @SerializedName("NoOfInstallment")
    @Expose
    private String noOfInstallment;
    @SerializedName("MeterNo")
    @Expose
    private String meterNo;
    @SerializedName("PrevBillDate")
    @Expose
    private String prevBillDate;
    /**
     * MultiplicationFactor arrives as a String; converting it before any arithmetic is left to the
     * caller.
     */
    @SerializedName("MultiplicationFactor")
    @Expose
    private String multiplicationFactor;
    @SerializedName("PrevReadDate")
    @Expose
    private String prevReadDate;
    @SerializedName("PrevMeterRead")
    @Expose
    private String prevMeterRead;
    @SerializedName("PropertyName")
    @Expose
    private String propertyName;
    @SerializedName("SmInstDate")
    @Expose
    private String smInstDate;

    public String getContractAcc() {
        return contractAcc;
    }

    public String getInsPlanStatus() {
        return insPlanStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getAmount() {
        return amount;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getNoOfInstallment() {
        return noOfInstallment;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getPrevBillDate() {
        return prevBillDate;
    }

    public String getMultiplicationFactor() {
        return multiplicationFactor;
    }

    public String getPrevReadDate() {
        return prevReadDate;
    }

    public String getPrevMeterRead() {
        return prevMeterRead;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getSmInstDate() {
        return smInstDate;
    }

}
