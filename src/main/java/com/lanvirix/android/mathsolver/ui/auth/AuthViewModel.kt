package com.lanvirix.android.mathsolver.ui.auth

import androidx.lifecycle.ViewModel
import coroutine.bindTo
import coroutine.trackWith
import model.AuthRequest
import repository.LocalRepository
import repository.NetworkRepository

class AuthViewModel(
    private val localRepository: LocalRepository,
    private val networkRepository: NetworkRepository
) : ViewModel() {
    /**
     * Unlike uploadDrawing, this result is passed through trackWith before bindTo, and both
     * receive this ViewModel.
     */
    fun authenticate(request: AuthRequest) = networkRepository
        .authenticate(request)
        .trackWith(this)
        .bindTo(this)
}
