package app.ui2

/**
 * What the repository flows emit for one request: SuccessResult with the body, or ErrorResult.
 */
sealed class Result<out T>
