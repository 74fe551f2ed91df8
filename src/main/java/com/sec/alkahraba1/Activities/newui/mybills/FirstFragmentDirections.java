/*
 * Provides the navigation action from the first fragment to the second as argument-free
 * NavDirections; the private constructor blocks instances.
 */
package com.sec.alkahraba1.Activities.newui.mybills;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sec.alkahraba1.Activities.R;

public class FirstFragmentDirections {
  private FirstFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFirstFragmentToSecondFragment() {
      return new ActionOnlyNavDirections(R.id.action_FirstFragment_to_SecondFragment);
  }
}
