package app.auth

import app.error.ChatError
import app.flow.catchError
import app.flow.onEachValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

@Suppress("MagicNumber")
internal fun CoroutineScope.loadToken(authenticator: TokenAuthenticator): Job? {
    // The shared AuthHolder is created on the first call.
    if (AuthHolder.instance == null) {
        AuthHolder.instance = AuthHolder()
    }
    val authHolder = AuthHolder.instance!!

    // When mathApi is null, nothing is started and null is returned.
    return authHolder.mathApi?.let { api ->
        val refreshCoroutine =
            flow<Any?> {
                refreshToken(
                    authenticator,
                    api
                )
            }
        // The refresh runs on Dispatchers.IO. Its flow is chained with
        // SaveTokensContinuation and NoOpContinuation and then started in this scope.
        val task = refreshCoroutine.flowOn(Dispatchers.IO)
        catchError(
            NoOpContinuation(2, null) as suspend (ChatError) -> Unit,
            onEachValue(SaveTokensContinuation(authenticator, null) as suspend (Any?) -> Unit, task)
        ).launchIn(this)
    }
}
