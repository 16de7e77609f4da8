/*
 * A ViewModel that keeps the network repository privately and declares no methods.
 */
package com.lanvirix.android.mathsolver.ui.more.howtouse

import androidx.lifecycle.ViewModel
import app.devicerepo.DeviceRepository as NetworkRepository

class HowToUseViewModel(
    private val networkRepository: NetworkRepository
) : ViewModel() {
}
