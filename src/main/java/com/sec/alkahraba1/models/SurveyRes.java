/*
 * Models a survey question and an answer in both directions: Gson can fill it from JSON, and the
 * setters let code fill one in to write back out. QuestionDesc, ShortText and AnswerType have
 * setters but no getters, so code can set them for output but cannot read them back through this
 * class.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyRes {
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
    @SerializedName("ShortText")
    @Expose
    private String shortText;
    /**
     * When default Gson writes an instance, a null AnswerId leaves the AnswerId key out of the
     * JSON entirely rather than sending zero.
     */
    @SerializedName("AnswerId")
    @Expose
    private Integer answerId;
    @SerializedName("AnswerDesc")
    @Expose
    private String answerDesc;
    @SerializedName("AnswerType")
    @Expose
    private String answerType;

    public Integer getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(Integer questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getQuestionnaireDesc() {
        return questionnaireDesc;
    }

    public void setQuestionnaireDesc(String questionnaireDesc) {
        this.questionnaireDesc = questionnaireDesc;
    }

    public Integer getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(Integer questionNo) {
        this.questionNo = questionNo;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    public String getAnswerDesc() {
        return answerDesc;
    }

    public void setAnswerDesc(String answerDesc) {
        this.answerDesc = answerDesc;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

}
