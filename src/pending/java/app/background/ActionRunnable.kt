/*
 * Runs one small deferred action chosen by the integer tag, casting the two untyped constructor
 * arguments to the types that action needs. Each tag is its own path: player video-size and
 * surface updates, a scan-result guide popup, token refresh completion, install and library
 * reporting, event queueing, persistence and flushing, view indexing, feature checks, and a
 * one-time provider hand-off. The instance keeps no state of its own. Shared state lives in the
 * objects passed in and in singletons such as EventQueue, ProcessedEventCache and TokenManager.
 * Callers must pair each tag with arguments of the expected types, and any tag not listed falls to
 * the lazy provider set branch.
 */
package app.background

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatTextView
import androidx.media3.ui.PlayerView

import activities.ActivityKind
import activities.ActivityPayload
import analytics.AnalyticsCollector
import analytics.ExceptionEvent
import analytics.StringEvent
import app.compat.DispatchHandler
import app.compat.VideoDimensions
import app.indexing.IndexingEventLogger
import app.indexing.ViewIndexer
import app.scanresult.GuideDismissListener
import app.scanresult.ScanResultClickHandler
import app.ui.prediction.ViewFocusListener
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.ads.Ug
import components.DeferredProvider
import components.LazyProviderSet
import crashguard.CrashGuard
import events.AppTokenKey
import events.EventBatch
import events.EventLoggerImpl
import events.EventPersistence
import events.EventQueue
import events.FeatureCallback
import events.FeatureSetup
import events.FlushCause
import events.InternalEventLogger
import events.LoggedEvent
import extraction.SeekTable
import helpers.SdkHelpers
import holders.TargetHolder
import inject.ComponentProvider
import listenerevents.ListenerEvent
import mediacommon.ValueConsumer
import playback.PlayerComponentListener
import prefs.EventSettings
import sdkcore.SdkCompanion
import sdkinternal.Feature
import sdkinternal.FeatureChecker
import sdkinternal.Hashing
import spherical.SurfaceTextureHost
import suggestions.ProcessedEventCache
import tasks.TaskTracker
import tokens.TokenAccess
import video.VideoEventDispatcher
import video.VideoRendererState
import video.VideoSizeListener

import timeline.GraphResponse
import timeline.LoggingBehavior
import timeline.RequestBatch
import timeline.RequestCallback
import timeline.SdkException
import timeline.SessionToken
import timeline.ThreadPool
import timeline.TokenManager
import timeline.TokenRefreshCallback

import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import np.NPFog

import org.json.JSONException

