/*
 * Abstract activity base that passes its layout id to BaseActivity and runs injection through
 * generatedComponent(), cast to ScanResultActivityComponent and then ActivityInjector.
 */
package com.lanvirix.android.mathsolver.ui.scan;

import injector.ActivityInjector;

import com.lanvirix.android.mathsolver.ui.base.BaseActivity;

import scancomponent.ScanResultActivityComponent;

public abstract class Hilt_ScanResultActivity extends BaseActivity {
  /**
   * The field is public and mutable, so setting it back to false lets inject() run the injection
   * again.
   */
  public boolean injected = false;

  public Hilt_ScanResultActivity(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Runs the generated member injection only once.
  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((ActivityInjector) ((ScanResultActivityComponent) generatedComponent())).inject();
    }
  }
}
