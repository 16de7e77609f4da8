/*
 * A ViewModel with no state or methods, obtained by ScanResultActivity through viewModels().
 */
package com.lanvirix.android.mathsolver.ui.scan

import androidx.lifecycle.ViewModel

class ScanResultViewModel : ViewModel() {
}
