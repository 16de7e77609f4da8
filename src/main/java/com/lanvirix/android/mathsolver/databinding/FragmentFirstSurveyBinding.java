// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_first_survey.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the survey screen's root, its continue view and its list; with no bind or inflate method
 * here, the caller must find each view and pass it to the constructor.
 */
public final class FragmentFirstSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so a caller needing widget-specific methods must cast it.
   */
  @NonNull
  public final View btnContinue;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentFirstSurveyBinding(@NonNull ConstraintLayout rootView, @NonNull View btnContinue, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
