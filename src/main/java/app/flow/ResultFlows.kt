package app.flow

import app.error.ChatError
import app.ui.sheet.BaseViewModel
import app.ui2.ErrorResult
import app.ui2.SuccessResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Runs action with the body of each SuccessResult that passes; every item goes on unchanged.
 */
fun <T> onEachValue(action: suspend (Any?) -> Unit, flow: Flow<T>): Flow<T> =
    flow.onEach { if (it is SuccessResult<*>) action(it.value) }

/**
 * Runs action with the error of each ErrorResult that passes; every item goes on unchanged.
 */
fun <T> catchError(action: suspend (ChatError) -> Unit, flow: Flow<T>): Flow<T> =
    flow.onEach { if (it is ErrorResult) action(it.error) }

/**
 * The view model shows its loading state from the start of collection to its end.
 */
fun <T> Flow<T>.withLoading(viewModel: BaseViewModel): Flow<T> =
    onStart { viewModel.isLoading.value = true }.onCompletion { viewModel.isLoading.value = false }

/**
 * Each ErrorResult that passes is handed to the view model's errors for the screen to show.
 */
fun <T> Flow<T>.handleErrors(viewModel: BaseViewModel): Flow<T> =
    onEach { if (it is ErrorResult) viewModel.errors.tryEmit(it.error) }
