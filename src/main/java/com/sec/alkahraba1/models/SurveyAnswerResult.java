/*
 * Holds one answered survey question as Gson reads it: the questionnaire and question it belongs
 * to, by numeric id and number, their texts, and the chosen answer's id, text and category. The
 * ids are Integer rather than int, so a missing key gives null, and unboxing that null into an int
 * throws NullPointerException. The class has only getters, so an instance cannot be changed once
 * it is parsed.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyAnswerResult {
    @SerializedName("QuestionnaireId")
    @Expose
    private Integer questionnaireId;
    @SerializedName("QuestionnaireDesc")
    @Expose
    private String questionnaireDesc;
    @SerializedName("QuestionNo")
    @Expose
    private Integer questionNo;
    @SerializedName("QuestionDesc")
    @Expose
    private String questionDesc;
    @SerializedName("AnswerId")
    @Expose
    private Integer answerId;
    @SerializedName("AnswerDesc")
    @Expose
    private String answerDesc;
    @SerializedName("AnsCategory")
    @Expose
    private String ansCategory;

    public Integer getQuestionnaireId() {
        return questionnaireId;
    }

    public String getQuestionnaireDesc() {
        return questionnaireDesc;
    }

    public Integer getQuestionNo() {
        return questionNo;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public Integer getAnswerId() {
        return answerId;
    }

    public String getAnswerDesc() {
        return answerDesc;
    }

    public String getAnsCategory() {
        return ansCategory;
    }

}
