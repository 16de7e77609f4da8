// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/dialog_paywall.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

/**
 * Binds the paywall dialog layout: a ConstraintLayout root and five views, two of them buttons,
 * each looked up once by bind and kept in a final field.
 */
public final class DialogPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGetUnlimited;

  @NonNull
  public final AppCompatButton btnWatchAd;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvWatchAd;

  /**
   * Only stores the arguments. The two buttons share a type and so do the two text views, so a
   * swapped argument still compiles; keep the order in step with the call in bind.
   */
  public DialogPaywallBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnGetUnlimited, @NonNull AppCompatButton btnWatchAd, @NonNull AppCompatImageView imgClose, @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvWatchAd) {
    this.rootView = rootView;
    this.btnGetUnlimited = btnGetUnlimited;
    this.btnWatchAd = btnWatchAd;
    this.imgClose = imgClose;
    this.tvMessage = tvMessage;
    this.tvWatchAd = tvWatchAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed to inflate with attachToRoot false, so the root's layout parameters
    // come from the parent while attaching is done separately below. When attachToParent is true
    // the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaywallBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // Each break leaves id at the ID that failed, and the five lookups run in this order. For
    // example, if btnWatchAd and imgClose are both absent, only btnWatchAd is named.
    missingId: {
      id = R.id.btnGetUnlimited;
      AppCompatButton btnGetUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (btnGetUnlimited == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      AppCompatButton btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvWatchAd;
      AppCompatTextView tvWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAd == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new DialogPaywallBinding((ConstraintLayout) rootView, btnGetUnlimited, btnWatchAd, imgClose, tvMessage, tvWatchAd);
    }
    // getResourceName turns the failed ID into a name of the form package:id/tvMessage, which the
    // exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
