package app.auth

import app.capture.CaptureTask
import com.google.android.gms.internal.ads.ex
import coroutines.CoroutineScope
import coroutines.Job
import dispatch.CoroutineDispatchers
import flowops.FlowOperators

@Suppress("MagicNumber")
internal fun CoroutineScope.loadToken(authenticator: TokenAuthenticator): Job? {
    // The shared AuthHolder is created on the first call.
    if (AuthHolder.instance == null) {
        AuthHolder.instance = AuthHolder()
    }
    val authHolder = AuthHolder.instance!!

    // When sessionStore is null, nothing is started and null is returned.
    return authHolder.sessionStore?.let { remoteRepository ->
        remoteRepository.toString()
        val refreshCoroutine =
            CaptureTask<Any?> {
                refreshToken(
                    authenticator,
                    remoteRepository
                )
            }
        // The refresh runs on CoroutineDispatchers.background. Its flow is chained with
        // SaveTokensContinuation and NoOpContinuation and then started in this scope.
        val task = ex.I(refreshCoroutine, CoroutineDispatchers.background)
        ex.r0(
            FlowOperators.wrapStep(
                NoOpContinuation(2, null),
                FlowOperators.applyStep(SaveTokensContinuation(authenticator, null), task)
            ),
            this
        )
    }
}
