/*
 * Answers OkHttp authentication challenges by running a token refresh and retrying the request
 * with a Bearer Authorization header.
 */
package app.auth

import app.devicerepo.LocalRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(@JvmField val localRepository: LocalRepository) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val url = response.request.url.toString()

        // For a URL with "login" in it, null is returned and OkHttp gives up instead of
        // retrying.
        return if (url.contains("login")) {
            null
        } else {
            // runBlocking waits for the job loadToken launches in its scope, so authToken is read
            // after the refresh.
            runBlocking { loadToken(this@TokenAuthenticator) }
            val authHeader = "Bearer " + localRepository.authToken
            // An unchanged header means no new token, and null stops endless retries.
            if (authHeader == response.request.header("Authorization")) return null
            response.request.newBuilder()
                .header("Authorization", authHeader)
                .build()
        }
    }
}
