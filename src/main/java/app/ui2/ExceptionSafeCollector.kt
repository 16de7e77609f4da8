package app.ui2

import errors.ErrorMapper
import flow.Collector

// Mode 0 hands error values to transform, mode 1 success values, any other mode every value.
// When transform fails, an error result is emitted before the original value.
class ExceptionSafeCollector(
    val upstream: Collector<Any?>,
    val transform: suspend (Any?) -> Unit,
    val mode: Int
) : Collector<Any?> {
    override suspend fun emit(value: Any?) {
        val r = when (mode) {
            0 -> {
                // In modes 0 and 1 a value that is not a Result throws ClassCastException.
                val result = value as Result<*>
                val throwable = (result as? ErrorResult)?.error
                // A result without an error skips transform but is still forwarded.
                if (throwable != null) {
                    try {
                        transform(throwable)
                    } catch (e: Exception) {
                        upstream.emit(ErrorResult(ErrorMapper.fromException(e)))
                    }
                }
                result
            }
            1 -> {
                val result = value as Result<*>
                if (result is SuccessResult) {
                    try {
                        transform(result.value)
                    } catch (e: Exception) {
                        upstream.emit(ErrorResult(ErrorMapper.fromException(e)))
                    }
                }
                result
            }
            else -> {
                // Here a failing transform is not caught: the exception leaves emit and the value
                // is never forwarded.
                transform(value)
                value
            }
        }
        upstream.emit(r)
    }
}
