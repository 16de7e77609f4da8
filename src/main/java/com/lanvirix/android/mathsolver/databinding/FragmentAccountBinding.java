// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_account.xml.
package com.lanvirix.android.mathsolver.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the account screen's views but has no bind or inflate method, so an instance exists only
 * where a caller builds one with the constructor.
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDeleteAccount;

  @NonNull
  public final AppCompatButton btnLogOut;

  @NonNull
  public final AppCompatImageButton imgBack;

  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Nothing here checks the arguments or ties viewRoot to rootView; the caller decides whether
   * they are the same layout.
   */
  public FragmentAccountBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnDeleteAccount, @NonNull AppCompatButton btnLogOut, @NonNull AppCompatImageButton imgBack, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnLogOut = btnLogOut;
    this.imgBack = imgBack;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
