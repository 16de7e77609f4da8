/*
 * A ViewModel that keeps the local repository and declares no methods.
 */
package com.lanvirix.android.mathsolver.ui.more

import androidx.lifecycle.ViewModel
import app.devicerepo.LocalRepository

class MoreViewModel(
    private val localRepository: LocalRepository
) : ViewModel() {
}
