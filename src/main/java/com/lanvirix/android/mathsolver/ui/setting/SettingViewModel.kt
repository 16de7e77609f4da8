package com.lanvirix.android.mathsolver.ui.setting

import androidx.lifecycle.ViewModel
import repository.LocalRepository

class SettingViewModel(private val localRepository: LocalRepository) : ViewModel() {
}
