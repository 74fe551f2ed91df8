package com.sec.alkahraba1.models;

/**
 * One step of a UDS request timeline, as the UDS details adapter lists them.
 */
public class UDSTimelineStep {

}
