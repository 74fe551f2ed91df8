package com.sec.alkahraba1.ab.models;

/**
 * A contract account row of the installment plan account list.
 */
public class InstallmentAccounts {
    public String account;
    public boolean isEligible;
    public String sEligible;
    public String dueamount;

}
