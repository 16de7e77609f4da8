package app.ui2

/**
 * Success branch of Result; value is Any? and may be null, so callers cast.
 */
data class Success(val value: Any?) : Result()
