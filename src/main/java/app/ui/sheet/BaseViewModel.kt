package app.ui.sheet

import androidx.lifecycle.ViewModel
import app.error.ChatError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base of the app's view models: whether a request the screen waits on is running, and the
 * errors of its requests, both shown by the screen (AppFragment).
 */
abstract class BaseViewModel : ViewModel() {
    val isLoading = MutableStateFlow(false)

    val errors = MutableSharedFlow<ChatError>(extraBufferCapacity = 8)
}
