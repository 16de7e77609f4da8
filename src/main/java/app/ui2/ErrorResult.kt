/*
 * Failure branch of Result, carrying the ChatError behind it.
 */
package app.ui2

import app.error.ChatError

data class ErrorResult(val error: ChatError) : Result<Nothing>()
