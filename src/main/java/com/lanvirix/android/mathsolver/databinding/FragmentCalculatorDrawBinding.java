// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_calculator_draw.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanvirix.android.mathsolver.R;
import com.lanvirix.android.mathsolver.ui.widget.MathStepView;
import com.lanvirix.android.mathsolver.ui.widget.DrawZoomView;
import com.lanvirix.android.mathsolver.ui.widget.MathStepView;

/**
 * Binds the drawing calculator layout: five image buttons, a DrawZoomView, a ProgressBar, a
 * MathStepView, two text views and three plain views under a ConstraintLayout root. bind checks
 * fourteen IDs but stores thirteen views, because the guideline ID is looked up only to require
 * that it exists.
 */
public final class FragmentCalculatorDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView btnDelete;

  @NonNull
  public final ShapeableImageView btnEraser;

  @NonNull
  public final ShapeableImageView btnPaint;

  @NonNull
  public final ShapeableImageView btnRedo;

  @NonNull
  public final ShapeableImageView btnUndo;

  /**
   * Declared as DrawZoomView, so a layout that puts a different view class under this ID makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final DrawZoomView drawView;

  @NonNull
  public final ProgressBar imgLoading;

  @NonNull
  public final MathStepView formulaView;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvSolveProblem;

  /**
   * viewBottom, viewCut and viewInput are held as plain View, so bind accepts any class for these
   * IDs.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewCut;

  @NonNull
  public final View viewInput;

  /**
   * Takes thirteen views after the root, five of them ShapeableImageView and three plain View, so
   * a swapped pair still compiles. Keep this order in step with the constructor call in bind.
   */
  public FragmentCalculatorDrawBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView btnDelete, @NonNull ShapeableImageView btnEraser, @NonNull ShapeableImageView btnPaint, @NonNull ShapeableImageView btnRedo, @NonNull ShapeableImageView btnUndo, @NonNull DrawZoomView drawView, @NonNull ProgressBar imgLoading, @NonNull MathStepView formulaView, @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvSolveProblem, @NonNull View viewBottom, @NonNull View viewCut, @NonNull View viewInput) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEraser = btnEraser;
    this.btnPaint = btnPaint;
    this.btnRedo = btnRedo;
    this.btnUndo = btnUndo;
    this.drawView = drawView;
    this.imgLoading = imgLoading;
    this.formulaView = formulaView;
    this.tvHint = tvHint;
    this.tvSolveProblem = tvSolveProblem;
    this.viewBottom = viewBottom;
    this.viewCut = viewCut;
    this.viewInput = viewInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculatorDrawBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // Lookups run in the order below, and the first failure ends the block with id set to that ID;
    // views after it are not searched.
    missingId: {
      id = R.id.btnDelete;
      // Each lookup's generic result is cast to the declared type, so an ID on a view of another
      // class throws ClassCastException rather than the named exception.
      ShapeableImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEraser;
      ShapeableImageView btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.btnPaint;
      ShapeableImageView btnPaint = ViewBindings.findChildViewById(rootView, id);
      if (btnPaint == null) {
        break missingId;
      }

      id = R.id.btnRedo;
      ShapeableImageView btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      ShapeableImageView btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.drawView;
      DrawZoomView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      // The guideline is looked up so that a layout without it fails here, but the result is
      // neither stored nor passed to the constructor.
      id = R.id.guideline;
      View _guideline = ViewBindings.findChildViewById(rootView, id);
      if (_guideline == null) {
        break missingId;
      }

      // Because the guideline check comes before this one, a layout missing both reports the
      // guideline.
      id = R.id.imgLoading;
      ProgressBar imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.formulaView;
      MathStepView formulaView = ViewBindings.findChildViewById(rootView, id);
      if (formulaView == null) {
        break missingId;
      }

      id = R.id.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvSolveProblem;
      AppCompatTextView tvSolveProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvSolveProblem == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewCut;
      View viewCut = ViewBindings.findChildViewById(rootView, id);
      if (viewCut == null) {
        break missingId;
      }

      id = R.id.viewInput;
      View viewInput = ViewBindings.findChildViewById(rootView, id);
      if (viewInput == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root must be a ConstraintLayout for
      // the cast to pass.
      return new FragmentCalculatorDrawBinding((ConstraintLayout) rootView, btnDelete, btnEraser, btnPaint, btnRedo, btnUndo, drawView, imgLoading, formulaView, tvHint, tvSolveProblem, viewBottom, viewCut, viewInput);
    }
    // Example: with the five buttons and drawView found but no guideline, id is R.id.guideline
    // here and the message carries a name of the form package:id/guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
