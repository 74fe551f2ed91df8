package com.sec.alkahraba1.models;

/**
 * Row of the BuildingToPropertyDeclAddtnl deep-insert table; the app always sends it empty.
 */
public class BuildingToPropertyDeclAddtnl {

}
