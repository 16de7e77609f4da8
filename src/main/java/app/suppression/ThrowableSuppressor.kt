/*
 * Attaches exception to cause as suppressed, and does nothing when addSuppressed was not found.
 */
package app.suppression

open class ThrowableSuppressor() {
    constructor(variant: Int) : this()

    open fun suppress(cause: Throwable, exception: Throwable) {
        SuppressedReflection.addSuppressedMethod?.invoke(cause, exception)
    }
}
