// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/activity_webview.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

/**
 * Binds the web screen: a back image, a title, the WebView, and viewRoot, which is the root layout
 * itself.
 */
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

  /**
   * Finds imgBack, title and webview by id in that order. Each break leaves the labelled block
   * with id naming the view that was not found.
   */
  @NonNull
  public static WebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // viewRoot needs no lookup because it is rootView cast. id therefore still holds R.id.title
      // when the webview lookup begins.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // rootView and viewRoot are passed as the same object, so getRoot() and viewRoot always
      // refer to one layout.
      return new WebBinding((ConstraintLayout) rootView, imgBack, title, viewRoot, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
