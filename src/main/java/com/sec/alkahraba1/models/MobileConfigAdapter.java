package com.sec.alkahraba1.models;

/**
 * Response of MobileConfigSet; no caller reads its content.
 */
public class MobileConfigAdapter {

}
