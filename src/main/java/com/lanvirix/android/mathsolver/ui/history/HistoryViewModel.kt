/*
 * A ViewModel that keeps the given network repository and declares no methods.
 */
package com.lanvirix.android.mathsolver.ui.history

import androidx.lifecycle.ViewModel
import app.devicerepo.DeviceRepository as NetworkRepository

class HistoryViewModel(private val repository: NetworkRepository) : ViewModel() {
}
