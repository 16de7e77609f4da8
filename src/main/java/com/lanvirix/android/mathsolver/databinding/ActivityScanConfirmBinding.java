// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/activity_scan_confirm.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;
import com.lanvirix.android.mathsolver.ui.widget.camera.CustomPinchCameraView;

/**
 * Binds activity_scan_confirm. bind finds seven child views by id and stores them in typed fields
 * next to the root: a CustomPinchCameraView, three AppCompatImageView fields, a plain ImageView
 * named rotatedView and two AppCompatTextView fields. No partly filled binding is ever built,
 * because construction waits for every lookup to succeed. No viewRoot field is kept, so callers
 * reach the root only through getRoot.
 */
public final class ActivityScanConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomPinchCameraView cameraView;

  @NonNull
  public final AppCompatImageView imgAcceptScan;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgScan;

  @NonNull
  public final ImageView rotatedView;

  @NonNull
  public final AppCompatTextView tvPro;

  @NonNull
  public final AppCompatTextView tvRotate;

  /**
   * The constructor takes the views in field order and does not check them, so only bind ensures
   * each field is non-null.
   */
  public ActivityScanConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull CustomPinchCameraView cameraView, @NonNull AppCompatImageView imgAcceptScan, @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgScan, @NonNull ImageView rotatedView, @NonNull AppCompatTextView tvPro, @NonNull AppCompatTextView tvRotate) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.imgAcceptScan = imgAcceptScan;
    this.imgBack = imgBack;
    this.imgScan = imgScan;
    this.rotatedView = rotatedView;
    this.tvPro = tvPro;
    this.tvRotate = tvRotate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // id is reassigned before every lookup, so after any break it holds the id of the view that
    // was missing, and that id is what the error path reads.
    missingId: {
      id = R.id.cameraView;
      CustomPinchCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.imgAcceptScan;
      AppCompatImageView imgAcceptScan = ViewBindings.findChildViewById(rootView, id);
      if (imgAcceptScan == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgScan;
      AppCompatImageView imgScan = ViewBindings.findChildViewById(rootView, id);
      if (imgScan == null) {
        break missingId;
      }

      id = R.id.rotatedView;
      // findChildViewById is generic, so if the view with this id is of a class other than
      // ImageView, the assignment throws ClassCastException instead of giving null.
      ImageView rotatedView = ViewBindings.findChildViewById(rootView, id);
      if (rotatedView == null) {
        break missingId;
      }

      id = R.id.tvPro;
      AppCompatTextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tvRotate;
      AppCompatTextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      // This line is reached only after all seven views are found. The cast of rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityScanConfirmBinding((ConstraintLayout) rootView, cameraView, imgAcceptScan, imgBack, imgScan, rotatedView, tvPro, tvRotate);
    }
    // Example: a layout that lacks tvRotate but holds the other six views reaches this line with
    // id equal to R.id.tvRotate. getResourceName turns that id into a name of the form
    // package:id/tvRotate, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
