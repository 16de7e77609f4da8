/*
 * Small view and device helpers: a factory for back callbacks, a guarded lookup of an activity's
 * root view, a build-property emulator check, and two texture-matrix transforms.
 */
package app.analytics

import android.app.Activity
import android.opengl.Matrix
import android.os.Build
import android.view.View
import app.crash.CrashGuard
import backdispatch.BackCallback
import backdispatch.OnBackEventAction
import backdispatch.OnBackStateAction

object ViewUtils {
    fun createBackCallback(
        onBackStarted: OnBackEventAction,
        onBackProgressed: OnBackEventAction,
        onBackInvoked: OnBackStateAction,
        onBackCancelled: OnBackStateAction
    ): BackCallback {
        return BackCallback(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled)
    }

    /**
     * Returns null when CrashGuard has flagged this class, when the activity or its window is
     * null, or when the lookup throws.
     */
    fun getRootView2(activity: Activity?): View? {
        if (CrashGuard.isObjectCrashing(ViewUtils::class.java)) {
            return null
        }
        if (activity == null) return null
        return try {
            val window = activity.window ?: return null
            val decorView = window.decorView
            decorView.rootView
        } catch (ignored: Exception) {
            null
        } catch (ex: Throwable) {
            CrashGuard.handleCrash(ViewUtils::class.java, ex)
            null
        }
    }

    val DEFAULT_VALUE = 0
    fun isEmulator(): Boolean {
        // Because && binds tighter than ||, the brand and device checks count only when both start
        // with "generic".
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains(
            "Emulator"
        ) || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || Build.BRAND.startsWith(
            "generic"
        ) && Build.DEVICE.startsWith("generic") || "google_sdk" == Build.PRODUCT
    }

    // Rotates the texture matrix around the center of the texture.
    fun rotateTexture(texMtx: FloatArray, angle: Float) {
        // android.opengl.Matrix post-multiplies, so coordinates are shifted by (-0.5,-0.5) first,
        // rotated by angle degrees about z, then shifted back; with 90, the point (1,0.5) maps to
        // (0.5,1).
        Matrix.translateM(texMtx, 0, 0.5f, 0.5f, 0.0f)
        Matrix.rotateM(texMtx, 0, angle, 0.0f, 0.0f, 1.0f)
        Matrix.translateM(texMtx, 0, -0.5f, -0.5f, 0.0f)
    }

    // Flips the texture matrix vertically.
    fun flipTexture(texMtx: FloatArray) {
        // The same pattern mirrors y about 0.5, giving y' = 1 - y; for example, 0.25 becomes 0.75
        // while x is unchanged.
        Matrix.translateM(texMtx, 0, 0.0f, 0.5f, 0.0f)
        Matrix.scaleM(texMtx, 0, 1.0f, -1.0f, 1.0f)
        Matrix.translateM(texMtx, 0, -0.0f, -0.5f, 0.0f)
    }

}
