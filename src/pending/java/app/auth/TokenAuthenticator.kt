package app.auth

import app.devicerepo.LocalRepository
import com.google.android.gms.internal.ads.fx
import java.util.Objects
import kotlin.text.x_2
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(val localRepository: LocalRepository) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val url = response.request.url.toString()
        Objects.toString(response.request.url)

        // When x_2.s matches the URL with "login", null is returned and OkHttp gives up instead of
        // retrying.
        return if (x_2.s(url, "login")) {
            null
        } else {
            fx.e0 { loadToken(this@TokenAuthenticator) }
            // The retried request carries the authToken that localRepository holds when this
            // header is built.
            response.request.newBuilder()
                .header("Authorization", "Bearer " + localRepository.authToken)
                .build()
        }
    }
}
