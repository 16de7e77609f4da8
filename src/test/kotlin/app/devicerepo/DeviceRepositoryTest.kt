/*
 * Exercises DeviceRepository, through RemoteRepository and the app's MathApi, against a local
 * MathApiServer: OTP login, paged history with deletions, and access-token refresh. Tokens live in
 * LocalRepository's preferences, which the tests write directly to set up a signed-in state. Each
 * repository call returns a Flow, and the helpers below read its first Result.
 */
package app.devicerepo

import androidx.test.core.app.ApplicationProvider
import app.api.MathApi
import app.coroutines2.RemoteRepository
import app.di.AppComponent
import app.error.ApiError
import app.model.MathResult
import app.model.User
import app.ui2.ErrorResult
import app.ui2.Result
import app.ui2.SuccessResult
import data.network.request.AuthRequest
import data.network.request.OtpRequest
import data.network.response.BaseResponse
import data.network.response.LoginOTPResponse
import data.network.response.OTPResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.MathApiServer

@RunWith(RobolectricTestRunner::class)
class DeviceRepositoryTest {
    private val server = MathApiServer()
    private lateinit var component: AppComponent
    private lateinit var repository: DeviceRepository
    private lateinit var local: LocalRepository

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        component = AppComponent(ApplicationProvider.getApplicationContext())
        repository = DeviceRepository(RemoteRepository(component.mathApi.get() as MathApi))
        local = component.localRepository()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    /**
     * Blocks on the first emission only; any later emissions are not read.
     */
    private fun Flow<Result<Any?>>.result(): Result<Any?> = runBlocking { first() }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Flow<Result<Any?>>.data(): T = ((result() as SuccessResult<*>).value as BaseResponse<T>).data as T

    private fun saveTokens(access: String?, refresh: String?) =
        local.preferences.edit().putString("KEY_ACCESS_TOKEN", access).putString("KEY_REFRESH_TOKEN", refresh).commit()

    @Test
    fun emailOtpLogsInAndReadsTheUser() {
        val email = "ada@example.com"
        assertTrue(repository.sendOtp(AuthRequest(email)).result() is SuccessResult<*>)
        val code = server.lastOtp(email)!!

        // Picks a code that surely differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        val wrong = repository.verifyOtp(OtpRequest(email, if (code == "000000") "111111" else "000000")).result()
        assertTrue((wrong as ErrorResult).error is ApiError)

        val otp: OTPResponse = repository.verifyOtp(OtpRequest(email, code)).data()
        // Only the access token from verification is stored; loginOtp then replaces it with the
        // session's token pair.
        saveTokens(otp.accessToken, null)
        val session: LoginOTPResponse = repository.loginOtp().data()
        saveTokens(session.token, session.refreshToken)

        val user: User = repository.getCurrentUser().data()
        assertEquals(email, user.email)
    }

    @Test
    fun historyPagesAndDeletes() {
        val email = "bob@example.com"
        val tokens = server.logIn(email)
        saveTokens(tokens.accessToken, tokens.refreshToken)
        server.seedHistory(25, email = email)

        // 25 seeded entries at 20 per page give 20 entries on page 1 and 5 on page 2.
        val firstPage: List<MathResult> = repository.getHistory("device-1", 1).data()
        assertEquals(20, firstPage.size)
        val secondPage: List<MathResult> = repository.getHistory("device-1", 2).data()
        assertEquals(5, secondPage.size)

        val gone = firstPage.take(2).map { it.id!! }
        assertTrue(repository.deleteHistories("device-1", gone).result() is SuccessResult<*>)
        assertEquals(23, server.history(email = email).size)
        assertTrue(server.history(email = email).none { it.id in gone })

        assertTrue(repository.deleteAllHistories("device-1").result() is SuccessResult<*>)
        assertEquals(emptyList<MathResult>(), repository.getHistory("device-1", 1).data<List<MathResult>>())
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        val email = "cy@example.com"
        val tokens = server.logIn(email)
        saveTokens(tokens.accessToken, tokens.refreshToken)
        server.expireAccessTokens()

        val user: User = repository.getCurrentUser().data()
        assertEquals(email, user.email)
        // A successful refresh rotates both tokens in preferences, so neither matches what the
        // test first stored.
        assertNotEquals(tokens.accessToken, local.authToken)
        assertNotEquals(tokens.refreshToken, local.preferences.getString("KEY_REFRESH_TOKEN", null))
    }

    @Test
    fun aRefusedRefreshEndsTheCallWithTheServersAnswer() {
        val tokens = server.logIn("di@example.com")
        saveTokens(tokens.accessToken, "unknown-refresh-token")
        server.expireAccessTokens()

        // One retry with the unchanged token, then the 401 itself (not OkHttp's follow-up limit).
        val error = (repository.getCurrentUser().result() as ErrorResult).error as ApiError
        assertEquals("401", error.code)
    }
}
