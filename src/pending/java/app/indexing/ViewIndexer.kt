package app.indexing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import safety.CrashGuard
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.concurrent.RejectedExecutionException
import org.json.JSONException
import timeline.GraphRequest
import timeline.GraphResponse
import timeline.LoggingBehavior
import logging.LogSink
import timeline.ThreadPool
import app.background.ActionRunnable

/**
 * Holds the activity weakly so a pending screenshot does not keep a finished activity alive.
 * ScreenshotTask returns when it finds null.
 */
internal class ViewIndexer(activity: Activity) {

    /**
     * The screenshot must be taken on the main thread, so ScreenshotTask posts its capture to this
     * handler.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var timer: Timer? = null
    val activityRef: WeakReference<Activity>
    var lastScreenshot: String? = null

    init {
        this.activityRef = WeakReference<Activity>(activity)
    }

    /**
     * Hands ScreenshotTask to the pool as action 23. If the executor rejects it, this round is
     * silently skipped.
     */
    fun schedule() {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            val screenshotTask: ScreenshotTask = ScreenshotTask(this)
            try {
                ThreadPool.executor().execute(ActionRunnable(23, this, screenshotTask))
            } catch (_: RejectedExecutionException) {
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }

    /**
     * executeAndWait blocks, so call this off the main thread. A "success" of "true" records d as
     * lastScreenshot. A present "is_app_indexing_enabled" overwrites the shared switch even when
     * success is not "true".
     */
    fun handleResponse(req: GraphRequest?, d: String?) {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            if (req == null) {
                return
            }

            val res: GraphResponse = req.executeAndWait()
            try {
                val response = res.jsonObject
                if (response != null) {
                    if ("true" == response.optString("success")) {
                        LogSink.log(
                            LoggingBehavior.APP_EVENTS, TAG,
                            "Successfully send UI component tree to server"
                        )
                        this.lastScreenshot = d
                    }

                    if (response.has("is_app_indexing_enabled")) {
                        val stored = response.getBoolean("is_app_indexing_enabled")
                        val c: Class<*> = IndexingState::class.java
                        if (!CrashGuard.isObjectCrashing(c)) {
                            try {
                                IndexingState.isAppIndexingEnabled.set(stored)
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(c, e)
                            }
                        }
                    }
                } else {
                    res.error.toString()
                }
            } catch (_: JSONException) {
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }

    companion object {
        private val TAG: String = ViewIndexer::class.java.canonicalName ?: ""
        /**
         * Returns null instead of the tag once ViewIndexer is flagged as crashing.
         */
        val tag: String?
            get() {
                if (CrashGuard.isObjectCrashing(ViewIndexer::class.java)) {
                    return null
                }
                try {
                    return TAG
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(ViewIndexer::class.java, e)
                    return null
                }
            }
    }
}
