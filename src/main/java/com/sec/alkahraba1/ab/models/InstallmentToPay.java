package com.sec.alkahraba1.ab.models;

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

    public double getDueAmout() {
        return dueamount;
    }

}
