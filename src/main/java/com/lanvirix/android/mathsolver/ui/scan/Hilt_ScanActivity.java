/*
 * Abstract activity base that passes its layout id to BaseActivity and runs injection through
 * generatedComponent(), cast to ScanActivityComponent and then ActivityInjector.
 */
package com.lanvirix.android.mathsolver.ui.scan;

import injector.ActivityInjector;

import com.lanvirix.android.mathsolver.ui.base.BaseActivity;

import scancomponent.ScanActivityComponent;

public abstract class Hilt_ScanActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_ScanActivity(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Runs the generated member injection only once.
  @Override
  public final void inject() {
    if (!injected) {
      // The flag is set before the call, so an injection that throws is not retried.
      injected = true;
      ((ActivityInjector) ((ScanActivityComponent) generatedComponent())).inject();
    }
  }
}
