/*
 * Runs one of several unrelated deferred jobs, picked by an integer kind and applied to a single
 * untyped target that each branch casts to the type it expects. The jobs cover measurement service
 * disconnects and rebinds, app-backgrounding bookkeeping, upload and trigger scheduling, forced
 * wake lock release, cancel callbacks, bottom sheet settling, end icon clicks, consent form
 * loading and timeouts, future completion or timeout, and realtime config fetches. A wrong pairing
 * of kind and target fails with a ClassCastException when run() executes, not when the dispatcher
 * is built. The only mutable state is target, which the future-handling branch clears so that
 * later runs of it do nothing.
 */
package app.dispatch

import ads.ConsentFlowCallback
import ads.ConsentManager
import android.content.ComponentName
import android.view.View
import com.google.android.gms.internal.ads.ex
import com.google.android.gms.internal.ads.fD
import com.google.android.gms.internal.play_billing.E0_2
import com.google.android.gms.internal.play_billing.d0_2
import com.google.android.gms.internal.play_billing.e0_2
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.gms.internal.play_billing.n0_2
import com.google.android.gms.internal.play_billing.q0_2
import com.google.android.gms.measurement.internal.zzw
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import installs.InstallationsClient
import java.util.Date
import java.util.concurrent.TimeUnit
import listeners.CompletionTask
import measurement.BackgroundTransition
import measurement.DelayedTask
import measurement.MeasurementFlags
import measurement.MeasurementRuntime
import measurement.MeasurementServiceConnection
import measurement.RecorderTask
import measurement.ServiceCallTask
import measurement.ServiceClientTask
import measurement.SessionTracker
import pipeline.TripleTask
import remoteconfig.RealtimeConnection
import services.ServiceBinding
import sheet.SettleTracker
import tasks.CancelListener
import tasks.CancelListenerCompletion
import tasks.TaskHandle
import wakelock.TimedWakeLock

/**
 * Kinds 0 to 11 each have their own branch, and every other value falls through to the realtime
 * connection branch, so an unknown kind still casts target to RealtimeConnection.
 */
class TaskDispatcher(val kind: Int, var target: Any?) : Runnable {

    /**
     * Shorthand for kind 3, the measurement service disconnect job.
     */
    constructor(connection: MeasurementServiceConnection) : this(3, connection)

