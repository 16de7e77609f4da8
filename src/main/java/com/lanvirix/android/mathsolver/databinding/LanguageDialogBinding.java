// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/language_dialog.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

public final class LanguageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUseLanguage;

  public LanguageDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUseLanguage) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.tvUseLanguage = tvUseLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageDialogBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUseLanguage;
      AppCompatTextView tvUseLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvUseLanguage == null) {
        break missingId;
      }

      return new LanguageDialogBinding((ConstraintLayout) rootView, tvCancel, tvTitle, tvUseLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
