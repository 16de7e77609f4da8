// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/activity_auth.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  public ActivityAuthBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  /** Callers in the tree pass a trailing int that told merged bindings apart; it is ignored. */
  public ActivityAuthBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContainer, int marker) {
    this(rootView, frameContainer);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
