// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_login.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

/**
 * Holds the login screen's views; bind finds eight children of the root and reuses the root itself
 * for viewRoot, so getRoot and viewRoot return the same object.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatTextView ctvSendOtp;

  @NonNull
  public final AppCompatEditText edtMail;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatTextView tvInvalidEmail;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerm;

  /**
   * Typed only as View, so bind accepts any widget class under this ID.
   */
  @NonNull
  public final View viewGoogle;

  @NonNull
  public final ConstraintLayout viewRoot;

  public FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnContinue, @NonNull AppCompatTextView ctvSendOtp, @NonNull AppCompatEditText edtMail, @NonNull AppCompatImageView imgBack, @NonNull AppCompatTextView tvInvalidEmail, @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerm, @NonNull View viewGoogle, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ctvSendOtp = ctvSendOtp;
    this.edtMail = edtMail;
    this.imgBack = imgBack;
    this.tvInvalidEmail = tvInvalidEmail;
    this.tvPrivacy = tvPrivacy;
    this.tvTerm = tvTerm;
    this.viewGoogle = viewGoogle;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses ViewBindings.findChildViewById for each child; that call searches below the root only,
   * which is why viewRoot is taken from the root rather than looked up.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // A failed lookup breaks out of this block past the return, with id still set to the ID that
    // failed.
    missingId: {
      id = R.id.btnContinue;
      // The assignment casts the generic result to AppCompatButton, so a child of a different
      // class here throws ClassCastException, not the missing-view error.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ctvSendOtp;
      AppCompatTextView ctvSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (ctvSendOtp == null) {
        break missingId;
      }

      id = R.id.edtMail;
      AppCompatEditText edtMail = ViewBindings.findChildViewById(rootView, id);
      if (edtMail == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvInvalidEmail;
      AppCompatTextView tvInvalidEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidEmail == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerm;
      AppCompatTextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      id = R.id.viewGoogle;
      // No cast is needed for a plain View, so only the presence of the ID is checked.
      View viewGoogle = ViewBindings.findChildViewById(rootView, id);
      if (viewGoogle == null) {
        break missingId;
      }

      // The root is cast twice, for rootView and viewRoot; the cast runs after every lookup has
      // passed and throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnContinue, ctvSendOtp, edtMail, imgBack, tvInvalidEmail, tvPrivacy, tvTerm, viewGoogle, (ConstraintLayout) rootView);
    }
    // With btnContinue through tvPrivacy found but tvTerm absent, id holds R.id.tvTerm here and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so nothing forces a caller to handle a layout lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
