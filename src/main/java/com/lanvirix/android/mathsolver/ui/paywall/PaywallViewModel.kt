package com.lanvirix.android.mathsolver.ui.paywall

import androidx.lifecycle.ViewModel
import repository.LocalRepository
import repository.NetworkRepository

class PaywallViewModel(
    private val localRepository: LocalRepository,
    private val networkRepository: NetworkRepository
) : ViewModel() {
}
