/*
 * A ViewModel that keeps the local repository and declares no methods.
 */
package com.lanvirix.android.mathsolver.ui.setting

import androidx.lifecycle.ViewModel
import app.devicerepo.LocalRepository

class SettingViewModel(private val localRepository: LocalRepository) : ViewModel() {
}
