package com.lanvirix.android.mathsolver.ui.more

import androidx.lifecycle.ViewModel
import repository.LocalRepository

class MoreViewModel(
    private val localRepository: LocalRepository
) : ViewModel() {
}
