/*
 * Callback for a list item tap, given the tapped view and position.
 */
package com.sec.alkahraba1.Interfaces;

import android.view.View;

public interface OnListFragmentInteractionListener {

    void onListFragmentInteraction(View item, int pos);

}
