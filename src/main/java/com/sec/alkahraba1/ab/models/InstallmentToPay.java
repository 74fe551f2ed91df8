package com.sec.alkahraba1.ab.models;

import java.util.Locale;

/**
 * One choice of installment count with the amount due per installment.
 */
public class InstallmentToPay {
    public int nofinstallment;
    public double dueamount;

    public InstallmentToPay(int nofinstallment, double dueamount) {
        this.nofinstallment = nofinstallment;
        this.dueamount = dueamount;
    }

    /** The amount in riyals with two decimals, as shown. */
    public String getDueAmout() {
        return String.format(Locale.ENGLISH, "%.2f", dueamount);
    }

}
