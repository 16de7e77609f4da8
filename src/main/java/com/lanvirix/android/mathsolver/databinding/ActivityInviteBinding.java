// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/activity_invite.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final View viewButtonCreateAccount;

  @NonNull
  public final ConstraintLayout viewRoot;

  public ActivityInviteBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgClose, @NonNull View viewButtonCreateAccount, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.viewButtonCreateAccount = viewButtonCreateAccount;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_invite, null, false));
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.viewButtonCreateAccount;
      View viewButtonCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonCreateAccount == null) {
        break missingId;
      }

      return new ActivityInviteBinding((ConstraintLayout) rootView, imgClose, viewButtonCreateAccount, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
