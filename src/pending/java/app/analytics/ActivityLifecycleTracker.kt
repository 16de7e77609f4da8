/*
 * Process-wide tracker that, once initialized, stores the application id, registers a feature with
 * FeatureRegistry and listens to activity lifecycle callbacks. The current session is held in a
 * volatile field, and an inactivity timer can be cancelled under a shared lock.
 */
package app.analytics

import android.app.Application
import app.ads.Feature
import app.ads.FeatureInitializer
import app.ads.FeatureRegistry
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object ActivityLifecycleTracker {

    private val lock = Any()
    val TAG: String = ActivityLifecycleTracker::class.java.canonicalName
        ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"
    @Volatile
    private var currentSession: SessionInfo? = null
    private val backgroundExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val sessionExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val activityCount = AtomicInteger(0)
    private val isTracking = AtomicBoolean(false)

    private var _currentActivity: WeakReference<Any?>? = null
    private var appId: String? = null
    private var previousActivityName: String? = null
    private var lastResumeTime: Long = 0
    private var sessionInterruptions = 0

    @Volatile
    private var inactivityFuture: ScheduledFuture<*>? = null

    fun initialize(application: Application, applicationId: String?) {
        // The atomic compareAndSet lets only the first call proceed; any later call returns at
        // once, even with a different id, and leaves appId unchanged.
        if (!isTracking.compareAndSet(/* expectedValue = */ false, /* newValue = */ true)) {
            return
        }

        FeatureRegistry.register(FeatureInitializer(10), Feature.CodelessEvents)
        appId = applicationId
        application.registerActivityLifecycleCallbacks(ActivityCallbacks(1))
    }

    fun getSessionId(): UUID? {
        // Returns null while no session has been started.
        return if (currentSession != null) {
            currentSession?.sessionId
        } else null
    }

    fun cancelCurrentTimer() {
        // Cancelling and clearing the timer both happen under the lock, so concurrent callers see
        // a consistent future.
        synchronized(lock) {
            if (inactivityFuture != null) {
                // Passing false lets a task that is already running finish without being
                // interrupted.
                inactivityFuture?.cancel(false)
            }
            // The field is cleared in every case, so calling this twice is harmless.
            inactivityFuture = null
        }
    }
}
