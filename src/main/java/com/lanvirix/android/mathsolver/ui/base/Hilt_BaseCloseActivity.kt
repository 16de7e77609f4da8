package com.lanvirix.android.mathsolver.ui.base

/**
 * Hilt's base for BaseCloseActivity: the component plumbing of Hilt_BaseActivity. BaseCloseActivity
 * has no @Inject fields, so injecting sets nothing.
 */
abstract class Hilt_BaseCloseActivity : Hilt_BaseActivity() {
    override fun inject() {
    }
}
