package com.lanvirix.android.mathsolver.ui.solution

import base.BaseViewModel

import javax.inject.Inject

import repository.LocalRepository
import repository.Repository

/**
 * Exposes both injected repositories to the solution screen; adds no state here.
 */
class SolutionViewModel @Inject constructor(
    val localRepository: LocalRepository,
    val repository: Repository
) : BaseViewModel()
