// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/language_item.xml.
package com.lanvirix.android.mathsolver.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  public LanguageItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }
}