// Runs one of several small deferred actions; [tag] selects which one.
class ActionRunnable(val tag: Int, val first:Any?, val second:Any?): Runnable{
    /**
     * Reads tag once and runs exactly one branch. Arguments are cast only inside that branch, so a
     * wrong argument type shows up as a ClassCastException when the action runs, not when it is
     * created.
     */
    override fun run() {
        when(tag){
            // Tags 0 and 1 pass second unchanged to the consumer or seek-table setter held in
            // first, and a null value is passed through as it is.
            0 -> (first as ValueConsumer).accept(second as LimitDialogManager?)
            1 -> (first as ExplainType).setSeekTable(second as SeekTable?)
            // Tag 4 reaches the renderer through the holder's target and reports the new
            // dimensions to its event listener. Tag 5 does the same directly on a size listener.
            4 -> ((first as TargetHolder).target as VideoRendererState).eventListener.onSizeChanged(second as VideoDimensions?)
            5 -> (first as VideoSizeListener).onSizeChanged(second as VideoDimensions?)
            6 -> {
                val dispatcher = first as VideoEventDispatcher
                val videoSize = second as VideoDimensions?
                val player = (dispatcher.listener as PlayerComponentListener).player
                // The size is stored on the player before the event is sent, so a listener that
                // reads player.videoSize while handling the event sees the new value.
                player.videoSize = videoSize
                player.listeners.sendEvent(25, ListenerEvent(22, videoSize))
            }
            7 -> {
                val dispatcher = first as VideoEventDispatcher
                val error = second as Exception?
                val collector = (dispatcher.listener as PlayerComponentListener).player.analytics as AnalyticsCollector
                // The same event time is used as the sendEvent time and inside the event object,
                // so the two always agree. The name-reporting branch below follows the same
                // pattern.
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1030, ExceptionEvent(eventTime, error, 0))
            }
            8 -> {
                val dispatcher = first as VideoEventDispatcher
                val name = second as String?
                val collector = (dispatcher.listener as PlayerComponentListener).player.analytics as AnalyticsCollector
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1019, StringEvent(eventTime, name, 1))
            }
            9 -> {
                // Tag 9 moves the host and all of its players onto a new Surface built from the
                // incoming texture.
                val texture = second as SurfaceTexture
                (first as SurfaceTextureHost).let{ host ->
                    val dest = host.surfaceTexture
                    val oldSurface = host.surface
                    val surface = Surface(texture)
                    // The host fields are replaced and each listener's player is switched to the
                    // new surface before the old texture and surface are released, so players are
                    // moved off the old surface before it goes away.
                    host.surfaceTexture = texture
                    host.surface = surface
                    for (component in host.listeners)
                       ( component as PlayerComponentListener).player.setVideoSurface( surface)

                    // On the first attach both old values are null, and nothing is released.
                    if (dest != null)
                        dest.release()
                    if (oldSurface != null)
                        oldSurface.release()
                }
            }
            10 -> PlayerView.a(first as PlayerView, second as Bitmap?)
            11 -> (first as Runnable).let{
                val tracker = second as TaskTracker?
                try {
                    // Tag 11 finishes the tracker in finally, so it is marked finished even when
                    // the runnable throws, and the exception still propagates afterwards.
                    it.run()
                } finally {
                    tracker!!.finish()
                }
            }
            12 -> {
                val activity = first as ScanResultActivity
                val anchor = second as AppCompatTextView
                // Tag 12 inflates the guide content and shows it as a popup sitting just above the
                // anchor text view.
                val content = LayoutInflater.from(activity).inflate(NPFog.d(2135187498), null)
                val closeButton = content.findViewById<View>(NPFog.d(2135122429))!!
                ViewUtils.setOnSafeClick(closeButton, ScanResultClickHandler(activity, 5))
                // Both measure specs use size 0 with mode 0, which is UNSPECIFIED, so the content
                // reports its natural height.
                content.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
                // The popup is at most 104dp tall
                val height = Math.min(ViewUtils.dpToPx(104, anchor), content.measuredHeight)
                // A width of -1 is MATCH_PARENT. The height is the clamped value: for example, a
                // natural height of 400px against 104dp = 312px on a 3x screen gives 312.
                val window = PopupWindow(content, -1, height)
                window.isOutsideTouchable = true
                window.setOnDismissListener(GuideDismissListener(0, activity))
                // The window is kept on the activity as guidePopup, and the dismiss listener is
                // given the activity as well.
                activity.guidePopup = window
                // showAsDropDown places the popup below the anchor's bottom edge. The offset
                // -anchor.height - height lifts it so its bottom meets the anchor's top. With an
                // anchor of 48px and a height of 312, yoff is -360.
                window.showAsDropDown(anchor, 0, -anchor.height - height)
            }
            13 -> {
                // Tag 13 ends by asking the token manager to refresh its current token.
                val tokenManager = first as TokenManager
                Ug.z(second)
                tokenManager.refreshCurrentToken()
            }
            14 -> {
                val context = first as Context
                val applicationId = second as String
                // Tag 14 reports an app install and does nothing at all while CrashGuard reports
                // ThreadPool as crashing.
                if (!CrashGuard.isCrashing(ThreadPool.INSTANCE)) {
                    try {
                        val attributionIds = SdkHelpers.attributionIds(context)
                        val preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                        // Appending "ping" to the application id gives each id its own timestamp
                        // key. The default of 0 means the install was never reported for that id.
                        val pingKey = applicationId + "ping"
                        val lastPing = preferences.getLong(pingKey, 0L)
                        // The payload is built before the already-reported check. A JSON failure
                        // is rethrown as SdkException with a fixed message.
                        val payload = try {
                            ActivityPayload.build(ActivityKind.MOBILE_INSTALL_EVENT, attributionIds,
                                SdkHelpers.anonymousDeviceId(context), ThreadPool.getLimitEventUsage(context), context)
                        } catch (e: JSONException) {
                            throw SdkException("An error occurred while publishing install.", e)
                        }
                        // The install referrer is added to the payload only when one is available.
                        val referrer = EventSettings.installReferrer()
                        if (referrer != null) {
                            payload.put("install_referrer", referrer)
                        }
                        // The request path is the application id followed by "/activities".
                        val path = String.format("%s/activities", applicationId)
                        val request = SdkCompanion.newPostRequest(null, path, payload, null)
                        // The install is reported only once per application id
                        if (lastPing == 0L && request.executeAndWait().error == null) {
                            // Because && short-circuits, the request is sent only when lastPing is
                            // 0. The timestamp is written only when the response has no error, so
                            // a failed send is tried again on a later run.
                            val editor = preferences.edit()
                            editor.putLong(pingKey, System.currentTimeMillis())
                            editor.apply()
                            SdkHelpers.log(LoggingBehavior.APP_EVENTS, "H4.t", "MOBILE_APP_INSTALL has been logged")
                        }
                    } catch (e: Exception) {
                    } catch (tr: Throwable) {
                        // Exceptions are dropped here, and any other Throwable is passed to
                        // CrashGuard for ThreadPool.
                        CrashGuard.handleThrowable(ThreadPool.INSTANCE, tr)
                    }
                }
            }
            15 -> {
                // Tag 15 first delivers each (callback, response) pair in list order, then
                // completes every token-refresh callback in the batch.
                val callbacks = first as ArrayList<*>
                val requests = second as RequestBatch
                for (pair in callbacks) {
                    val entry = pair as Pair<*, *>
                    (entry.first as RequestCallback).onCompleted(entry.second as GraphResponse)
                }
                for (callback in requests.callbacks) {
                    val refreshCallback = callback as TokenRefreshCallback
                    val token = refreshCallback.token
                    val result = refreshCallback.refreshResult
                    val permissionsCallSucceeded = refreshCallback.permissionsCallSucceeded
                    val permissions = refreshCallback.permissions
                    val declinedPermissions = refreshCallback.declinedPermissions
                    val expiredPermissions = refreshCallback.expiredPermissions
                    val tokenManager = refreshCallback.tokenManager
                    val newToken = result.accessToken as String?
                    val expiresAt = result.expiresAt
                    val dataAccessExpirationTime = result.dataAccessExpirationTime as Long?
                    val graphDomain = result.graphDomain as String?
                    try {
                        val companion = TokenManager.companion
                        // Nothing is replaced when there is no current token.
                        if (companion.tokenManager().currentToken != null) {
                            val currentToken = companion.tokenManager().currentToken
                            // Only replace the token if it still belongs to the same user
                            if (currentToken?.userId == token.userId &&
                                (permissionsCallSucceeded.get() || newToken != null || expiresAt != 0)) {
                                // The expiry is chosen in this order: an absolute expiresAt in
                                // seconds wins, then expiresIn seconds relative to now, otherwise
                                // the old expiry is kept. For example, expiresIn = 3600 gives now
                                // + 3,600,000 ms.
                                var expires = token.expires
                                if (result.expiresAt != 0) {
                                    expires = Date(result.expiresAt * 1000L)
                                } else if (result.expiresIn != 0) {
                                    val now = Date().time
                                    expires = Date(result.expiresIn * 1000L + now)
                                }
                                // Each field falls back to the old token's value. The three
                                // permission lists come from the refresh only when the permissions
                                // call succeeded, and the last-refresh time is set to now.
                                val refreshedToken = SessionToken(
                                    newToken ?: token.token,
                                    token.applicationId,
                                    token.userId,
                                    if (permissionsCallSucceeded.get()) permissions else token.permissions,
                                    if (permissionsCallSucceeded.get()) declinedPermissions else token.declinedPermissions,
                                    if (permissionsCallSucceeded.get()) expiredPermissions else token.expiredPermissions,
                                    token.source,
                                    expires,
                                    Date(),
                                    if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L) else token.dataAccessExpirationTime,
                                    graphDomain ?: token.graphDomain
                                )
                                companion.tokenManager().setCurrentToken(refreshedToken, true)
                            }
                        }
                    } finally {
                        // Clearing refreshInProgress in finally means it is reset whether the
                        // token was replaced, skipped for a different user, or an exception was
                        // thrown.
                        tokenManager.refreshInProgress.set(false)
                    }
                }
            }
            17 -> {
                // Tag 17 queues one logged event for its token key.
                val tokenKey = first as AppTokenKey
                val event = second as LoggedEvent
                if (!CrashGuard.isCrashing(EventQueue::class.java)) {
                    try {
                        val store = EventQueue.store
                        synchronized(store) {
                            // The add happens under the store's lock. When batchFor returns null,
                            // the safe call skips the add.
                            store.batchFor(tokenKey)?.add(event)
                        }
                        val flushBehavior = when (InternalEventLogger.helpers.kind) {
                            6 -> EventSettings.flushBehavior()
                            else -> EventSettings.flushBehavior()
                        }
                        // If the flush behavior is anything but 2 and the store holds more than
                        // 100 events, it flushes at once. For example, the 101st event flushes
                        // with EVENT_THRESHOLD. Otherwise a single flush is scheduled 15 seconds
                        // out, unless one is already pending.
                        if (flushBehavior != 2 && EventQueue.store.eventCount() > 100) {
                            EventQueue.flush(FlushCause.EVENT_THRESHOLD)
                        } else if (EventQueue.scheduledFlush == null) {
                            EventQueue.scheduledFlush = EventQueue.executor.schedule(EventQueue.flushRunnable, 15L, TimeUnit.SECONDS)
                        }
                    } catch (tr: Throwable) {
                        CrashGuard.handleThrowable(EventQueue::class.java, tr)
                    }
                }
            }
            18 -> {
                val tokenKey = first as AppTokenKey
                val batch = second as EventBatch
                if (!CrashGuard.isCrashing(EventQueue::class.java)) {
                    try {
                        // Tag 18 writes the batch for the key through EventPersistence, under the
                        // same crash guard as event queueing.
                        EventPersistence.persist(tokenKey, batch)
                    } catch (tr: Throwable) {
                        CrashGuard.handleThrowable(EventQueue::class.java, tr)
                    }
                }
            }
            19 -> {
                // Tag 19 detects which optional library classes are on the classpath and logs an
                // initialize event when that set changes.
                val extras = first as Context
                val logger = second as EventLoggerImpl
                val globalExtras = Bundle();
                val criteriaArrays = arrayOf(
                    arrayOf("com.facebook.core.Core", "core_lib_included")
                    ,arrayOf("com.facebook.login.Login", "login_lib_included")
                    ,arrayOf("com.facebook.share.Share", "share_lib_included")
                    ,arrayOf("com.facebook.places.Places", "places_lib_included")
                    ,arrayOf("com.facebook.messenger.Messenger", "messenger_lib_included")
                    ,arrayOf("com.facebook.applinks.AppLinks", "applinks_lib_included")
                    ,arrayOf("com.facebook.marketing.Marketing", "marketing_lib_included")
                    ,arrayOf("com.facebook.gamingservices.GamingServices", "gamingservices_lib_included")
                    ,arrayOf("com.facebook.all.All", "all_lib_included")
                    ,arrayOf("com.android.billingclient.api.BillingClient", "billing_client_lib_included")
                    ,arrayOf("com.android.vending.billing.IInAppBillingService", "billing_service_lib_included")
                )

                // One bit per library class found on the classpath
                var libraryBitmask = 0;

                // Entry j sets bit j when Class.forName finds its class, and a
                // ClassNotFoundException leaves the bit clear. If only entries 0 and 9 are
                // present, the mask is 1 | 512 = 513.
                for(j in 0..criteriaArrays.size - 1){
                    try {
                        Class.forName(criteriaArrays[j][0])
                        globalExtras.putInt(criteriaArrays[j][1], 1)
                        libraryBitmask = libraryBitmask or (1 shl j)
                    }catch (e:ClassNotFoundException){}
                }

                val sharedPrefs = extras.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
                // The event is logged only when the mask differs from the stored one. The stored
                // default is 0, so a device where none of the classes is found never logs it.
                if(sharedPrefs.getInt("kitsBitmask", 0) != libraryBitmask){
                    sharedPrefs.edit().putInt("kitsBitmask", libraryBitmask).apply()
                    logger.logEvent("fb_sdk_initialize", globalExtras);
                }
            }
            20 -> {
                // Tag 20 evaluates the view only when it is an EditText. Other views are ignored,
                // and failures are reported to CrashGuard.
                val v = first as View
                (second as ViewFocusListener).let{
                    focusListener
                        ->
                    if (!CrashGuard.isCrashing(ViewFocusListener::class.java))
                        try {
                            if(v is EditText)focusListener.evaluateEditText(v)
                        }catch (tr: Throwable){
                            CrashGuard.handleThrowable(ViewFocusListener::class.java, tr);
                        }
                }
            }
            21 -> {
                val code = first as Int?
                val processedEvents = second as List<Nothing>
                // Tag 21 handles a send result code: excluded codes and codes that are not retry
                // codes change nothing.
                if (!ProcessedEventCache.excludedCodes.contains(code)) {
                    if (ProcessedEventCache.retryCodes.contains(code)) {
                        // For a retry code, the events are put back at the front of the pending
                        // list and the count is increased. Counts 0 to 4 requeue, and at 5 the
                        // pending list is cleared and the count reset, so at most five requeues
                        // happen in a row.
                        if (ProcessedEventCache.retryCount >= 5) {
                            ProcessedEventCache.pendingEvents().clear()
                            ProcessedEventCache.retryCount = 0;
                        } else {
                            ProcessedEventCache.pendingEvents().addAll(0, processedEvents)
                            ProcessedEventCache.retryCount++;
                        }
                    }
                }
            }
            22 -> {
                val eventName = first as String
                val extras = second as Bundle
                if(!CrashGuard.isCrashing(IndexingEventLogger::class.java)) {
                    try {
                        // Tag 22 logs the event implicitly through a new InternalEventLogger built
                        // on the application context.
                        InternalEventLogger(ThreadPool.getApplicationContext()).logger.logImplicitly(eventName, extras)
                    } catch (tr: Throwable) {
                        CrashGuard.handleThrowable(IndexingEventLogger::class.java, tr)
                    }
                }
            }
            23 -> {
                (first as ViewIndexer).let{ viewIndexer->
                    val indexingTask = second as TimerTask
                    if(!CrashGuard.isCrashing(ViewIndexer::class.java)) {
                        try {
                            try {
                                // Tag 23 restarts indexing. The old timer is cancelled, and
                                // lastScreenshot is cleared so the next tree is sent even if it is
                                // unchanged. The task then runs at once and every 1000 ms on a new
                                // Timer, kept in viewIndexer.timer.
                                viewIndexer.timer?.cancel()
                                viewIndexer.lastScreenshot = null
                                Timer().let {
                                    it.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                                    viewIndexer.timer = it
                                }
                            } catch (fe: Exception) {
                            }
                        } catch (tr: Throwable) {
                            CrashGuard.handleThrowable(ViewIndexer::class.java, tr)
                        }
                    }
                }

            }
            24 -> {
                (first as String).let{viewTreeString->
                    (second as ViewIndexer).let{ viewIndexer->
                        if(!CrashGuard.isCrashing(ViewIndexer::class.java)) {
                            try {
                                // Tag 24 hashes the UTF-8 bytes of the view tree with MD5.
                                val screenshot = viewTreeString.toByteArray(Charsets.UTF_8).let {
                                    Hashing.digest(it, "MD5")
                                }
                                val appSettings = TokenAccess.currentToken();
                                // Send the tree only when its hash differs from the last one sent
                                if (screenshot == null || screenshot != viewIndexer.lastScreenshot) {
                                    // The request carries the tree, the current token and the
                                    // application id, and the hash is passed to handleResponse
                                    // along with it.
                                    viewIndexer.handleResponse(SdkHelpers.buildIndexingRequest(viewTreeString, appSettings, ThreadPool.getApplicationId()), screenshot)
                                }
                            }catch (tr: Throwable){
                                CrashGuard.handleThrowable(ViewIndexer::class.java, tr);
                            }
                        }
                    }
                }
            }
            25 ->{
                val featureSetup = (first as FeatureSetup)
                // Tag 25 registers one callback per feature with FeatureChecker, in this fixed
                // order, and each feature gets its own callback instance.
                Feature.AAM.let { p1->
                    FeatureChecker.checkFeature( DispatchHandler( 24), p1)
                }
                Feature.RestrictiveDataFiltering.let { p1->
                    FeatureChecker.checkFeature( FeatureCallback(1), p1)
                }
                Feature.PrivacyProtection.let { p1->
                    FeatureChecker.checkFeature( FeatureCallback(2), p1)
                }
                Feature.EventDeactivation.let { p1->
                    FeatureChecker.checkFeature( FeatureCallback(3), p1)
                }
                Feature.BannedParamFiltering.let { p1->
                    FeatureChecker.checkFeature( FeatureCallback(4), p1)
                }
                Feature.IapLogging.let { p1->
                    FeatureChecker.checkFeature( FeatureCallback(5), p1)
                }
                Feature.StdParamEnforcement.let { p1->
                    FeatureChecker.checkFeature( FeatureCallback(6), p1)
                }
                Feature.ProtectedMode.let { p1->
                    FeatureChecker.checkFeature( FeatureCallback(7), p1)
                }
                Feature.MACARuleMatching.let { p1->
                    FeatureChecker.checkFeature( FeatureCallback(8), p1)
                }
                Feature.BlocklistEvents.let { p1->
                    FeatureChecker.checkFeature(FeatureCallback(9), p1)
                }
                Feature.FilterRedactedEvents.let { p1->
                    FeatureChecker.checkFeature(DispatchHandler(25), p1)
                }
                Feature.FilterSensitiveParams.let { p1->
                    FeatureChecker.checkFeature(DispatchHandler(26), p1)
                }
                Feature.CloudBridge.let { p1->
                    FeatureChecker.checkFeature(DispatchHandler(27), p1)
                }
                Feature.GPSARATriggers.let { p1->
                    FeatureChecker.checkFeature(DispatchHandler(28), p1)
                }
                Feature.GPSPACAProcessing.let { p1->
                    FeatureChecker.checkFeature(DispatchHandler(29), p1)
                }
                Feature.GPSTopicsObservation.let { p1->
                    FeatureChecker.checkFeature(FeatureCallback(0), p1)
                }
            }
            // Tag 26 tells JobScheduler that the job is done. Passing false asks the system not to
            // reschedule it.
            26 -> (first as JobInfoSchedulerService).jobFinished((second as JobParameters), false);
            // Tag 27 sets the deferred provider's delegate. Any value other than EMPTY means it
            // was already set, and a second call throws.
            27 -> (first as DeferredProvider).let{
                val provider = second as ComponentProvider?
                if (it.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }

                // The pending handler is read and cleared, and the delegate is set, in one block
                // synchronized on the provider, so other code locking on it sees all three changes
                // together. The handler is then called outside the lock.
                val handler = synchronized(it) {
                    val current = it.handler
                    it.handler = null
                    it.delegate = provider
                    current
                }
                // A handler that was waiting gets the provider; with none waiting nothing is due.
                handler?.handle(provider)

            }            else -> {
                // Every other tag, including 2, 3 and 16, lands here. Under the set's lock, a
                // provider is queued while values is null. Once values exists, the provider is
                // resolved with get() and the result is added directly.
                val p = (first as LazyProviderSet)
                (second as ComponentProvider).let{ container_->
                    synchronized(p) {
                        if (p.values == null) {
                            p.providers.add(container_);
                        } else {
                            (p.values).add(container_.get())
                        }
                    }
                }
            }
        }
    }
}
