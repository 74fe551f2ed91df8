/*
 * Holds, as a static factory on a class that cannot be instantiated, the argument-free navigation
 * action that leads from the second fragment to the first.
 */
package com.sec.alkahraba1.Activities.newui.mybills;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sec.alkahraba1.Activities.R;

public class SecondFragmentDirections {
    private SecondFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSecondFragmentToFirstFragment() {
        return new ActionOnlyNavDirections(R.id.action_SecondFragment_to_FirstFragment);
    }
}
