package app.flow

import app.error.ChatError
import app.ui2.ErrorResult
import app.ui2.SuccessResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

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
