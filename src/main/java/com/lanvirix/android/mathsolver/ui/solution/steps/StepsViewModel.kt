/*
 * Exposes the local and device repositories handed to its @Inject constructor, adding no behavior
 * beyond BaseViewModel.
 */
package com.lanvirix.android.mathsolver.ui.solution.steps

import app.ui.sheet.BaseViewModel

import javax.inject.Inject

import app.devicerepo.LocalRepository
import app.devicerepo.DeviceRepository as Repository

class StepsViewModel @Inject constructor(
    val localRepository: LocalRepository,
    val repository: Repository
) : BaseViewModel()
