/*
 * A back press finishes the screen through a callback tied to this activity's lifecycle, added
 * after the parent onCreate.
 */
package com.lanvirix.android.mathsolver.ui.base

import android.os.Bundle
import androidx.activity.addCallback

abstract class BaseCloseActivity: Hilt_BaseCloseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this@BaseCloseActivity) {
            finish()
        }
    }
}
