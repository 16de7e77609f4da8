// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_calculator_type.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentCalculatorTypeBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView;

  public FragmentCalculatorTypeBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }
}
