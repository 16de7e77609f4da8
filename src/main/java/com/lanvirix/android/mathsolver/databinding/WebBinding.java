// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/activity_webview.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout viewRoot;

  @NonNull
  public final WebView webview;

  public WebBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgBack, @NonNull AppCompatTextView title, @NonNull ConstraintLayout viewRoot, @NonNull WebView webview) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.title = title;
    this.viewRoot = viewRoot;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
