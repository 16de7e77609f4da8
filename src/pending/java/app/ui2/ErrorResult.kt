package app.ui2

import app.error.ChatError

/**
 * Failure branch of Result, wrapping a ChatError.
 */
data class Error(val error: ChatError) : Result()
