// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/activity_manage_subscription.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

/**
 * Binds activity_manage_subscription to its two buttons and its back image. inflate builds the
 * tree with no parent and passes the root to bind, which fills btnCancel, btnPremium and imgBack
 * in that order. This binding has no viewRoot field, so the root is reached only through getRoot.
 */
public final class ActivityManageSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnPremium;

  @NonNull
  public final AppCompatImageView imgBack;

  public ActivityManageSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnPremium, @NonNull AppCompatImageView imgBack) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPremium = btnPremium;
    this.imgBack = imgBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is returned unattached, and the caller
    // attaches it, for example by setContentView.
    return bind(inflater.inflate(R.layout.activity_manage_subscription, null, false));
  }

  @NonNull
  public static ActivityManageSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // A failed lookup breaks out with its id still in id, so the message names exactly the first
    // view not found. For example, when btnCancel exists but btnPremium does not, the message
    // names R.id.btnPremium.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPremium;
      AppCompatButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // This line is reached only when all three lookups return views. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityManageSubscriptionBinding((ConstraintLayout) rootView, btnCancel, btnPremium, imgBack);
    }
    // getResourceName turns the int id into its full name, such as package:id/imgBack, so the
    // exception is readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
