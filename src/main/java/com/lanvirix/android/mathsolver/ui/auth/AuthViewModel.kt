package com.lanvirix.android.mathsolver.ui.auth

import app.flow.handleErrors
import app.flow.withLoading
import app.ui.sheet.BaseViewModel
import data.network.request.AuthRequest
import app.devicerepo.LocalRepository
import app.devicerepo.DeviceRepository as NetworkRepository

class AuthViewModel(
    private val localRepository: LocalRepository,
    private val networkRepository: NetworkRepository
) : BaseViewModel() {
    /**
     * Unlike uploadDrawing, this result is passed through withLoading before handleErrors, and both
     * receive this ViewModel.
     */
    fun authenticate(request: AuthRequest) = networkRepository
        .authenticate(request)
        .withLoading(this)
        .handleErrors(this)
}
