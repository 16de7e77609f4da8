/*
 * A ViewModel that keeps the local repository and declares no methods.
 */
package com.lanvirix.android.mathsolver.ui.rating

import androidx.lifecycle.ViewModel
import app.devicerepo.LocalRepository

class RateViewModel(
    private val localRepository: LocalRepository
) : ViewModel() {
}
