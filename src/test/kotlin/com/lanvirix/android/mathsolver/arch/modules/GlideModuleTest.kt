package com.lanvirix.android.mathsolver.arch.modules

import android.content.Context
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GlideModuleTest {

    /** Glide, started as the image screens start it, finds the app's @GlideModule. */
    @Test
    fun glideFindsTheAppGlideModule() {
        Glide.tearDown() // Glide is one per process: another test may have started it already
        ShadowLog.setLoggable("Glide", Log.DEBUG)
        Glide.get(ApplicationProvider.getApplicationContext<Context>())
        val logs = ShadowLog.getLogsForTag("Glide").map { it.msg }
        assertEquals(listOf("Discovered AppGlideModule from annotation: ${GlideModule::class.java.name}"),
            logs.filter { "GeneratedAppGlideModule" in it || "AppGlideModule from annotation" in it })
    }
}
