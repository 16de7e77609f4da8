// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/survey_option_item.xml.
package com.lanvirix.android.mathsolver.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SurveyOptionItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  public SurveyOptionItemBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  /** Callers in the tree pass a trailing int that told merged bindings apart; it is ignored. */
  public SurveyOptionItemBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView textView, int marker) {
    this(rootView, textView);
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }
}
