package com.sec.alkahraba1.models;

/**
 * Row of the BuildingToAttachment deep-insert table; the app always sends it empty.
 */
public class BuildingToAttachment {

}
