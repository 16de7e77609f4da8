/*
 * Attaches exception to cause as suppressed, calling Throwable.addSuppressed unless the SDK
 * version is known and below 19, where the parent's suppress is used instead.
 */
package app.exception

import app.suppression.ThrowableSuppressor

open class SuppressionGuard : ThrowableSuppressor() {

    override fun suppress(cause: Throwable, exception: Throwable) {
        val sdkVersion = AndroidSdkVersion.sdkVersion
        if (sdkVersion != null && sdkVersion < 19) {
            super.suppress(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
