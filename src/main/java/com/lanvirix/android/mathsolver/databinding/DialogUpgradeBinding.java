// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/dialog_upgrade.xml.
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
 * Binds the upgrade dialog layout: a ConstraintLayout root, two buttons, a close image and two
 * text views. bind finds each of them and stores it in a final field that never changes.
 */
public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnUpgrade;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Only stores the arguments and checks none of them, so a direct caller takes on the checks that
   * bind would otherwise do.
   */
  public DialogUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnUpgrade, @NonNull AppCompatImageView imgClose, @NonNull AppCompatTextView price, @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnUpgrade = btnUpgrade;
    this.imgClose = imgClose;
    this.price = price;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so inflation can build layout parameters for the root. Attaching
    // is left to the explicit addView, which runs only when attachToParent is true and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // With the labeled block, a failed lookup skips straight to the error path, and id holds the
    // last ID tried, which is the missing one.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      AppCompatButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only with all five views found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogUpgradeBinding((ConstraintLayout) rootView, btnContinue, btnUpgrade, imgClose, price, subtitle);
    }
    // Example: with btnContinue and btnUpgrade present but imgClose absent, id is R.id.imgClose
    // and the message ends with a name of the form package:id/imgClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
