package com.sec.alkahraba1.models;

/**
 * Response of SendOTP; callers only check the HTTP status.
 */
public class UserOTPSetResponse {

}
