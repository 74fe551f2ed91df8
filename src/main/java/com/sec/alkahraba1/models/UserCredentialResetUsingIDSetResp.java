package com.sec.alkahraba1.models;

/**
 * Response of the password reset by ID; callers only check the HTTP status.
 */
public class UserCredentialResetUsingIDSetResp {

}
