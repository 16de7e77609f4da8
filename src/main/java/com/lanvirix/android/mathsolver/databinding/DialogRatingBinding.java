// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/dialog_rating.xml.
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

/**
 * Binds the rating dialog layout: a ConstraintLayout root, four text views and one separator view,
 * each found once in bind and kept in a final field.
 */
public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvPrimaryAction;

  @NonNull
  public final AppCompatTextView tvSecondaryAction;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Held as a plain View, so bind accepts any view class that carries this ID.
   */
  @NonNull
  public final View viewSeparator2;

  /**
   * Four parameters share the AppCompatTextView type, so swapping two of them still compiles; the
   * order must match the call in bind.
   */
  public DialogRatingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvPrimaryAction, @NonNull AppCompatTextView tvSecondaryAction, @NonNull AppCompatTextView tvTitle, @NonNull View viewSeparator2) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvPrimaryAction = tvPrimaryAction;
    this.tvSecondaryAction = tvSecondaryAction;
    this.tvTitle = tvTitle;
    this.viewSeparator2 = viewSeparator2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against the parent so the root gets layout parameters from it, but attaches only
    // when attachToParent is true. A null parent works when attachToParent is false and causes
    // NullPointerException when it is true.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // Lookups stop at the first failure. For example, if tvDescription and tvPrimaryAction are
    // found but tvSecondaryAction is not, the break leaves id equal to R.id.tvSecondaryAction and
    // the two later views are never searched.
    missingId: {
      id = R.id.tvDescription;
      // A view with this ID whose class is not AppCompatTextView throws ClassCastException here,
      // because the generic return type is cast to the declared type.
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPrimaryAction;
      AppCompatTextView tvPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryAction == null) {
        break missingId;
      }

      id = R.id.tvSecondaryAction;
      AppCompatTextView tvSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewSeparator2;
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new DialogRatingBinding((ConstraintLayout) rootView, tvDescription, tvPrimaryAction, tvSecondaryAction, tvTitle, viewSeparator2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
