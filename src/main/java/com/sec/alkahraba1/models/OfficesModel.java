package com.sec.alkahraba1.models;

/**
 * Type named only by a cast in RequestListAdapter.onClick, which no view is wired to.
 */
public class OfficesModel {

}
