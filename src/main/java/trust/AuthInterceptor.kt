package trust

import android.content.Context
import app.devicerepo.LocalRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every request with the stored access token, when there is one. The "isAuthorizable"
 * marker that some endpoints declare is only for this client and is not sent.
 */
class AuthInterceptor(private val tokenStore: LocalRepository, context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().removeHeader("isAuthorizable")
        val token = tokenStore.authToken
        if (token.isNotEmpty()) {
            builder.header("Authorization", "Bearer $token")
        }
        return chain.proceed(builder.build())
    }
}
