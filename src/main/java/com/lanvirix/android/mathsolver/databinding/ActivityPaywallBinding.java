// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/activity_paywall.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lanvirix.android.mathsolver.R;

/**
 * Binds activity_paywall, a layout with a FrameLayout root and no ids to look up. inflate and bind
 * both reach the constructor, which only keeps that root for getRoot.
 */
public final class ActivityPaywallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public ActivityPaywallBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_paywall, null, false));
  }

  @NonNull
  public static ActivityPaywallBinding bind(@NonNull View rootView) {
    // A null rootView fails here with an exception naming rootView, while a root of another type
    // fails in the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityPaywallBinding((FrameLayout) rootView);
  }
}