    override fun run() {
        when (kind) {
            3 -> {
                val client = (target as MeasurementServiceConnection).client
                val context = (client.host as MeasurementRuntime).context
                // Reports a disconnect for a component built from the runtime's context and the
                // measurement service class name.
                client.handleServiceDisconnected(ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"))
            }
            4 -> {
                val client = ((target as ServiceBinding).connection as MeasurementServiceConnection).client
                val scheduler = (client.host as MeasurementRuntime).scheduler
                // The scheduler is checked before use, and the ServiceClientTask with mode 0 is
                // posted there rather than run on the calling thread.
                MeasurementRuntime.ensureInitialized(scheduler)
                scheduler.post(ServiceClientTask(client, 0))
            }
            5 -> {
                val transition = target as BackgroundTransition
                val tracker = transition.callbacks.tracker as SessionTracker
                // Marks the tracker as backgrounded twice: once in persisted preferences, which
                // survive the process, and once in the in-memory backgrounded flag.
                tracker.assertOnWorkerThread()
                val runtime = tracker.host as MeasurementRuntime
                val log = runtime.logger
                MeasurementRuntime.ensureInitialized(log)
                log.info.log("Application going to the background")
                val prefs = runtime.preferences
                MeasurementRuntime.ensureNotNull(prefs)
                prefs.backgroundedFlag.set(true)
                tracker.assertOnWorkerThread()
                tracker.backgrounded = true
                val config = runtime.config
                // Engagement is recorded up to the transition's elapsed-realtime and the pending
                // engagement task is cancelled only when engagement tracking is enabled.
                if (!config.isEngagementTrackingDisabled()) {
                    val engagementTimer = tracker.engagementTimer
                    engagementTimer.recordEngagement(transition.elapsedRealtime, false, false)
                    (engagementTimer.pendingTask as DelayedTask).cancel()
                }
                val backgroundLog = runtime.logger
                MeasurementRuntime.ensureInitialized(backgroundLog)
                val timestamp = transition.timestampMillis
                backgroundLog.debug.logValue(timestamp, "Application backgrounded at: timestamp_millis")
                val recorder = runtime.eventRecorder
                MeasurementRuntime.ensureReady(recorder)
                recorder.assertOnWorkerThread()
                val recorderRuntime = recorder.host as MeasurementRuntime
                recorder.assertInitialized()
                // Both the recorder and its service client are checked for thread and
                // initialization before any app info is built.
                val client = recorderRuntime.getServiceClient()
                client.assertOnWorkerThread()
                client.assertInitialized()
                // Remote services older than this version do not receive the app info.
                run sendAppInfo@{
                    if (client.isRemoteService()) {
                        val utils = (client.host as MeasurementRuntime).utils
                        MeasurementRuntime.ensureNotNull(utils)
                        if (utils.getServiceVersion() < 242600) {
                            return@sendAppInfo
                        }
                    }
                    val serviceClient = recorderRuntime.getServiceClient()
                    serviceClient.assertOnWorkerThread()
                    serviceClient.assertInitialized()
                    val appInfo = serviceClient.createAppInfo(true)
                    serviceClient.runOnService(ServiceCallTask(serviceClient, appInfo, 2))
                }
                // With sgtm batch upload on, the minimum latency is fixed at 1000 ms when sgtm is
                // enabled for this package and target, and otherwise comes from the per-package
                // sgtmUploadMinLatency flag. For example, a flag value of 5000 gives a 5000 ms
                // latency only in the not-enabled case.
                if (config.isFeatureEnabled(null, MeasurementFlags.sgtmBatchUpload)) {
                    val utils = runtime.utils
                    MeasurementRuntime.ensureNotNull(utils)
                    val context = runtime.context
                    val minLatency: Long = if (utils.isSgtmEnabled(context.packageName, config.sgtmTarget)) {
                        1000L
                    } else {
                        config.getLong(context.packageName, MeasurementFlags.sgtmUploadMinLatency)
                    }
                    MeasurementRuntime.ensureInitialized(backgroundLog)
                    backgroundLog.verbose.logValue(minLatency, "[sgtm] Scheduling batch upload with minimum latency in millis")
                    MeasurementRuntime.ensureCreated(runtime.uploadScheduler)
                    runtime.uploadScheduler.scheduleUpload(minLatency)
                }
            }
            6 -> {
                val runtime = (target as zzw).a
                MeasurementRuntime.ensureCreated(runtime.uploadScheduler)
                // The delay comes from the triggerUploadDelay flag read with a null key and cast
                // to Long, so a non-Long flag value throws here.
                runtime.uploadScheduler.scheduleUpload(MeasurementFlags.triggerUploadDelay.get(null) as Long)
            }
            7 -> {
                val runtime = target as MeasurementRuntime
                val utils = runtime.utils
                MeasurementRuntime.ensureNotNull(utils)
                utils.assertOnWorkerThread()
                // Only an eligibility value of exactly 1 registers the trigger. Any other value
                // just logs a warning.
                if (utils.getTriggerEligibility() == 1L) {
                    val recorder = runtime.eventRecorder
                    MeasurementRuntime.ensureReady(recorder)
                    recorder.assertOnWorkerThread()
                    val pendingTask = recorder.pendingTask
                    // Cancels any earlier pending recorder task before starting a new one, so that
                    // two are not left running side by side.
                    if (pendingTask != null) {
                        pendingTask.cancel()
                    }
                    MeasurementRuntime.ensureReady(recorder)
                    val recorderTask = RecorderTask(recorder, 3)
                    // RecorderTask mode 3 runs on a newly created thread rather than on the
                    // measurement scheduler.
                    Thread(recorderTask).start()
                } else {
                    val log = runtime.logger
                    MeasurementRuntime.ensureInitialized(log)
                    log.warning.log("registerTrigger called but app not eligible")
                }
            }
            8 -> {
                val wakeLock = target as TimedWakeLock
                // Runs under the wake lock's own lock so the held check and the release cannot
                // interleave with other code that takes the same lock.
                synchronized(wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        "${wakeLock.tag} ** IS FORCE-RELEASED ON TIMEOUT **"
                        wakeLock.releaseReferences()
                        // If the lock is still held after its references are dropped, count is
                        // forced to 1 so that the single release() call that follows can let it
                        // go.
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1
                            wakeLock.release()
                        }
                    }
                }
            }
            9 -> {
                val completion = target as CancelListenerCompletion
                // Reads and invokes the listener while holding completion.lock, so code that
                // clears the listener under the same lock cannot race with this call.
                synchronized(completion.lock) {
                    val listener = completion.listener
                    if (listener != null) {
                        (listener as CancelListener).onCanceled()
                    }
                }
            }
            10 -> {
                val tracker = target as SettleTracker
                // runnablePosted is cleared before deciding, so continueSettlingTo below runs with
                // the flag already reset.
                tracker.runnablePosted = false
                val dragHelper = (tracker.behavior as BottomSheetBehavior<*>).M
                if (dragHelper != null && dragHelper.continueSettling()) {
                    val settleTracker = target as SettleTracker
                    settleTracker.continueSettlingTo(settleTracker.targetState)
                } else {
                    val settleTracker = target as SettleTracker
                    val behavior = settleTracker.behavior as BottomSheetBehavior<*>
                    if (behavior.L == 2) {
                        behavior.I(settleTracker.targetState)
                    }
                }
            }
            11 -> {
                val endIcon: View = (target as TextInputLayout).C.e0
                // Simulates a user tap on the end icon, then jumps its drawables to their current
                // state so no state animation is left running.
                endIcon.performClick()
                endIcon.jumpDrawablesToCurrentState()
            }
            0 -> {
                // Builds error code 4 for the timeout before checking for a callback.
                val error = ConsentError(4, "Web view timed out.")
                // getAndSet(null) takes the pending callback and empties the slot in one atomic
                // step, so a later getAndSet on the same slot sees null and does not report again.
                val callback = (target as ConsentForm).pendingCallback.getAndSet(null) as FormLoadCallback?
                if (callback != null) {
                    callback.onFailure(error.toFormError())
                }
            }
            1 -> {
                val task = target as TripleTask
                val manager = task.third as ConsentManager
                val consentInformation = task.first as ConsentInformation
                @Suppress("UNCHECKED_CAST")
                val onConsentStatus = task.second as Function1<ConsentInformation, Unit>
                val activity = manager.activity
                val flowCallback = ConsentFlowCallback(consentInformation, onConsentStatus)
                // If ads can already be requested, the flow completes right away and no form is
                // loaded.
                if ((ConsentComponent.get(activity).consentInformationProvider.get() as ConsentInformation).canRequestAds()) {
                    flowCallback.onComplete()
                } else {
                    val loader = ConsentComponent.get(activity).formLoaderProvider.get() as FormLoader
                    // Both the listener setup and the config read require the main thread.
                    ThreadChecks.checkMainThread()
                    val onLoaded = FormLoadedListener(activity, flowCallback)
                    val onError = FormErrorListener(1, flowCallback)
                    ThreadChecks.checkMainThread()
                    // A null config means no form can be built, and the error listener is told so
                    // with error code 3 instead of loading anything.
                    val formConfig = loader.formConfig.get() as FormConfig?
                    if (formConfig == null) {
                        onError.onFailure(ConsentError(3, "No available form can be built.").toFormError())
                    } else {
                        val builder = loader.builderProvider.get() as FormBuilder
                        // The builder is given the config before build(), and the consent form
                        // from the built provider is loaded with the two listeners.
                        builder.config = formConfig
                        ((builder.build().formProvider as FormProvider).get() as ConsentForm).load(onLoaded, onError)
                    }
                }
            }
            2 -> {
                // Propagates the delegate's outcome into the outer future, or fails it on timeout.
                var savedFuture = target as E0_2?
                if (savedFuture != null) {
                    var setResult = savedFuture!!.Z
                    if (setResult != null) {
                        // target is cleared before any other work, so a second run of this
                        // dispatcher finds null and returns at once.
                        target = null
                        if (setResult.isDone) {
                            val future = savedFuture as E0_2
                            // When A is already non-null, Z is only cancelled, and only if A is a
                            // d0_2, using its a value as the cancel flag.
                            val localValue = future.A
                            if (localValue == null) {
                                if (setResult.isDone) {
                                    val succeeded = n0_2.f(setResult)
                                    // A fails unless A is still null. When it fails, the value
                                    // another path stored is left in place.
                                    if (n0_2.X.K(future, null, succeeded)) {
                                        n0_2.i(future)
                                    }
                                } else {
                                    val setterFuture = h0_2(future, setResult)
                                    // When the compare-and-set fails, a d0_2 value found in A
                                    // leads to cancelling Z with its a value.
                                    if (n0_2.X.K(future, null, setterFuture)) {
                                        try {
                                            setResult.c(setterFuture, q0_2.INSTANCE)
                                        } catch (e: Throwable) {
                                            // If building the failure value throws, the shared
                                            // e0_2.b is used, so A is still given a value.
                                            val failure = try {
                                                e0_2(e)
                                            } catch (e2: Exception) {
                                                e0_2.b
                                            } catch (e2: Error) {
                                                e0_2.b
                                            }
                                            // Replaces setterFuture with the failure only if
                                            // setterFuture is still what A holds.
                                            n0_2.X.K(future, setterFuture, failure)
                                        }
                                    } else {
                                        val localValue2 = future.A
                                        if (localValue2 is d0_2) {
                                            setResult.cancel(localValue2.a)
                                        }
                                    }
                                }
                            } else if (localValue is d0_2) {
                                setResult.cancel(localValue.a)
                            }
                        } else {
                            // The not-done path is the timeout. Z is cancelled with true in the
                            // finally block, even when recording the failure throws.
                            try {
                                val scheduledFuture = savedFuture!!.d0
                                // d0 is cleared so the stored scheduled future is not kept after
                                // this run.
                                savedFuture!!.d0 = null
                                var message = "Timed out"
                                val fullMessage = try {
                                    if (scheduledFuture != null) {
                                        val delayMillis = Math.abs(scheduledFuture.getDelay(TimeUnit.MILLISECONDS))
                                        // A scheduled future more than 10 ms off its time adds the
                                        // overshoot to the message. For example, getDelay
                                        // returning -25 gives 25, and the text becomes "Timed out
                                        // (timeout delayed by 25 ms after scheduled time): "
                                        // followed by Z.
                                        if (delayMillis > 10L) {
                                            val overDelayMs = delayMillis
                                            message = "Timed out (timeout delayed by $overDelayMs ms after scheduled time)"
                                        }
                                    }
                                    "$message: $setResult"
                                } catch (e: Throwable) {
                                    // If building the full message throws, the shorter message is
                                    // still recorded before the exception is rethrown.
                                    savedFuture!!.e(fD(1, message))
                                    throw e
                                }
                                savedFuture!!.e(fD(1, fullMessage))
                            } finally {
                                setResult.cancel(true)
                            }
                        }
                    }
                }
            }
            else -> {
                val connection = target as RealtimeConnection
                var shouldSchedule = false
                // Both the canMakeRequest check and setting inProgress happen under the
                // connection's monitor. The nested synchronized on the same object is reentrant in
                // Kotlin, so it does not block.
                synchronized(connection) {
                    shouldSchedule = connection.canMakeRequest()
                    if (shouldSchedule) {
                        synchronized(connection) {
                            connection.inProgress = true
                        }
                    }
                }
                if (shouldSchedule) {
                    val backoff = connection.metadataStore.getBackoffMetadata()
                    val now = System.currentTimeMillis()
                    // While the current time is before the stored backoff end, the request is put
                    // off with retryLater and no installation calls are made.
                    if (Date(now).before(backoff.backoffEndTime)) {
                        connection.retryLater()
                    } else {
                        val sharedTasks = arrayOfNulls<TaskHandle>(1)
                        val installations = connection.installations as InstallationsClient
                        // The id and token requests are started together and combined with Y0, so
                        // the continuation sees both.
                        val idTask = installations.getId()
                        val tokenTask = installations.getToken()
                        val combined = ex.Y0(idTask, tokenTask)
                        // The TripleTask continuation with kind 15 receives the connection and
                        // both installation tasks and runs on the connection's executor.
                        val continuation = TripleTask(connection, idTask, tokenTask, 15)
                        val sharedTask = combined.continueWithTask(connection.executor, continuation)
                        sharedTasks[0] = sharedTask
                        // The completion listener kind 6 gets the connection and sharedTask, and
                        // runs on the same executor once sharedTask, wrapped by Y0 in a
                        // one-element array, finishes.
                        ex.Y0(sharedTasks).addOnCompleteListener(connection.executor, CompletionTask(6, connection, sharedTask))
                    }
                }
            }
        }
    }
}
