package app.indexing

import android.app.Activity
import android.os.Handler
import app.analytics.ViewUtils
import app.background.ActionRunnable
import viewtree.ViewTreeBuilder
import capture.ScreenshotCallable
import safety.CrashGuard
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import timeline.ThreadPool

/**
 * Timer task that captures the current activity's screenshot and view tree and hands the JSON to a
 * pool action. Each step's failure goes to CrashGuard or is swallowed, and the task stops early
 * when any guarded class is flagged.
 */
internal class ScreenshotTask(indexer: ViewIndexer) : TimerTask() {
    private val indexer: ViewIndexer

    init {
        this.indexer = indexer
    }

    override fun run() {
        try {
            val c: Class<*> = ViewIndexer::class.java
            // Calls into ViewIndexer are skipped once CrashGuard has flagged the class as
            // crashing.
            val indexerCrashing = CrashGuard.isObjectCrashing(c)
            val k = this.indexer
            var activityReference: Reference<Activity>? = null
            if (!indexerCrashing) {
                try {
                    activityReference = k.activityRef
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(c, e)
                }
            }
            val activity = activityReference!!.get()

            val rootView = ViewUtils.getRootView2(activity)
            // skip taking screenshot if check fails
            if (activity == null || rootView == null) {
                return
            }
            val activityName = activity.javaClass.simpleName

            // The app indexing switch lives in IndexingState. Stop if that class is flagged or the
            // switch is off.
            val a: Class<*> = IndexingState::class.java
            if (CrashGuard.isObjectCrashing(a)) {
                return
            }
            try {
                if (!IndexingState.isAppIndexingEnabled.get()) {
                    return
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(a, e)
                return
            }
            // the screenshot is taken on the main thread; wait at most one second for it
            val future = FutureTask(ScreenshotCallable(rootView))
            var mainHandler: Handler? = null
            if (!CrashGuard.isObjectCrashing(c)) {
                try {
                    mainHandler = k.mainHandler
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(c, e)
                }
            }
            mainHandler!!.post(future)

            // Stays empty if the main thread gives no screenshot within one second or capture
            // throws. The tree is still built and sent.
            var screenshot: String? = ""
            try {
                screenshot = future.get(1, TimeUnit.SECONDS)
            } catch (e: Exception) {
                ViewIndexer.tag
            }

            // Payload shape: {"screenname": simple activity class name, "screenshot": ..., "view":
            // [root tree]}.
            val viewTree = JSONObject()
            try {
                viewTree.put("screenname", activityName)
                viewTree.put("screenshot", screenshot)
                val treeArray = JSONArray()
                treeArray.put(ViewTreeBuilder.buildViewTree(rootView))
                viewTree.put("view", treeArray)
            } catch (_: JSONException) {
                ViewIndexer.tag
            }
            val tree = viewTree.toString()
            if (CrashGuard.isObjectCrashing(c)) {
                return
            }
            try {
                // Checks both the class and this indexer instance before dispatching.
                if (CrashGuard.isObjectCrashing(k)) {
                    return
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(c, e)
                return
            }
            try {
                // Action 24 takes the serialized tree and the indexer, so the rest of the work
                // runs on the pool instead of the timer thread.
                ThreadPool.executor().execute(ActionRunnable(24, tree, k))
            } catch (e: Throwable) {
                try {
                    CrashGuard.handleThrowable(k, e)
                } catch (e2: Throwable) {
                    CrashGuard.handleThrowable(c, e2)
                }
            }
        } catch (_: Exception) {
            ViewIndexer.tag
        }
    }
}
