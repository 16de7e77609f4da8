/*
 * Checks that scan and solution tracking calls end up as Firebase Analytics events, in order.
 * RecordingFirebaseAnalytics is a Robolectric shadow whose logEvent appends to a shared list
 * instead of sending anything. The test takes the scan tracker from the app's own component,
 * builds a SolutionViewModel around it by hand, and compares the logged event names and one
 * parameter.
 */
package app.chat

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.api.MathApi
import app.devicerepo.DeviceRepository
import app.coroutines2.RemoteRepository
import app.di.AppComponent
import app.models.Course
import app.models.Topic
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Records what reaches Firebase Analytics' client, in place of its upload. */
@Implements(FirebaseAnalytics::class)
class RecordingFirebaseAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }

    companion object {
        /**
         * The list lives in the companion so that it outlasts each shadow instance. Because it is
         * shared across tests, the test clears it before logging.
         */
        val events = mutableListOf<Pair<String, Bundle?>>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingFirebaseAnalytics::class])
class ScanToSolutionAnalyticsTest {

    /**
     * The scan screen's trackers and the solution screen's view model, as the app's singleton
     * component builds them, log a scan-to-solution run; each event reaches FirebaseAnalytics.
     */
    @Test
    fun scanToSolutionEventsReachFirebaseAnalytics() {
        RecordingFirebaseAnalytics.events.clear()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        val app = ApplicationProvider.getApplicationContext<Context>() as MathApp
        val component = app.generatedComponent() as AppComponent

        val scan = component.scanTrackingManager.get()
        scan.startTrackingScan()
        scan.logSubjectSelected(Course.Math)
        scan.logScanCrop(Course.Math)
        // The view model gets the same scan tracker instance, so its finishing event lands after
        // the three scan events in one list.
        val solution = SolutionViewModel(app, component.localRepository(),
            DeviceRepository(RemoteRepository(component.mathApi.get() as MathApi)),
            scan, component.examRepository.get())
        solution.trackSolutionFinished(Course.Math, Topic.Unknow)

        assertEquals(
            listOf("fb_scan_started", "fb_scan_subject_selected", "fb_scan_cropped", "fb_solution_finished"),
            RecordingFirebaseAnalytics.events.map { it.first })
        // Index 1 is the subject-selected event, and its bundle carries the course name.
        assertEquals("Math", RecordingFirebaseAnalytics.events[1].second?.getString("subject"))
    }
}
