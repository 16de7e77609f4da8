// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/activity_scan_result.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

/**
 * Holds final references to the twelve views of the scan result layout and its ConstraintLayout
 * root. Each reference is set once in the constructor, so callers do not repeat view lookups.
 */
public final class ActivityScanResultBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which is what the ViewBinding interface asks
   * for.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edtQuestion;

  @NonNull
  public final AppCompatImageView imgAcceptScan;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgEdit;

  @NonNull
  public final AppCompatImageView imgPro;

  @NonNull
  public final AppCompatImageView imgResult;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvRotate;

  @NonNull
  public final AppCompatTextView tvSubCategory;

  @NonNull
  public final AppCompatTextView tvSubjectTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Held as a plain View, so bind accepts any view class carrying this ID and callers get no
   * widget-specific methods from it.
   */
  @NonNull
  public final View viewSolveProblem;

  /**
   * Stores the arguments without checking them, since bind is the path that guarantees each view
   * exists. The argument order must match the call at the end of bind, because several parameters
   * share a type and a swap would still compile.
   */
  public ActivityScanResultBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText edtQuestion, @NonNull AppCompatImageView imgAcceptScan, @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgEdit, @NonNull AppCompatImageView imgPro, @NonNull AppCompatImageView imgResult, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvRotate, @NonNull AppCompatTextView tvSubCategory, @NonNull AppCompatTextView tvSubjectTitle, @NonNull AppCompatTextView tvTitle, @NonNull View viewSolveProblem) {
    this.rootView = rootView;
    this.edtQuestion = edtQuestion;
    this.imgAcceptScan = imgAcceptScan;
    this.imgClose = imgClose;
    this.imgEdit = imgEdit;
    this.imgPro = imgPro;
    this.imgResult = imgResult;
    this.tvCancel = tvCancel;
    this.tvRotate = tvRotate;
    this.tvSubCategory = tvSubCategory;
    this.tvSubjectTitle = tvSubjectTitle;
    this.tvTitle = tvTitle;
    this.viewSolveProblem = viewSolveProblem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and its
    // layout_ attributes have no parent to be resolved against. The caller has to attach getRoot()
    // itself.
    return bind(inflater.inflate(R.layout.activity_scan_result, null, false));
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call while id still holds
    // the ID that failed. Lookups run in this fixed order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.edtQuestion;
      // findChildViewById has a generic return type, so a view with this ID but another class
      // fails here with ClassCastException rather than the named exception below.
      AppCompatEditText edtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (edtQuestion == null) {
        break missingId;
      }

      id = R.id.imgAcceptScan;
      AppCompatImageView imgAcceptScan = ViewBindings.findChildViewById(rootView, id);
      if (imgAcceptScan == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      AppCompatImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgPro;
      AppCompatImageView imgPro = ViewBindings.findChildViewById(rootView, id);
      if (imgPro == null) {
        break missingId;
      }

      id = R.id.imgResult;
      AppCompatImageView imgResult = ViewBindings.findChildViewById(rootView, id);
      if (imgResult == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvRotate;
      AppCompatTextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      id = R.id.tvSubCategory;
      AppCompatTextView tvSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvSubCategory == null) {
        break missingId;
      }

      id = R.id.tvSubjectTitle;
      AppCompatTextView tvSubjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewSolveProblem;
      View viewSolveProblem = ViewBindings.findChildViewById(rootView, id);
      if (viewSolveProblem == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException unless
      // the root is a ConstraintLayout.
      return new ActivityScanResultBinding((ConstraintLayout) rootView, edtQuestion, imgAcceptScan, imgClose, imgEdit, imgPro, imgResult, tvCancel, tvRotate, tvSubCategory, tvSubjectTitle, tvTitle, viewSolveProblem);
    }
    // Example: if edtQuestion, imgAcceptScan and imgClose are found but imgEdit is not, id is
    // R.id.imgEdit here and getResourceName gives a name of the form package:id/imgEdit for the
    // message. Reusing the label's name for this String is legal because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
