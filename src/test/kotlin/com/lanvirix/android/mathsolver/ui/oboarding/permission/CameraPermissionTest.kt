/*
 * Checks CameraPermissionActivity under Robolectric. A click on the allow button must request only
 * CAMERA. A granted result must then start MainActivity with the short_code extra carried over and
 * finish the permission screen. No system dialog appears: the test grants the permission on the
 * application shadow and calls onRequestPermissionsResult itself with the request code Robolectric
 * recorded.
 */
package com.lanvirix.android.mathsolver.ui.oboarding.permission

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Button
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.MathApiServer
import java.util.concurrent.TimeUnit

/** The permission screen asks for the camera; once the user grants it, Main opens. */
@RunWith(RobolectricTestRunner::class)
class CameraPermissionTest {
    private val server = MathApiServer()

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    @Test
    fun grantingTheCameraOpensMain() {
        // Reached from a deep link: the short code travels on to Main.
        val intent = android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), CameraPermissionActivity::class.java)
            .putExtra("short_code", "sat")
        // setup() runs the activity up to resumed; the short idle runs anything posted during
        // startup before the click.
        val activity = Robolectric.buildActivity(CameraPermissionActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        activity.findViewById<Button>(R.id.btnAllowCamera)!!.performClick()
        // Robolectric records the last permission request, so its permissions and request code can
        // be checked and replayed.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // The user taps Allow in the system dialog.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The grant on the application shadow comes first, so the app's own permission check
        // agrees with the result passed here.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        // MainActivity must be started with the same short code the screen was opened with.
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main?.component?.className)
        assertEquals("sat", main?.getStringExtra("short_code"))
        assertTrue(activity.isFinishing)
    }
}
