/*
 * Wraps a downstream collector so each value first runs through a side-effect transform and is
 * then passed on as the same object. In modes 0 and 1, a failing transform becomes an extra mapped
 * error result instead of ending collection.
 */
package app.ui2

import app.network.ApiErrors
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 hands error values to transform, mode 1 success values, any other mode every value.
// When transform fails, an error result is emitted before the original value.
class ExceptionSafeCollector(
    val downstream: FlowCollector<Any?>,
    val transform: suspend (Any?) -> Unit,
    val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Modes 0 and 1 cast value to Result, so a non-Result value throws ClassCastException.
        val forwarded = when (mode) {
            0 -> {
                val result = value as Result<*>
                // An ErrorResult whose error is null, like any non-error result, skips transform.
                val throwable = (result as? ErrorResult)?.error
                if (throwable != null) {
                    try {
                        transform(throwable)
                    } catch (e: Exception) {
                        // Only Exception is caught; a thrown Error still escapes emit.
                        downstream.emit(ErrorResult(ApiErrors.mapError(e)))
                    }
                }
                result
            }
            1 -> {
                val result = value as Result<*>
                if (result is SuccessResult<*>) {
                    try {
                        transform(result.value)
                    } catch (e: Exception) {
                        downstream.emit(ErrorResult(ApiErrors.mapError(e)))
                    }
                }
                result
            }
            else -> {
                // Here transform is unguarded, so its exception leaves emit before anything is
                // forwarded.
                transform(value)
                value
            }
        }
        downstream.emit(forwarded)
    }
}
