package com.sec.alkahraba1;

import android.widget.BaseExpandableListAdapter;

/**
 * Expandable list adapter type. ComplaintTrackingActivity declares a field of it and never sets
 * it, so no concrete adapter is built.
 */
public abstract class CustomExpandableListAdapter extends BaseExpandableListAdapter {
}
