// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/activity_splash.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageTitleSplash;

  @NonNull
  public final AppCompatTextView textAppNameOnboarding;

  public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageTitleSplash, @NonNull AppCompatTextView textAppNameOnboarding) {
    this.rootView = rootView;
    this.imageTitleSplash = imageTitleSplash;
    this.textAppNameOnboarding = textAppNameOnboarding;
  }

  /** Callers in the tree pass a trailing int that told merged bindings apart; it is ignored. */
  public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageTitleSplash, @NonNull AppCompatTextView textAppNameOnboarding, int marker) {
    this(rootView, imageTitleSplash, textAppNameOnboarding);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.imageTitleSplash;
      ImageView imageTitleSplash = ViewBindings.findChildViewById(rootView, id);
      if (imageTitleSplash == null) {
        break missingId;
      }

      id = R.id.textAppNameOnboarding;
      AppCompatTextView textAppNameOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (textAppNameOnboarding == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, imageTitleSplash, textAppNameOnboarding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
