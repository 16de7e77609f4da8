package com.lanvirix.android.mathsolver.ui.more.howtouse

import androidx.lifecycle.ViewModel
import repository.NetworkRepository

class HowToUseViewModel(
    private val networkRepository: NetworkRepository
) : ViewModel() {
}
