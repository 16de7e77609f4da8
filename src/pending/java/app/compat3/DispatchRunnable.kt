/*
 * Runs one of many short deferred actions, chosen by a numeric selector, on three untyped values
 * captured at construction. The run() method casts those values to the types the chosen branch
 * expects, then registers or removes listeners, completes camera, zoom and surface requests,
 * starts an emoji font load, finishes fragment animations, forwards media and DRM analytics
 * events, issues reflective billing queries, or finishes login and intent handling. Each branch
 * reads only its own three values and keeps no state in this object. Pairing a selector with
 * values of the wrong types fails with a ClassCastException at the first cast in that branch.
 */
package app.compat3

import ads.AdHolder
import aggregate.CallbackAggregator
import analytics.AnalyticsCollector
import analytics.MediaPeriodQueueTracker
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.util.Pair
import android.util.Size
import android.view.AttachedSurfaceControl
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.e_2
import androidx.camera.extensions.internal.sessionprocessor.a_2
import androidx.lifecycle.K_2
import billing.BillingClientVersion
import billing.BillingClientWrapper
import billing.ProductType
import billing.PurchaseHistoryListenerHandler
import billing.PurchaseHistoryQuery
import billing.PurchaseLogger
import billing.PurchaseLoggingTask
import billing.PurchaseQuery
import billing.PurchaseQueryHandler
import billing.ReflectionHelper
import camera.CameraStateException
import camera.CaptureState
import camera.SurfaceRequest
import camera.ZoomRequest
import camerabase.StateListener
import camerabase.StateObserver
import checks.Verify
import com.appsflyer.internal.AFa1eSDK
import com.google.android.gms.internal.ads.Ug
import com.google.firebase.messaging.EnhancedIntentService
import crashguard.CrashGuard
import drm.DrmEventListener
import drm.DrmEventTarget
import emoji.FontLoader
import emoji.FontRequestLoader
import emoji.LoaderCallback
import errors.SdkException
import errors.ServiceException
import fontconfig.FontConfigs
import fragments.AnimationEffect
import fragments.FragmentOperation
import fragments.FragmentTransitions
import fragments.TransitionEffect
import fragments.TransitionImpl
import futures.Completer
import gate.Gate
import immutable.ImmutableLists
import immutable.ListBuilder
import java.lang.reflect.Proxy
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import listeners.CaptureListener
import loadcallback.LoadCallback
import logging.Logger
import login.LoginRequest
import login.NativeLoginHandler
import login.WebLoginHandler
import mapping.EntryHandler
import media.Format
import player.ComponentListener
import player.DecoderInfo
import player.FormatEvent
import player.ForwardingListener
import player.PlayerImpl
import player.QueueUpdater
import preview.SurfaceViewImplementation
import relay.Relay
import session.SessionHolder
import session.StateCallbackWrapper
import source.MediaLoadData
import source.MediaPeriodId
import support.ConditionalRunner
import support.EntryContext
import support.SurfaceCallback
import surfaces.SurfaceControls
import surfacesync.SurfaceSyncHelper
import tasks.TaskCompletion
import util.Platform
import video.VideoEventDispatcher
import video.VideoListener
import wrapper.BillingClientHolder
import zoom.ZoomStateSnapshot

