package com.lanvirix.android.mathsolver.ui.main

import androidx.lifecycle.ViewModel
import repository.LocalRepository
import repository.NetworkRepository

/**
 * repository has no val, so it is only a constructor parameter and this instance does not keep it.
 */
class MainViewModel(
    private val localRepository: LocalRepository,
    repository: NetworkRepository
) : ViewModel() {
}
