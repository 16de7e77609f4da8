// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_video.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds final references to four views of one layout plus its root ConstraintLayout, all passed to
 * the constructor, which stores them without any lookup or check.
 */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed AppCompatImageButton, so the constructor argument here must be that class or a subclass
   * of it.
   */
  @NonNull
  public final AppCompatImageButton imgBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so any view class can fill it.
   */
  @NonNull
  public final View topLayout;

  @NonNull
  public final WebView videoWebView;

  public FragmentVideoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton imgBack, @NonNull TextView tvTitle, @NonNull View topLayout, @NonNull WebView videoWebView) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
    this.topLayout = topLayout;
    this.videoWebView = videoWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
