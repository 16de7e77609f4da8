package com.lanvirix.android.mathsolver.ui.rating

import androidx.lifecycle.ViewModel
import repository.LocalRepository

class RateViewModel(
    private val localRepository: LocalRepository
) : ViewModel() {
}
