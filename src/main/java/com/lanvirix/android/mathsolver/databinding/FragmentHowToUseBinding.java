// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_how_to_use.xml.
package com.lanvirix.android.mathsolver.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the how-to-use screen's root, back button and instruction list; there is no bind method,
 * so the creator supplies every view.
 */
public final class FragmentHowToUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton imgBack;

  @NonNull
  public final RecyclerView instructionsRecyclerView;

  /**
   * A second ConstraintLayout reference beside the private root; the constructor does not check
   * whether it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Assigns fields only; no lookup or check happens here.
   */
  public FragmentHowToUseBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton imgBack, @NonNull RecyclerView instructionsRecyclerView, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.instructionsRecyclerView = instructionsRecyclerView;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
