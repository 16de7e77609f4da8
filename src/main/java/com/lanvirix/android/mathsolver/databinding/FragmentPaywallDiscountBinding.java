// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_paywall_discount.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

/**
 * Holds the discount paywall's views; bind finds eight children and passes the root itself as
 * viewRoot, so viewRoot and getRoot return the same object.
 */
public final class FragmentPaywallDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClaimNow;

  @NonNull
  public final AppCompatImageView imgCheck;

  @NonNull
  public final AppCompatImageView imgClose;

  /**
   * timerHour, timerMinute and timerSecond are three separate text views; the binding sets no text
   * on any of them.
   */
  @NonNull
  public final AppCompatTextView timerHour;

  @NonNull
  public final AppCompatTextView timerMinute;

  @NonNull
  public final AppCompatTextView timerSecond;

  @NonNull
  public final AppCompatTextView tvCountdown;

  @NonNull
  public final AppCompatTextView tvDisclaimer;

  /**
   * Filled by bind with the root, cast again, because findChildViewById never returns the root it
   * searches under.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Stores arguments only; nothing here checks that viewRoot is rootView, so a caller using this
   * constructor directly may pass different objects.
   */
  public FragmentPaywallDiscountBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnClaimNow, @NonNull AppCompatImageView imgCheck, @NonNull AppCompatImageView imgClose, @NonNull AppCompatTextView timerHour, @NonNull AppCompatTextView timerMinute, @NonNull AppCompatTextView timerSecond, @NonNull AppCompatTextView tvCountdown, @NonNull AppCompatTextView tvDisclaimer, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.btnClaimNow = btnClaimNow;
    this.imgCheck = imgCheck;
    this.imgClose = imgClose;
    this.timerHour = timerHour;
    this.timerMinute = timerMinute;
    this.timerSecond = timerSecond;
    this.tvCountdown = tvCountdown;
    this.tvDisclaimer = tvDisclaimer;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Runs findChildViewById for each of the eight children in field order and returns a binding
   * only if all are found.
   */
  @NonNull
  public static FragmentPaywallDiscountBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id at the ID that failed.
    missingId: {
      id = R.id.btnClaimNow;
      // The generic result is cast to AppCompatButton on assignment, so a child of another class
      // under this ID throws ClassCastException.
      AppCompatButton btnClaimNow = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimNow == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      AppCompatImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.timerHour;
      // The three timer lookups run in order, so if only timerMinute and timerSecond were absent
      // the message would name timerMinute.
      AppCompatTextView timerHour = ViewBindings.findChildViewById(rootView, id);
      if (timerHour == null) {
        break missingId;
      }

      id = R.id.timerMinute;
      AppCompatTextView timerMinute = ViewBindings.findChildViewById(rootView, id);
      if (timerMinute == null) {
        break missingId;
      }

      id = R.id.timerSecond;
      AppCompatTextView timerSecond = ViewBindings.findChildViewById(rootView, id);
      if (timerSecond == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      AppCompatTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      AppCompatTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      // Both the first and last arguments are the same root cast to ConstraintLayout; that cast
      // throws ClassCastException when the root is another type.
      return new FragmentPaywallDiscountBinding((ConstraintLayout) rootView, btnClaimNow, imgCheck, imgClose, timerHour, timerMinute, timerSecond, tvCountdown, tvDisclaimer, (ConstraintLayout) rootView);
    }
    // getResourceName turns the failing ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a caller is not made to handle a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
