/*
 * A ViewModel that holds both the local and network repositories privately and declares no
 * methods.
 */
package com.lanvirix.android.mathsolver.ui.paywall

import androidx.lifecycle.ViewModel
import app.devicerepo.LocalRepository
import app.devicerepo.DeviceRepository as NetworkRepository

class PaywallViewModel(
    private val localRepository: LocalRepository,
    private val networkRepository: NetworkRepository
) : ViewModel() {
}
