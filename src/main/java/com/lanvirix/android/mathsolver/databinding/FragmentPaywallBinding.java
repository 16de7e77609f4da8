// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_paywall.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

/**
 * Holds the paywall screen's views; bind checks nine children under the root and builds the
 * binding only when all are present.
 */
public final class FragmentPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatImageView imgClose;

  /**
   * A plain LinearLayout, so views inside it are reached through its children rather than through
   * fields of this binding.
   */
  @NonNull
  public final LinearLayout llBenefit;

  /** ProgressView (src/pending) once it compiles in src/main */
  @NonNull
  public final View progressView;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvGap;

  @NonNull
  public final AppCompatTextView tvSaleInfo;

  @NonNull
  public final AppCompatTextView tvTitle;

  public FragmentPaywallBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnContinue, @NonNull AppCompatImageView imgClose, @NonNull LinearLayout llBenefit, @NonNull View progressView, @NonNull RecyclerView rvProduct, @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvGap, @NonNull AppCompatTextView tvSaleInfo, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.imgClose = imgClose;
    this.llBenefit = llBenefit;
    this.progressView = progressView;
    this.rvProduct = rvProduct;
    this.tvDescription = tvDescription;
    this.tvGap = tvGap;
    this.tvSaleInfo = tvSaleInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches only below rootView, so a root
   * that itself carries one of these IDs does not satisfy the check.
   */
  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // Any failed lookup breaks out of this block past the return; id then holds the ID of that
    // lookup.
    missingId: {
      id = R.id.btnContinue;
      // Assignment to AppCompatButton casts the generic result, so a child of another class with
      // this ID throws ClassCastException here.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llBenefit;
      LinearLayout llBenefit = ViewBindings.findChildViewById(rootView, id);
      if (llBenefit == null) {
        break missingId;
      }

      id = R.id.progressView;
      // Assigned to a plain View, so any child class with this ID passes; only its absence stops
      // the binding.
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvGap;
      AppCompatTextView tvGap = ViewBindings.findChildViewById(rootView, id);
      if (tvGap == null) {
        break missingId;
      }

      id = R.id.tvSaleInfo;
      AppCompatTextView tvSaleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups pass; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new FragmentPaywallBinding((ConstraintLayout) rootView, btnContinue, imgClose, llBenefit, progressView, rvProduct, tvDescription, tvGap, tvSaleInfo, tvTitle);
    }
    // If, say, rvProduct is missing after the first four were found, id is R.id.rvProduct and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not made to handle a layout missing a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
