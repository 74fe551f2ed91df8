package com.sec.alkahraba1.models;

/**
 * Navigation property of Premise; nothing in the app reads its content.
 */
public class PremiseSearches {

}
