package app.ui2

/**
 * Success branch of Result; value may be null.
 */
data class SuccessResult<out T>(val value: T) : Result<T>()
