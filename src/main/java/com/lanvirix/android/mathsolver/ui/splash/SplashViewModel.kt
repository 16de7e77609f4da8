package com.lanvirix.android.mathsolver.ui.splash

import base.BaseViewModel

import javax.inject.Inject

import repository.LocalRepository

/**
 * Only the local repository is injected for the splash screen.
 */
class SplashViewModel @Inject constructor(
    val localRepository: LocalRepository,
) : BaseViewModel()
