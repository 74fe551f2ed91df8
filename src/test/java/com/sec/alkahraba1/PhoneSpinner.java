package com.sec.alkahraba1;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Filter;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;

/**
 * The host's spinners as a phone's (robolectric.properties): Robolectric's own shadow reports an item selected on
 * every setSelection, even at a position the spinner's list does not have; a phone selects only an item it has.
 */
@Implements(AbsSpinner.class)
public class PhoneSpinner extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner spinner;

    @Filter(order = Filter.Order.AFTER)
    @Override
    protected void setSelection(int position) {
        SpinnerAdapter items = spinner.getAdapter();
        if (items != null && position >= 0 && position < items.getCount() && spinner.getOnItemSelectedListener() != null) {
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, items.getItemId(position));
        }
    }
}
