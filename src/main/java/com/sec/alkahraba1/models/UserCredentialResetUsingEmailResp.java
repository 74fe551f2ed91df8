package com.sec.alkahraba1.models;

/**
 * Response of the password reset by e-mail; callers only check the HTTP status.
 */
public class UserCredentialResetUsingEmailResp {

}
