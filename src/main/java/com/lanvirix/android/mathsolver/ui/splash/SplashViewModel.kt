/*
 * Exposes only the local repository from its @Inject constructor and adds no behavior beyond
 * BaseViewModel.
 */
package com.lanvirix.android.mathsolver.ui.splash

import app.ui.sheet.BaseViewModel

import javax.inject.Inject

import app.devicerepo.LocalRepository

class SplashViewModel @Inject constructor(
    val localRepository: LocalRepository,
) : BaseViewModel()
