package com.sec.alkahraba1.models;

/**
 * Response of GetComplaintTypes; no caller reads its content.
 */
public class GetComplaintTypes {

}
