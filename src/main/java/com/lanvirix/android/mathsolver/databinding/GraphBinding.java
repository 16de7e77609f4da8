// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/graph.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;
import com.lanvirix.android.mathsolver.ui.widget.MathStepView;

/**
 * Wraps three views of one layout and its root ConstraintLayout. inflate creates the layout and
 * hands its root to bind. bind finds imgClose, mathStepView and webView in that order, throws
 * naming the first one absent, and otherwise builds the binding.
 */
public final class GraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final MathStepView mathStepView;

  @NonNull
  public final WebView webView;

  public GraphBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgClose, @NonNull MathStepView mathStepView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.mathStepView = mathStepView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true, so
   * the view passed to bind is the layout's own root rather than the parent.
   */
  @NonNull
  public static GraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the root itself, yet still uses parent to
    // create that root's layout params.
    View root = inflater.inflate(R.layout.graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The return casts the root, so it must be a ConstraintLayout. A root that is not a ViewGroup
   * fails the first lookup and is reported as a missing imgClose.
   */
  @NonNull
  public static GraphBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // id holds the id being searched, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.mathStepView;
      MathStepView mathStepView = ViewBindings.findChildViewById(rootView, id);
      if (mathStepView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new GraphBinding((ConstraintLayout) rootView, imgClose, mathStepView, webView);
    }
    // If webView is absent, id is R.id.webView and the message ends in
    // com.lanvirix.android.mathsolver:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
