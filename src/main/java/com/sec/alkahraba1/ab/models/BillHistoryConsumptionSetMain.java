package com.sec.alkahraba1.ab.models;

import com.sec.alkahraba1.models.BillHistoryConsumptionSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The bills of one invoice year, as the bill history list groups them.
 */
public class BillHistoryConsumptionSetMain {
    public int Year;
    public ArrayList<BillHistoryConsumptionSet> billHistory;

    public BillHistoryConsumptionSetMain(int year, List<BillHistoryConsumptionSet> billHistory) {
        this.Year = year;
        this.billHistory = new ArrayList<>(billHistory);
    }

}
