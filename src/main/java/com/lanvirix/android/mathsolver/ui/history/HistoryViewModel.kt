package com.lanvirix.android.mathsolver.ui.history

import androidx.lifecycle.ViewModel
import repository.NetworkRepository

class HistoryViewModel(private val repository: NetworkRepository) : ViewModel() {
}