/** Runs one of several small deferred actions, selected by [kind], on up to three captured values. */
class DispatchRunnable(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * The casts to mutable collections and generic types cannot be checked at runtime, and several
     * branches bind values only for their casts, hence both suppressions.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun run() {
        // Any selector with no branch of its own, including 20, negative values and values above
        // 28, falls to the else branch, which treats the values as an intent service, an intent
        // and a task completion.
        when (kind) {
        0 -> {
            // The listener and executor casts are nullable, so a null listener is stored as is.
            // Adding a listener that is already present leaves the set unchanged but replaces its
            // executor in the map, so the latest executor wins.
            val host = primary as ListenerHost
            val executor = secondary as Executor?
            val listener = tertiary as StateListener?
            val registry = host.registry
            (registry.listeners as MutableSet<Any?>).add(listener)
            (registry.executors as MutableMap<Any?, Any?>).put(listener, executor)
        }
        1 -> {
            val pipeline = primary as CapturePipeline
            val reference = secondary as AtomicReference<*>
            val completer = tertiary as Completer
            val pipelineMode = CapturePipeline.defaultMode
            Logger.log(3, "Camera2CapturePipeline")
            val currentTimeMillis = System.currentTimeMillis()
            // The deadline is three seconds after the current wall-clock time, for example a
            // current time of 10_000 ms gives 13_000 ms.
            val deadline = TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis

            // The state is read from the atomic reference when this branch runs, not when the
            // runnable was built, so a value set in between is the one scheduled.
            val state = reference.get() as CaptureState?
            pipeline.scheduler.schedule(deadline, state)
            // The completer is finished as soon as scheduling returns and does not wait for the
            // scheduled work.
            completer.set(null)
        }
        2 -> {
            val zoomController = primary as ZoomController
            val completer = secondary as Completer
            val request = tertiary as ZoomRequest

            // When the controller is inactive, the ratio is reset to 1.0 and copied while the lock
            // on zoomState is held, so the snapshot matches the reset. The copy is then applied
            // outside the lock, and the completer fails with a camera state exception.
            if (!zoomController.isActive) {
                val snapshot = synchronized(zoomController.zoomState) {
                    zoomController.zoomState.setRatio(1.0f)
                    ZoomStateSnapshot.copyOf(zoomController.zoomState)
                }
                zoomController.applyState(snapshot)
                completer.setException(CameraStateException("Camera is not active."))
            } else {
                // When active, the delegate receives the requested ratio along with the completer,
                // so finishing the future is left to the delegate. The camera control is refreshed
                // after the submission.
                zoomController.delegate.submit(request.ratio(), completer)
                zoomController.cameraControl.refresh()
            }
        }
        3 -> (primary as StateCallbackWrapper).callback.onSurfacePrepared(secondary as CameraCaptureSession, tertiary as Surface)
        4 -> {
            // List removal drops only the first matching entry, so a listener added twice stays
            // registered once. A null listener removes a null entry if one exists.
            val aggregator = primary as CallbackAggregator
            val session = secondary as SessionHolder?
            val listener = tertiary as CaptureListener?

            Objects.toString(session)
            (aggregator.callbacks as MutableList<Any?>).remove(listener)
        }
        5 -> {
            val relay = primary as Relay
            val previousObserver = secondary as StateObserver?
            val currentObserver = tertiary as StateObserver?

            if (previousObserver != null) {
                (relay.target as K_2).j(previousObserver)
            }

            (relay.target as K_2).f(currentObserver)
        }
        6 -> {
            val runner = primary as ConditionalRunner
            val whenEnabled = secondary as Runnable
            val otherwise = tertiary as Runnable

            // The flag is read at run time, and exactly one of the two runnables runs.
            if (runner.enabled) {
                whenEnabled.run()
            } else {
                otherwise.run()
            }
        }
        7 -> {
            Ug.z((primary as AdHolder).delegate)
            throw NullPointerException()
        }
        8 -> (primary as EntryHandler).handleEntry(secondary as EntryContext?, tertiary as Map.Entry<*, *>?)
        9 -> {
            val gate = primary as Gate
            val whenOpen = secondary as Runnable

            val otherwise = tertiary as Runnable

            // Like the conditional runner branch, this reads the gate when it runs and runs
            // exactly one of the two actions.
            if (gate.isOpen) {
                whenOpen.run()
            } else {
                otherwise.run()
            }
        }
        10 -> {
            val implementation = primary as SurfaceViewImplementation
            val request = secondary as SurfaceRequest
            val surfaceCallback = tertiary as SurfaceCallback?

            val callback = implementation.callback
            // A request still held from an earlier call is cancelled before anything else, so at
            // most one request stays attached to the callback.
            val previousRequest = callback.surfaceRequest
            if (previousRequest != null) {
                Objects.toString(previousRequest)
                Logger.log(3, "SurfaceViewImpl")
                callback.surfaceRequest.cancel()
            }

            // A pending cancel flag is consumed here. The new request is cancelled and its cancel
            // completer is finished instead of being stored, and the flag is reset so the next
            // request goes through.
            if (callback.cancelRequested) {
                callback.cancelRequested = false
                request.cancel()
                request.cancelCompleter.set(null)
            } else {
                callback.surfaceRequest = request
                callback.surfaceCallback = surfaceCallback

                val resolution: Size = request.resolution
                callback.targetSize = resolution
                // Clearing the completed flag makes tryToComplete evaluate the new request afresh
                // rather than treating it as already done.
                callback.completed = false

                // If the request cannot complete now, the surface holder is given the request's
                // resolution as its fixed size, so a 1280x720 request calls setFixedSize(1280,
                // 720).
                if (!callback.tryToComplete()) {
                    Logger.log(3, "SurfaceViewImpl")
                    callback.owner.surfaceView.holder.setFixedSize(resolution.width, resolution.height)
                }
            }
        }
        11 -> {
            val loader = primary as FontLoader
            val loadCallback = secondary as LoadCallback
            val executor = tertiary as ThreadPoolExecutor

            try {
                val config = FontConfigs.create(loader.context)
                // A missing font configuration is thrown into the catch below, so it is reported
                // the same way as a load failure.
                if (config == null) {
                    throw RuntimeException("EmojiCompat font provider not available on this device.")
                }
                val requestLoader = config.loader as FontRequestLoader
                // The executor is assigned under the loader's own lock, the lock the loader guards
                // this field with.
                synchronized(requestLoader.lock) {
                    requestLoader.executor = executor
                }
                // The wrapper callback receives both the caller's callback and the executor that
                // load results are delivered with.
                config.loader.load(LoaderCallback(loadCallback, executor))
            } catch (e: Throwable) {
                // Any throwable, including one raised by load, goes to onFailed, and the executor
                // is shut down so it accepts no new tasks.
                loadCallback.onFailed(e)
                executor.shutdown()
            }
        }
        12 -> {
            val fragmentContainer = primary as ViewGroup
            val view = secondary as View?
            val effect = tertiary as AnimationEffect

            // Ending the view transition on the container lets the view be released before the
            // effect is marked complete on its owning operation.
            fragmentContainer.endViewTransition(view)
            (effect.operationInfo.operation as FragmentOperation).completeEffect(effect)
        }
        13 -> {
            val firstOperation = primary as FragmentOperation
            val lastOperation = secondary as FragmentOperation
            val effect = tertiary as TransitionEffect

            val inFragment = firstOperation.fragment
            val outFragment = lastOperation.fragment
            val isPop = effect.isPop
            val sharedElements = effect.sharedElements
            val transitionImpl = FragmentTransitions.platformImpl
        }
        14 -> {
            val impl = primary as TransitionImpl
            val view = secondary as View?
            val epicenterRect = tertiary as Rect

            // The view's bounds are written into the given rect in place through the static
            // helper.
            TransitionImpl.computeBounds(view, epicenterRect)
        }
        15 -> {
            val updater = primary as QueueUpdater
            val builder = secondary as ListBuilder
            val readingPeriod = tertiary as MediaPeriodId?

            val periods = builder.build()
            val collector = updater.collector as AnalyticsCollector
            val player = collector.player
            val tracker = collector.queueTracker
            tracker.queue = ImmutableLists.copyOf(periods)
            // The first and latest ids change only for a non-empty list. An empty list clears the
            // queue but keeps the earlier ids.
            if (!periods.isEmpty()) {
                tracker.firstId = periods.get(0) as MediaPeriodId
                tracker.latestId = readingPeriod
            }

            // The current period is computed only when none is set yet, so an existing value
            // survives queue updates.
            if (tracker.currentPeriod == null) {
                tracker.currentPeriod = MediaPeriodQueueTracker.findCurrent(player, tracker.queue, tracker.firstId, tracker.period)
            }

            // Each update finishes by refreshing the tracker against the player's current
            // timeline.
            tracker.update((player as PlayerImpl).currentTimeline())
        }
        16 -> {
            val listener = primary as ForwardingListener
            val pair = secondary as Pair<*, *>
            val loadData = tertiary as MediaLoadData?

            val analytics = listener.parent.analytics
            // The pair must hold a non-null Int first and a media period id second. A null first
            // fails the cast before the event is sent.
            val windowIndex = pair.first as Int
            val periodId = pair.second as MediaPeriodId?
            (analytics as AnalyticsCollector).onMediaEvent(windowIndex, periodId, loadData)
        }
        17 -> {
            val listener = primary as ForwardingListener
            val pair = secondary as Pair<*, *>
            val error = tertiary as Exception?

            val analytics = listener.parent.analytics
            // The same pair layout as the media event branch, but the exception is forwarded as a
            // DRM error.
            val windowIndex = pair.first as Int
            val periodId = pair.second as MediaPeriodId?
            (analytics as AnalyticsCollector).onDrmError(windowIndex, periodId, error)
        }
        18 -> {
            val relay = primary as Relay
            val format = secondary as Format?
            val decoderInfo = tertiary as DecoderInfo?

            val componentListener = relay.listener as ComponentListener

            val platformInfo = Platform.deviceInfo

            val player = componentListener.owner
            val collector = player.analyticsCollector as AnalyticsCollector
            // One event time is taken and used both as the send time and inside the format event,
            // so the two always match.
            val eventTime = collector.currentEventTime()
            // The numeric event code and the trailing flag are passed through unchanged. This
            // branch and the video branch differ only in these two arguments and in their listener
            // source.
            collector.sendEvent(eventTime, 1009, FormatEvent(eventTime, format, decoderInfo, 1))
        }
        19 -> {
            val target = primary as DrmEventTarget
            val listener = secondary as DrmEventListener
            val error = tertiary as Exception?

            listener.onDrmError(target.windowIndex, target.mediaPeriodId, error)
        }
        21 -> {
            val dispatcher = primary as VideoEventDispatcher
            val format = secondary as Format?
            val decoderInfo = tertiary as DecoderInfo?

            val videoListener = dispatcher.listener as VideoListener
            val platformInfo = Platform.deviceInfo
            val player = (videoListener as ComponentListener).owner
            val collector = player.analyticsCollector as AnalyticsCollector
            val eventTime = collector.currentEventTime()
            // The video listener is cast to ComponentListener to reach its owning player, so any
            // other listener type fails here.
            collector.sendEvent(eventTime, 1017, FormatEvent(eventTime, format, decoderInfo, 0))
        }
        22 -> {
            val helper = primary as SurfaceSyncHelper
            val surfaceView = secondary as SurfaceView
            val onReady = tertiary as Runnable

            // A view without a root surface control skips the whole branch, including onReady.
            val surfaceControl: AttachedSurfaceControl? = SurfaceControls.rootSurfaceControl(surfaceView)
            if (surfaceControl != null) {
                val transaction = a_2.k()
                // The transaction is stored on the helper before being passed on, so the helper
                // holds it after this branch returns.
                helper.transaction = transaction
                Verify.check(a_2.t(transaction, surfaceControl, CallbackDispatch(5)))

                // onReady runs after the transaction setup is checked and before the surface
                // control is attached.
                onReady.run()
                SurfaceControls.attach(surfaceControl, e_2.e())
            }
        }
        23 -> AFa1eSDK.f(primary as AFa1eSDK, secondary as Context, tertiary as Intent?)
        24 -> {
            val holder = primary as BillingClientHolder
            val version = secondary as BillingClientVersion
            val context = tertiary as Context

            val logger = PurchaseLogger.instance
            // The purchase query runs only while the crash guard has not disabled the logger
            // class. Any throwable is reported to the guard rather than escaping run().
            if (!CrashGuard.isDisabled(PurchaseLogger::class.java)) {
                try {
                    (holder.client as BillingClientWrapper).queryPurchases(ProductType.SUBS, PurchaseLoggingTask(version, context, 1))
                } catch (th: Throwable) {
                    CrashGuard.report(PurchaseLogger::class.java, th)
                }
            }
        }
        25 -> {
            val query = primary as PurchaseHistoryQuery
            val productType = secondary as ProductType
            val completionHandler = tertiary as Runnable

            val companion = PurchaseHistoryQuery.Companion

            if (!CrashGuard.isDisabled(PurchaseHistoryQuery::class.java)) {
                try {
                    // A dynamic proxy implements the listener interface that is only known by
                    // reflection, and its calls are routed to a handler that holds the query,
                    // product type and completion runnable.
                    val listenerProxy = Proxy.newProxyInstance(
                        query.listenerClass.classLoader,
                        arrayOf<Class<*>>(query.listenerClass),
                        PurchaseHistoryListenerHandler(query, productType, completionHandler)
                    )
                    val clientClass = query.billingClientClass
                    val method = query.queryMethod

                    var billingClient: Any? = null
                    // The billing client is read only when this query is not disabled. If it is
                    // disabled, or reading it throws, null is passed as the receiver of the
                    // reflective call.
                    if (!CrashGuard.isDisabled(query)) {
                        try {
                            billingClient = query.billingClient
                        } catch (th: Throwable) {
                            CrashGuard.report(query, th)
                        }
                    }

                    // The query method is invoked reflectively with the product type's value and
                    // the proxy listener.
                    ReflectionHelper.invoke(clientClass, billingClient, method, productType.value, listenerProxy)
                } catch (th2: Throwable) {
                    // Failures anywhere in building the proxy or invoking are reported under the
                    // query class.
                    CrashGuard.report(PurchaseHistoryQuery::class.java, th2)
                }
            }
        }
        26 -> {
            val query = primary as PurchaseQuery
            val productType = secondary as ProductType
            val completionHandler = tertiary as Runnable

            val companion = PurchaseQuery.Companion

            if (!CrashGuard.isDisabled(PurchaseQuery::class.java)) {
                try {
                    val listenerProxy = Proxy.newProxyInstance(
                        query.listenerClass.classLoader,
                        arrayOf<Class<*>>(query.listenerClass),
                        PurchaseQueryHandler(query, arrayOf<Any?>(productType, completionHandler))
                    )
                    val clientClass = query.billingClientClass
                    val method = query.queryMethod

                    var billingClient: Any? = null
                    if (!CrashGuard.isDisabled(query)) {
                        try {
                            billingClient = query.billingClient
                        } catch (th: Throwable) {
                            CrashGuard.report(query, th)
                        }
                    }

                    // The query parameters are built from the product type by the query itself
                    // rather than passed as a raw value.
                    ReflectionHelper.invoke(clientClass, billingClient, method, query.queryParams(productType), listenerProxy)
                } catch (th2: Throwable) {
                    CrashGuard.report(PurchaseQuery::class.java, th2)
                }
            }
        }
        27 -> {
            val handler = primary as WebLoginHandler
            val request = secondary as LoginRequest
            val bundle = tertiary as Bundle

            try {
                // onComplete is called with the bundle and no error only if verification passes.
                // An SdkException instead calls it with a null bundle and the exception, and other
                // throwables leave run() without any completion.
                handler.verifyResult(bundle, request)
                handler.onComplete(request, bundle, null)
            } catch (e: SdkException) {
                handler.onComplete(request, null, e)
            }
        }
        28 -> {
            val handler = primary as NativeLoginHandler
            val request = secondary as LoginRequest
            val bundle = tertiary as Bundle

            try {
                handler.verifyResult(bundle, request)
                handler.onSuccess(bundle, request)
            } catch (e: ServiceException) {
                // A ServiceException is handled first, sending its error type, message and numeric
                // code, the code converted to a string, to onFailure.
                val requestError = e.requestError
                handler.onFailure(request, requestError.errorType, requestError.errorMessage(), requestError.errorCode.toString())
            } catch (e: SdkException) {
                // Any other SdkException passes only its message, with null type and code.
                handler.onFailure(request, null, e.message, null)
            }
        }
        else -> {
            val service = primary as EnhancedIntentService
            val intent = secondary as Intent?
            val completion = tertiary as TaskCompletion

            val serviceConstant = EnhancedIntentService.A

            try {
                service.handleIntent(intent)
            } finally {
                // The finally block finishes the completion with null even when handleIntent
                // throws. The exception still propagates after that.
                completion.setResult(null)
            }
        }
        }
    }
}
