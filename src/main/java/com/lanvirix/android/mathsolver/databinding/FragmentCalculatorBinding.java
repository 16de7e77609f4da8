// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_calculator.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.lanvirix.android.mathsolver.R;
import com.lanvirix.android.mathsolver.ui.widget.NonSwipeAbleViewPager;

public final class FragmentCalculatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final TabLayout tabCalculator;

  @NonNull
  public final NonSwipeAbleViewPager viewPager;

  public FragmentCalculatorBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgBack, @NonNull TabLayout tabCalculator, @NonNull NonSwipeAbleViewPager viewPager) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tabCalculator = tabCalculator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculatorBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tabCalculator;
      TabLayout tabCalculator = ViewBindings.findChildViewById(rootView, id);
      if (tabCalculator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NonSwipeAbleViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentCalculatorBinding((ConstraintLayout) rootView, imgBack, tabCalculator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
