// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/activity_graph.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import android.webkit.WebView;
import com.lanvirix.android.mathsolver.ui.widget.MathStepView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;
import com.lanvirix.android.mathsolver.ui.widget.MathStepView;

/**
 * Binds activity_graph to typed fields. bind looks up five child views by id and builds the
 * binding only when every lookup succeeds. The root is kept twice, as the private field behind
 * getRoot and as viewRoot, and both name the same ConstraintLayout object.
 */
public final class ActivityGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final FrameLayout viewAds;

  @NonNull
  public final MathStepView viewMath;

  @NonNull
  public final MathStepView viewResult;

  @NonNull
  public final ConstraintLayout viewRoot;

  @NonNull
  public final WebView webView;

  /**
   * The constructor stores its arguments without checking them, so a non-null field depends on
   * going through bind.
   */
  public ActivityGraphBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgBack, @NonNull FrameLayout viewAds, @NonNull MathStepView viewMath, @NonNull MathStepView viewResult, @NonNull ConstraintLayout viewRoot, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.viewAds = viewAds;
    this.viewMath = viewMath;
    this.viewResult = viewResult;
    this.viewRoot = viewRoot;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGraphBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // id is set before each lookup, so when a break leaves this labeled block, id still holds the
    // id that failed and the code after the block can build the message from it.
    missingId: {
      id = R.id.imgBack;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException on this assignment instead of giving null.
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.viewAds;
      FrameLayout viewAds = ViewBindings.findChildViewById(rootView, id);
      if (viewAds == null) {
        break missingId;
      }

      id = R.id.viewMath;
      MathStepView viewMath = ViewBindings.findChildViewById(rootView, id);
      if (viewMath == null) {
        break missingId;
      }

      id = R.id.viewResult;
      MathStepView viewResult = ViewBindings.findChildViewById(rootView, id);
      if (viewResult == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The same rootView is cast twice, once for the root and once for viewRoot; a layout root
      // that is not a ConstraintLayout throws ClassCastException here, after all five lookups have
      // passed.
      return new ActivityGraphBinding((ConstraintLayout) rootView, imgBack, viewAds, viewMath, viewResult, (ConstraintLayout) rootView, webView);
    }
    // Example: with imgBack and viewAds found but viewMath absent, id equals R.id.viewMath here,
    // and the message ends with its full resource name, of the form package:id/viewMath.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
