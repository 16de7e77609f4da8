/*
 * An Android ViewModel with no state or methods of its own.
 */
package com.lanvirix.android.mathsolver.ui.calculator

import androidx.lifecycle.ViewModel

class CalculatorViewModel : ViewModel()
