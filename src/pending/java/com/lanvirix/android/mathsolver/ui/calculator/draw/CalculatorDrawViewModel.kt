/*
 * Forwards a device id and multipart part to the network repository's uploadDrawing and binds the
 * result to this ViewModel.
 */
package com.lanvirix.android.mathsolver.ui.calculator.draw

import androidx.lifecycle.ViewModel
import coroutine.bindTo
import okhttp3.MultipartBody
import app.devicerepo.DeviceRepository as NetworkRepository

class CalculatorDrawViewModel(
    private val networkRepository: NetworkRepository
) : ViewModel() {
    fun uploadDrawing(
        deviceId: String,
        body: MultipartBody.Part
    ) = networkRepository.uploadDrawing(deviceId, body)
        .bindTo(this)
}
