/*
 * A ViewModel keeping the local repository and a page list.
 */
package com.lanvirix.android.mathsolver.ui.oboarding

import androidx.lifecycle.ViewModel
import app.devicerepo.LocalRepository

class OnboardingViewModel(
    private val localRepository: LocalRepository
) : ViewModel() {
    /**
     * Starts empty; callers replace the whole list.
     */
    var pages: List<Any> = listOf()
}
