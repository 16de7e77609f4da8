// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/item_theory.xml.
package com.lanvirix.android.mathsolver.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lanvirix.android.mathsolver.ui.widget.MathStepView;

/**
 * Holds the root and two children, a text view and a MathStepView. With no bind or inflate here,
 * the views arrive only through the constructor.
 */
public final class ItemTheoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTheory;

  @NonNull
  public final MathStepView mvDefinition;

  /**
   * The views are stored exactly as given. Nothing checks that they belong to the same layout.
   */
  public ItemTheoryBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvTheory, @NonNull MathStepView mvDefinition) {
    this.rootView = rootView;
    this.tvTheory = tvTheory;
    this.mvDefinition = mvDefinition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
