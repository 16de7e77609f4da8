/*
 * Abstract activity base that passes its layout id to BaseActivity and runs injection through
 * generatedComponent(), cast to GraphActivityComponent and then ActivityInjector.
 */
package com.lanvirix.android.mathsolver.ui.solution.graph;

import injector.ActivityInjector;

import com.lanvirix.android.mathsolver.ui.base.BaseActivity;

import graphcomponent.GraphActivityComponent;

public abstract class Hilt_GraphActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_GraphActivity(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Runs the generated member injection only once.
  @Override
  public final void inject() {
    // Any call after the first, even if the first one threw, returns without doing anything.
    if (!injected) {
      injected = true;
      ((ActivityInjector) ((GraphActivityComponent) generatedComponent())).inject();
    }
  }
}
