// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_onboarding.xml.
package com.lanvirix.android.mathsolver.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the onboarding screen's root, tutorial image, player view and title; it has no bind
 * method, so the caller finds each view and passes it in.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgTutorial;

  /**
   * A Media3 PlayerView; the binding only holds the reference and attaches no player, so any
   * playback setup is left to the code that uses this field.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  public FragmentOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgTutorial, @NonNull PlayerView playerView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgTutorial = imgTutorial;
    this.playerView = playerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
