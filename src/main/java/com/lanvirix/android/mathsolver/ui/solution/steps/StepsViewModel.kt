package com.lanvirix.android.mathsolver.ui.solution.steps

import base.BaseViewModel

import javax.inject.Inject

import repository.LocalRepository
import repository.Repository

/**
 * Exposes both injected repositories to the steps screen; adds no state here.
 */
class StepsViewModel @Inject constructor(
    val localRepository: LocalRepository,
    val repository: Repository
) : BaseViewModel()
