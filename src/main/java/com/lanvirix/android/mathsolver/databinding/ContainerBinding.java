// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/container.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

public final class ContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View viewAskExpert;

  @NonNull
  public final ConstraintLayout viewRoot;

  public ContainerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull View viewAskExpert, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.viewAskExpert = viewAskExpert;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.viewAskExpert;
      View viewAskExpert = ViewBindings.findChildViewById(rootView, id);
      if (viewAskExpert == null) {
        break missingId;
      }

      return new ContainerBinding((ConstraintLayout) rootView, ivClose, viewAskExpert, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
