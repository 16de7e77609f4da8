// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_otp.xml.
package com.lanvirix.android.mathsolver.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the code-entry screen's views; with no bind method, whoever constructs it must supply all
 * seven views, root included, in the constructor's parameter order.
 */
public final class FragmentOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatEditText edtOTP;

  /**
   * imgBack is an AppCompatImageButton here, unlike the AppCompatImageView used for the same name
   * in the login binding, so the two are not interchangeable.
   */
  @NonNull
  public final AppCompatImageButton imgBack;

  @NonNull
  public final AppCompatTextView tvInvalidCode;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvUnSendCode;

  /**
   * Arguments are positional and several share the type AppCompatTextView, so swapping
   * tvInvalidCode, tvMessage and tvUnSendCode compiles and binds the wrong views.
   */
  public FragmentOtpBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnContinue, @NonNull AppCompatEditText edtOTP, @NonNull AppCompatImageButton imgBack, @NonNull AppCompatTextView tvInvalidCode, @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvUnSendCode) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.edtOTP = edtOTP;
    this.imgBack = imgBack;
    this.tvInvalidCode = tvInvalidCode;
    this.tvMessage = tvMessage;
    this.tvUnSendCode = tvUnSendCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
