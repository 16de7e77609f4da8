// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/step_item.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;
import com.lanvirix.android.mathsolver.ui.widget.MathStepView;

/**
 * Binds a step row: the root, a ConstraintLayout named bSolution, two text views and a
 * MathStepView.
 */
public final class StepItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bSolution;

  @NonNull
  public final AppCompatTextView tvCounter;

  @NonNull
  public final AppCompatTextView tvMethod;

  @NonNull
  public final MathStepView vMath;

  public StepItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bSolution, @NonNull AppCompatTextView tvCounter, @NonNull AppCompatTextView tvMethod, @NonNull MathStepView vMath) {
    this.rootView = rootView;
    this.bSolution = bSolution;
    this.tvCounter = tvCounter;
    this.tvMethod = tvMethod;
    this.vMath = vMath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToParent false, so parent only supplies LayoutParams; the root is
   * then added by hand when asked. With attachToParent true, parent must not be null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static StepItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static StepItemBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // Lookup order is bSolution, tvCounter, tvMethod, vMath. A break carries the failing id out of
    // the block.
    missingId: {
      id = R.id.bSolution;
      ConstraintLayout bSolution = ViewBindings.findChildViewById(rootView, id);
      if (bSolution == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      AppCompatTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvMethod;
      AppCompatTextView tvMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvMethod == null) {
        break missingId;
      }

      id = R.id.vMath;
      MathStepView vMath = ViewBindings.findChildViewById(rootView, id);
      if (vMath == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new StepItemBinding((ConstraintLayout) rootView, bSolution, tvCounter, tvMethod, vMath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
