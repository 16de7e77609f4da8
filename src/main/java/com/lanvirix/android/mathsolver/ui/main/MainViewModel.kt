/*
 * A ViewModel taking local and network repositories; only the local one is kept as a property.
 */
package com.lanvirix.android.mathsolver.ui.main

import androidx.lifecycle.ViewModel
import app.devicerepo.LocalRepository
import app.devicerepo.DeviceRepository as NetworkRepository

class MainViewModel(
    private val localRepository: LocalRepository,
    repository: NetworkRepository
) : ViewModel() {
}
