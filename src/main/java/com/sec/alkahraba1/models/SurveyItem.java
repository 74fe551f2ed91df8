/*
 * Plain in-memory survey question with public fields and no Gson annotations; the constructor
 * keeps the caller's lists by reference.
 */
package com.sec.alkahraba1.models;

import java.util.List;

public class SurveyItem {
    public int QueID;
    public String Que;
    public List<Integer> AnsID;
    public List<String> AnsText;
    public String Type;
    /**
     * Starts at -2 and is not set by the constructor.
     */
    public int selectAnd = -2;

    public SurveyItem(int queID, String que, List<Integer> ansID, List<String> ansText, String type) {
        this.QueID = queID;
        this.Que = que;
        this.AnsID = ansID;
        this.AnsText = ansText;
        this.Type = type;
    }
}
