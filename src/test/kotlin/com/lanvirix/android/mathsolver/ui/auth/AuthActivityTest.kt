package com.lanvirix.android.mathsolver.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.auth2.AccountFragment
import app.auth2.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.MathApiServer
import java.util.concurrent.TimeUnit

/**
 * The login screens against the API stand-in. Every request of these screens first shows the
 * loading spinner (`withLoading` → `BaseActivity.setLoading(true)`), whose layout is an NPFog id
 * (README): the jobs are followed up to the request reaching the stand-in, where they stop.
 */
@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {
    private val server = MathApiServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs get() = context.getSharedPreferences(context.packageName + "_preferences", 0)

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        // A device on a network with internet, as the screens check before each request.
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    /** Waits (bounded) for the request, which runs on an IO thread, to reach the stand-in. */
    private fun awaitServer(until: () -> Boolean) {
        repeat(250) { if (until()) return; Thread.sleep(20) }
    }

    private fun FragmentActivity.screen() = supportFragmentManager.findFragmentById(R.id.frameContainer)

    /** Opens the screen; the idle also moves the clock past the first-click guard (600 ms after boot). */
    private fun openAuth(intent: Intent? = null): FragmentActivity =
        Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
            .also { ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS) }

    /** Stores a session where the login flows store it (ActionDispatcher 4/6). */
    private fun signedIn(email: String) {
        val session = server.logIn(email)
        prefs.edit().putString("KEY_ACCESS_TOKEN", session.accessToken)
            .putString("KEY_REFRESH_TOKEN", session.refreshToken).putString("KEY_EMAIL_LOGIN", email).commit()
    }

    @Test
    fun emailGetsACodeOnlyWhenWellFormed() {
        val email = "new.user@example.com"
        val login = openAuth().screen() as LoginFragment
        val mail = login.binding.edtMail

        mail.setText("")
        assertFalse(login.binding.btnContinue.isEnabled)
        mail.setText("not-an-email")
        assertFalse(login.binding.btnContinue.isEnabled)
        assertEquals(View.VISIBLE, login.binding.tvInvalidEmail.visibility)

        mail.setText(email)
        assertTrue(login.binding.btnContinue.isEnabled)
        login.binding.btnContinue.performClick()
        awaitServer { server.lastOtp(email) != null }
        assertNotNull("the stand-in mails a code", server.lastOtp(email))
        // Next: the spinner (NPFog layout), then OtpFragment; the job stops at the spinner.
    }

    @Test
    fun reopenedAuthShowsTheAccountAndLogOutEmptiesIt() {
        signedIn("ada@example.com")
        val activity = openAuth()
        val account = activity.screen() as AccountFragment
        account.requireView().findViewById<View>(R.id.btnLogOut)!!.performClick()
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)

        assertEquals("", prefs.getString("KEY_ACCESS_TOKEN", null))
        assertEquals("", prefs.getString("KEY_REFRESH_TOKEN", null))
        assertEquals("", prefs.getString("KEY_EMAIL_LOGIN", null))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        assertTrue(openAuth().screen() is LoginFragment)
    }

    @Test
    fun deleteAccountRemovesTheUserOnTheServer() {
        signedIn("bob@example.com")
        val account = openAuth().screen() as AccountFragment
        account.requireView().findViewById<View>(R.id.btnDeleteAccount)!!.performClick()
        awaitServer { server.user("bob@example.com") == null }
        assertNull(server.user("bob@example.com"))
        // Next: the spinner (NPFog layout), then logout; the job stops at the spinner.
    }

    @Test
    fun inviteLeadsToLogin() {
        val intent = Intent(context, InviteActivity::class.java).putExtra("from_screen", "HistoryFragment")
        val invite = Robolectric.buildActivity(InviteActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        invite.findViewById<View>(R.id.viewButtonCreateAccount)!!.performClick()

        val next = shadowOf(invite).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, next.component?.className)
        assertEquals("HistoryFragment", next.getStringExtra("from_screen"))
        assertTrue(openAuth(next).screen() is LoginFragment)
    }

    @Test
    fun googleIdTokenSignsInOnTheServer() {
        val login = openAuth().screen() as LoginFragment
        // Stand-in for the account Google Sign-In returns: only what the app reads (its id token).
        val account = GoogleSignInAccount.zaa(null, "google-id-token", null, null, null, null, null,
            Long.MAX_VALUE / 1000, "stand-in", emptySet<com.google.android.gms.common.api.Scope>())
        login.signInWithGoogle(account)
        awaitServer { server.calls.any { it.path == "auth/google" } }
        assertTrue(server.calls.any { it.method == "POST" && it.path == "auth/google" })
        // Next: the spinner (NPFog layout), then tokens and the purchase restore; the job stops at the spinner.
    }
}
