/*
 * DeferredCall packs four untyped arguments and an integer kind into a Runnable, so that run can
 * later do one of twelve tasks on whatever thread executes it. The tasks are: forwarding camera
 * capture callbacks, starting a picture, running an image processor into a Completer, releasing a
 * preview surface, releasing an AudioTrack, querying billing details through reflection,
 * predicting an event from a click, and scheduling a transport event. The instance holds no
 * mutable state of its own. Kind 7 shares a static release counter and executor with
 * AudioTrackSink, and the release must be guarded by its lock.
 */
package app.callbacks2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.AudioTrack
import android.os.Handler
import android.view.Surface
import audio.AudioTrackConfig
import audio.AudioTrackEventTask
import audio.AudioTrackSink
import capture.CaptureOptions
import capture.ImageBundle
import capture.ImageCaptureUseCase
import capture.RequestedSurface
import cct.CctBackend
import com.google.android.datatransport.TransportScheduleCallback
import concurrent.Completer
import futures.ResultFuture
import imagesave.SaveCallback
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.Executor
import logging.CameraLog
import media.ReleaseListener
import ml.ModelRunner
import ml.ModelTask
import org.json.JSONObject
import persistence.EventStore
import pipeline.CaptureNode
import pipeline.TripleTask
import predictions.PredictedEventLogger
import preview.TextureViewPreview
import processing.EffectNode
import purchases.ListenerProxyHandler
import purchases.ProductBillingWrapper
import purchases.PurchaseProductType
import purchases.ReflectionUtils
import purchases.SkuBillingWrapper
import safety.CrashGuard
import scheduling.EventScheduler
import sdk.SdkCore
import sdkutils.SdkUtils
import suggestedevents.ClickFeatures
import suggestedevents.ClickPredictionListener
import suggestedevents.PredictionHistory
import transportmodel.TransportContextInfo
import transportmodel.TransportEvent

/**
 * Runs one of several actions chosen by kind. The values first to fourth must have the types that
 * kind casts them to, or run throws ClassCastException.
 */
class DeferredCall(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) : Runnable {

