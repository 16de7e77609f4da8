// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_scan.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;
import com.lanvirix.android.mathsolver.ui.widget.camera.CameraCustomView;

/**
 * Holds the scan screen's views, including the app's own camera view; bind requires all eleven
 * children under the root before building it.
 */
public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClaimNow;

  /**
   * Typed as CameraCustomView, so bind rejects a plain view with this ID through the cast at
   * assignment.
   */
  @NonNull
  public final CameraCustomView cameraView;

  /**
   * flashButton and imgFlashLight are two separate fields with separate IDs; bind requires both.
   */
  @NonNull
  public final AppCompatImageView flashButton;

  @NonNull
  public final AppCompatImageView imgCloseDiscount;

  @NonNull
  public final AppCompatImageView imgDiscount;

  @NonNull
  public final AppCompatImageView imgFlashLight;

  @NonNull
  public final AppCompatTextView tvPro;

  @NonNull
  public final AppCompatTextView tvScanCounter;

  /**
   * A ConstraintLayout Group, whose visibility is applied to every view it references, so one call
   * shows or hides that whole set.
   */
  @NonNull
  public final Group viewGroupDiscount;

  /**
   * Typed only as View, so any class with this ID passes bind; the same holds for viewScanCounter.
   */
  @NonNull
  public final View viewLineTop;

  @NonNull
  public final View viewScanCounter;

  /**
   * Stores the eleven views and the root as given, with no null or identity checks at run time.
   */
  public FragmentScanBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnClaimNow, @NonNull CameraCustomView cameraView, @NonNull AppCompatImageView flashButton, @NonNull AppCompatImageView imgCloseDiscount, @NonNull AppCompatImageView imgDiscount, @NonNull AppCompatImageView imgFlashLight, @NonNull AppCompatTextView tvPro, @NonNull AppCompatTextView tvScanCounter, @NonNull Group viewGroupDiscount, @NonNull View viewLineTop, @NonNull View viewScanCounter) {
    this.rootView = rootView;
    this.btnClaimNow = btnClaimNow;
    this.cameraView = cameraView;
    this.flashButton = flashButton;
    this.imgCloseDiscount = imgCloseDiscount;
    this.imgDiscount = imgDiscount;
    this.imgFlashLight = imgFlashLight;
    this.tvPro = tvPro;
    this.tvScanCounter = tvScanCounter;
    this.viewGroupDiscount = viewGroupDiscount;
    this.viewLineTop = viewLineTop;
    this.viewScanCounter = viewScanCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses ViewBindings.findChildViewById for each child, which searches only below the root, and
   * returns a binding only when all eleven are found.
   */
  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // A failed lookup breaks out of this block past the return; id keeps the ID that failed for
    // the message.
    missingId: {
      id = R.id.btnClaimNow;
      AppCompatButton btnClaimNow = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimNow == null) {
        break missingId;
      }

      id = R.id.cameraView;
      // The generic result is cast to CameraCustomView here, so a child of another class with this
      // ID throws ClassCastException rather than the missing-view error.
      CameraCustomView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.flashButton;
      AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.imgCloseDiscount;
      AppCompatImageView imgCloseDiscount = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDiscount == null) {
        break missingId;
      }

      id = R.id.imgDiscount;
      AppCompatImageView imgDiscount = ViewBindings.findChildViewById(rootView, id);
      if (imgDiscount == null) {
        break missingId;
      }

      id = R.id.imgFlashLight;
      AppCompatImageView imgFlashLight = ViewBindings.findChildViewById(rootView, id);
      if (imgFlashLight == null) {
        break missingId;
      }

      id = R.id.tvPro;
      AppCompatTextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tvScanCounter;
      AppCompatTextView tvScanCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvScanCounter == null) {
        break missingId;
      }

      id = R.id.viewGroupDiscount;
      // Cast to Group at assignment; lookups run in field order, so with viewGroupDiscount and
      // viewLineTop both missing the message names viewGroupDiscount.
      Group viewGroupDiscount = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupDiscount == null) {
        break missingId;
      }

      id = R.id.viewLineTop;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      id = R.id.viewScanCounter;
      View viewScanCounter = ViewBindings.findChildViewById(rootView, id);
      if (viewScanCounter == null) {
        break missingId;
      }

      // The root cast comes only after every lookup has passed; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentScanBinding((ConstraintLayout) rootView, btnClaimNow, cameraView, flashButton, imgCloseDiscount, imgDiscount, imgFlashLight, tvPro, tvScanCounter, viewGroupDiscount, viewLineTop, viewScanCounter);
    }
    // getResourceName gives the failing ID's package:type/entry name, e.g. ending in id/tvPro when
    // that view is the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so no caller is forced to handle a layout lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