    /**
     * Each branch casts its arguments before doing any work, so a wrong argument type throws
     * before any side effect.
     */
    override fun run() {
        // Any kind outside 0 to 10, including a negative value, falls to the else branch and is
        // treated as a transport scheduling request.
        when (kind) {
            // Kinds 0 to 2 differ only in the callback method they call and in the type the fourth
            // value is cast to. The call runs on the thread that invokes run.
            0 -> {
                ((first as CaptureCallbackHandler).wrappedCallback as CameraCaptureSession.CaptureCallback).onCaptureCompleted(second as CameraCaptureSession, third as CaptureRequest, fourth as TotalCaptureResult)
            }
            // A progressed capture carries a partial CaptureResult rather than a
            // TotalCaptureResult, so fourth must not be cast to the total type here.
            1 -> {
                ((first as CaptureCallbackHandler).wrappedCallback as CameraCaptureSession.CaptureCallback).onCaptureProgressed(second as CameraCaptureSession, third as CaptureRequest, fourth as CaptureResult)
            }
            // A failed capture passes a CaptureFailure instead of any result object.
            2 -> {
                ((first as CaptureCallbackHandler).wrappedCallback as CameraCaptureSession.CaptureCallback).onCaptureFailed(second as CameraCaptureSession, third as CaptureRequest, fourth as CaptureFailure)
            }
            3 -> {
                // Kind 3 only unpacks its arguments and starts the capture, with no try block.
                // Anything thrown by takePicture escapes run.
                val useCase = first as ImageCaptureUseCase
                val request = second as CaptureOptions
                val executor = third as Executor
                val callback = fourth as SaveCallback
                useCase.takePicture(request, executor, callback)
            }
            4 -> {
                val node = first as CaptureNode
                val bundle = second as ImageBundle
                @Suppress("UNCHECKED_CAST")
                val map = third as Map<String, String>
                val completer = fourth as Completer
                // Only RuntimeException is caught. An Error, or a checked exception thrown from
                // Java code, leaves run and the completer is never set.
                try {
                    node.processor.process(bundle, map)
                    // Success is signalled with a null value after process returns, because the
                    // processor writes its output elsewhere and not through the completer.
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            5 -> {
                // Kind 5 differs from kind 4 only in that it uses an EffectNode's processor.
                val node = first as EffectNode
                val bundle = second as ImageBundle
                @Suppress("UNCHECKED_CAST")
                val map = third as Map<String, String>
                val completer = fourth as Completer
                try {
                    // The same completion rule as kind 4 applies here.
                    node.processor.process(bundle, map)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            6 -> {
                val preview = first as TextureViewPreview
                val surface = second as Surface
                val releaseFuture = third as ResultFuture
                val request = fourth as RequestedSurface
                CameraLog.isLoggable(3, "TextureViewImpl")
                // The handle is read into a local once, so the null check and the dispose call act
                // on the same object.
                val releaseHandle = preview.releaseHandle
                // The release handle is disposed before the surface itself is released.
                if (releaseHandle != null) {
                    releaseHandle.dispose()
                    // Clearing the field means a later run of this branch on the same preview
                    // finds nothing left to dispose.
                    preview.releaseHandle = null
                }
                // The surface is released whether or not a release handle was present.
                surface.release()
                // Fields are cleared only while they still point at this call's future and
                // request, so a newer request set in the meantime is kept.
                if (preview.surfaceReleaseFuture === releaseFuture) {
                    preview.surfaceReleaseFuture = null
                }
                if (preview.surfaceRequest === request) {
                    preview.surfaceRequest = null
                }
            }
            7 -> {
                val track = first as AudioTrack
                // A null listener skips only the event posts. The release counter below is still
                // decremented.
                val listener = second as ReleaseListener?
                val handler = third as Handler
                val config = fourth as AudioTrackConfig
                try {
                    // The track is flushed before release. A throwable from either call takes the
                    // catch path, which does the same bookkeeping as success and then rethrows.
                    track.flush()
                    track.release()
                } catch (e: Throwable) {
                    // A post happens only when the handler's looper thread is alive, so nothing is
                    // queued for a thread that has ended.
                    if (listener != null && handler.looper.thread.isAlive) {
                        // The failure event is posted with code 1, and the success path below
                        // posts code 0.
                        handler.post(AudioTrackEventTask(listener, config, 1))
                    }
                    synchronized(AudioTrackSink.releaseExecutorLock) {
                        // The last pending release shuts down the shared executor and clears the
                        // field.
                        if (--AudioTrackSink.pendingReleaseCount == 0) {
                            AudioTrackSink.releaseExecutor.shutdown()
                            AudioTrackSink.releaseExecutor = null
                        }
                    }
                    // The rethrow comes after the bookkeeping, so the counter drops once per run
                    // even when release fails.
                    throw e
                }
                // The success event is posted only after flush and release have both returned.
                if (listener != null && handler.looper.thread.isAlive) {
                    handler.post(AudioTrackEventTask(listener, config, 0))
                }
                // Both exit paths decrement under the same lock, so concurrent releases cannot
                // both see zero.
                synchronized(AudioTrackSink.releaseExecutorLock) {
                    if (--AudioTrackSink.pendingReleaseCount == 0) {
                        AudioTrackSink.releaseExecutor.shutdown()
                        AudioTrackSink.releaseExecutor = null
                    }
                }
            }
            8 -> {
                // Kind 8 queries SKU details by reflection, with a dynamic proxy as the listener.
                val wrapper = first as SkuBillingWrapper
                val completionHandler = second as Runnable
                val skuType = third as PurchaseProductType
                @Suppress("UNCHECKED_CAST")
                val skuIds = fourth as List<String>
                // Nothing runs while the class is flagged by CrashGuard. Any throwable is handed
                // to it instead of escaping run.
                if (!CrashGuard.isCrashing(SkuBillingWrapper::class.java)) {
                    try {
                        // The proxy implements listenerClass and routes its callbacks to
                        // ListenerProxyHandler.
                        val listenerProxy = Proxy.newProxyInstance(wrapper.listenerClass.classLoader, arrayOf(wrapper.listenerClass), ListenerProxyHandler(wrapper, completionHandler))
                        // Unlike kind 9, the built params are used without a null check.
                        val params = wrapper.paramsFactory.build(skuType, skuIds)
                        val owner = wrapper.billingClientClass
                        val method = wrapper.querySkuDetailsMethod
                        var billingClient: Any? = null
                        // billingClient stays null if the wrapper is flagged or its getter throws,
                        // and the query call is still made.
                        if (!CrashGuard.isCrashing(wrapper)) {
                            try {
                                billingClient = wrapper.billingClient
                            } catch (t: Throwable) {
                                CrashGuard.handleThrowable(wrapper, t)
                            }
                        }
                        // The query method on billingClientClass is invoked reflectively, with
                        // billingClient as receiver and params and the proxy as arguments.
                        ReflectionUtils.invokeMethod(owner, billingClient, method, params, listenerProxy)
                    } catch (t: Throwable) {
                        // Any throwable from proxy creation, params building or the invocation is
                        // reported against the wrapper class, not the instance.
                        CrashGuard.handleThrowable(SkuBillingWrapper::class.java, t)
                    }
                }
            }
            9 -> {
                val wrapper = first as ProductBillingWrapper
                val completionHandler = second as Runnable
                val productType = third as PurchaseProductType
                @Suppress("UNCHECKED_CAST")
                val productIds = fourth as List<String>
                // Kind 9 follows the kind 8 steps for product details, with the two differences
                // noted there.
                if (!CrashGuard.isCrashing(ProductBillingWrapper::class.java)) {
                    try {
                        // The completion handler goes to the proxy handler inside an Object array.
                        val listenerProxy = Proxy.newProxyInstance(wrapper.listenerClass.classLoader, arrayOf(wrapper.listenerClass), ListenerProxyHandler(wrapper, arrayOf<Any>(completionHandler)))
                        val params = wrapper.buildQueryParams(productType, productIds)
                        // A null params value skips the query altogether.
                        if (params != null) {
                            val owner = wrapper.billingClientClass
                            val method = wrapper.queryProductDetailsMethod
                            var billingClient: Any? = null
                            if (!CrashGuard.isCrashing(wrapper)) {
                                try {
                                    billingClient = wrapper.billingClient
                                } catch (t: Throwable) {
                                    CrashGuard.handleThrowable(wrapper, t)
                                }
                            }
                            // The query reaches the same reflective invoke as kind 8, but with
                            // queryProductDetailsMethod.
                            ReflectionUtils.invokeMethod(owner, billingClient, method, params, listenerProxy)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(ProductBillingWrapper::class.java, t)
                    }
                }
            }
            10 -> {
                val viewData = first as JSONObject
                val buttonText = second as String
                val listener = third as ClickPredictionListener
                val pathId = fourth as String
                // When ClickPredictionListener is flagged by CrashGuard, the click is dropped
                // without prediction or history entry.
                if (!CrashGuard.isCrashing(ClickPredictionListener::class.java)) {
                    try {
                        // Exceptions are swallowed here, so only throwables that are not
                        // Exceptions reach CrashGuard below.
                        try {
                            // The app name is lowercased with the default locale and feeds both
                            // the dense and the text features.
                            val appName = SdkUtils.getAppName(SdkCore.getApplicationContext()).lowercase(Locale.getDefault())
                            val denseFeatures = ClickFeatures.getDenseFeatures(viewData, appName)
                            val textFeature = ClickFeatures.getTextFeature(buttonText, listener.activityName, appName)
                            // Null dense features mean no prediction and no history entry.
                            if (denseFeatures != null) {
                                // Each feature array holds one element, so the first prediction
                                // belongs to this click.
                                val predictions = ModelRunner.predict(ModelTask.MTML_APP_EVENT_PREDICTION, arrayOf(denseFeatures), arrayOf(textFeature))
                                if (predictions != null) {
                                    // Only the first prediction is used. It is recorded in the
                                    // history even when it is "other", but "other" is not
                                    // processed further.
                                    val label = predictions[0]
                                    // The history is keyed by pathId, so a later lookup for the
                                    // same view path sees this label.
                                    PredictionHistory.addPrediction(pathId, label)
                                    if (label != "other") {
                                        PredictedEventLogger.processPrediction(label, buttonText, denseFeatures)
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            // Ignore exception
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(ClickPredictionListener::class.java, t)
                    }
                }
            }
            else -> {
                // The else branch schedules a transport event. Every outcome is reported through
                // callback.onSchedule, with null on success and the error otherwise.
                val scheduler = first as EventScheduler
                val transportContext = second as TransportContextInfo
                val callback = third as TransportScheduleCallback
                val event = fourth as TransportEvent
                val logger = EventScheduler.LOGGER
                try {
                    // The backend is looked up by the context's backend name. A missing entry
                    // takes the warning path instead of throwing.
                    val backend = scheduler.backendRegistry.get(transportContext.backendName)
                    // An unregistered backend logs a warning and hands the callback the error; the
                    // event is not stored.
                    if (backend == null) {
                        val message = "Transport backend '" + transportContext.backendName + "' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // A registered backend that is not a CctBackend throws ClassCastException
                        // here. The catch below logs it and passes it to the callback.
                        val decorated = (backend as CctBackend).decorate(event)
                        val guard = scheduler.guard
                        // The decorated event is stored inside the store's critical section.
                        val persistTask = TripleTask(scheduler, transportContext, decorated, 9)
                        (guard as EventStore).runCriticalSection(persistTask)
                        // Success is reported only after the critical section has returned without
                        // throwing.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Scheduling errors are logged and handed to the callback, never rethrown from
                    // run.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
        }
    }
}
