/*
 * Runs one of many small jobs chosen by an integer tag, casting target and payload to the types
 * that tag's branch expects, so a mismatched pair fails with a cast exception. The tags cover GL
 * surface setup for single- and dual-input processors, preview and fragment-transition work, a
 * task queue, audio and connectivity setup, reconciling player state, delivering queued messages,
 * reporting media metrics and decoder events, and acquiring DRM sessions. Each branch returns or
 * throws on its own, so no branch runs into the next. Any tag without its own branch, such as 7 or
 * 11, reaches the final branch, which treats the target as a SessionReference.
 */
package app.playback

import analytics.AnalyticsCollector
import analytics.EventDispatch
import analytics.MetricsApi31
import analytics.MetricsCollector
import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.view.Surface
import android.view.ViewGroup
import async.IndexedAction
import audio.AudioSession
import cache.CacheCallback
import callbacks.TaggedCallback
import camera.InputSurfaceRequest
import camera.OutputEvent
import camera.OutputTarget
import camera.TaskQueue
import checks.Checks
import common.Blocker
import common.BuildInfo
import common.ConnectionMonitor
import common.Logger
import common.NetworkCallbackHelper
import common.StateDispatch
import common.StateHolder
import drm.SessionReference
import dual.DualSurfaceProcessor
import dual.DualSurfaceReleaseCallback
import fonts.FontReadyCallback
import functions.StateFunction
import gl.GlChecks
import media.MediaTimeline
import media.TrackFormat
import player.ComponentListener
import player.PlaybackFailure
import player.PlaybackState
import player.PlaybackUpdate
import player.PlayerImpl
import player.PlayerInternals
import player.PlayerTask
import player.PlaylistTimeline
import player.QueuedMessage
import player.SourceHolder
import preview.PreviewSurfaceHolder
import preview.RequestForwarder
import receivers.ConnectionReceiver
import session.LoaderSession
import app.fragment.strictmode.FragmentStrictViolation
import app.fragment.strictmode.StrictModeUtil
import tasks.PendingTask
import telephony.TelephonyApi
import transition.DefaultOperationController
import transition.EffectEntry
import transition.EffectOperation
import transition.EffectsGroup
import transition.OperationController
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/**
 * Runnable that carries a tag, a target and a payload.
 */
class TaggedRunnable(
    val tag: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                val processor = target as SurfaceProcessor
                val output = payload as OutputTarget
                val executor = processor.glExecutor
                // The processor and output are paired in the close callback, and the surface is
                // recorded in outputSurfaces keyed by the same output, so the pair can later be
                // matched to its surface.
                val closeCallback = TaggedCallback(1, processor, output)
                val processorOutput = output as ProcessorOutput
                val surface = processorOutput.obtainSurface(executor, closeCallback)
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(processorOutput, surface)
                return
            }

            1 -> {
                val processor = target as SurfaceProcessor
                val request = payload as InputSurfaceRequest
                // The input count is raised before the renderer checks, so it grows even if a
                // check throws.
                processor.inputSurfaceCount++
                val renderer = processor.renderer
                // Both checks run before any SurfaceTexture is created, so a failed check leaves
                // no texture or surface behind.
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkGlThread(renderer.glThread)
                val textureId = renderer.externalTextureId
                val surfaceTexture = SurfaceTexture(textureId)
                // The default buffer takes the requested size, so a 1920x1080 request gives a
                // 1920x1080 buffer.
                surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
                val surface = Surface(surfaceTexture)
                val executor = processor.glExecutor
                // The listener is attached before the surface is provided and runs on the
                // processor's GL executor.
                request.addListener(executor, IndexedAction(6, processor, request))
                request.provideSurface(
                    surface,
                    executor,
                    SurfaceReleaseCallback(processor, request, surfaceTexture, surface)
                )
                // Frame-available callbacks go to the processor on its GL handler. The listener is
                // set only after the surface has been handed to the request.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler)
                return
            }

            2 -> {
                val output = target as ProcessorOutput
                // The callback is read from the reference when this runs, so the callback stored
                // at that moment receives the event. An empty reference fails the non-null cast.
                val listenerRef = payload as AtomicReference<*>
                (listenerRef.get() as CacheCallback).accept(OutputEvent(output))
                return
            }

            3 -> {
                val processor = target as DualSurfaceProcessor
                val request = payload as InputSurfaceRequest
                processor.inputSurfaceCount++
                val isPrimary = request.primary
                val renderer = processor.renderer
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkGlThread(renderer.glThread)
                // The request's primary flag picks which of the renderer's two textures backs the
                // new surface.
                val textureId = if (isPrimary) renderer.primaryTextureId else renderer.secondaryTextureId
                val surfaceTexture = SurfaceTexture(textureId)
                val resolution = request.resolution
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(surfaceTexture)
                request.provideSurface(
                    surface,
                    processor.glExecutor,
                    DualSurfaceReleaseCallback(processor, surfaceTexture, surface)
                )
                // Only the secondary texture drives frame callbacks.
                if (request.primary) {
                    processor.primaryTexture = surfaceTexture
                } else {
                    processor.secondaryTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler)
                }
                return
            }

            4 -> {
                val processor = target as DualSurfaceProcessor
                val output = payload as OutputTarget
                val executor = processor.glExecutor
                // Matches tag 0, but for the dual-input processor and with a close callback of tag
                // 2.
                val closeCallback = TaggedCallback(2, processor, output)
                val processorOutput = output as ProcessorOutput
                val surface = processorOutput.obtainSurface(executor, closeCallback)
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(processorOutput, surface)
                return
            }

            5 -> {
                val forwarder = target as RequestForwarder
                // Tag 5 passes the request, possibly null, unchanged to the owner's request sink.
                val request = payload as InputSurfaceRequest?
                forwarder.owner.requestSink.submit(request)
                return
            }

            6 -> {
                val holder = target as PreviewSurfaceHolder
                val request = payload as InputSurfaceRequest?
                val current = holder.currentRequest
                // The holder's request and size are cleared only when the same request object is
                // current. The session is closed whichever request arrived.
                if (current != null && current === request) {
                    holder.currentRequest = null
                    holder.surfaceSize = null
                }
                val session = holder.session
                if (session != null) {
                    session.close()
                    holder.session = null
                }
                return
            }

            // Tag 8 forwards the retrieved typeface, which may be null, to the font callback.
            8 -> {
                (target as FontReadyCallback).onFontRetrieved(payload as Typeface?)
                return
            }

            9 -> {
                // Tag 9 hands one operation to the controller through the OperationController
                // interface.
                val controller: OperationController = target as DefaultOperationController
                val operation = payload as EffectOperation
                controller.applyOperation(operation)
                return
            }

            10 -> {
                val group = target as EffectsGroup
                val container = payload as ViewGroup
                // Each entry's target state is applied against the container. Entries whose
                // fragment has no view yet are skipped.
                for (entry in group.entries) {
                    val operation = (entry as EffectEntry).operation as EffectOperation
                    val view = operation.fragment.view
                    if (view != null) {
                        operation.targetState.applyTo(view, container)
                    }
                }
                return
            }

            12 -> {
                // Tag 12 throws the violation on whichever thread runs this runnable.
                val violation = payload as FragmentStrictViolation
                val policy = StrictModeUtil.defaultPolicy
                throw violation
            }

            13 -> {
                // Tag 13 enqueues first and drains afterwards. If the queue refuses the offer,
                // check throws IllegalStateException and drain is not reached.
                val queue = target as TaskQueue
                val runnable = payload as Runnable?
                check(queue.pending.offer(runnable)) { "cannot enqueue any more runnables" }
                queue.drain()
                return
            }

            14 -> {
                val context = target as Context
                val blocker = payload as Blocker
                // The blocker is opened only after the audio manager is stored, so anything gated
                // on the blocker runs after the assignment.
                AudioSession.audioManager = context.getSystemService("audio") as AudioManager?
                blocker.open()
                return
            }

            15 -> {
                val holder = target as StateHolder
                // The function maps the old state to the new one, and the holder is updated before
                // the dispatch is built. The dispatch is posted only while the handler's looper
                // thread is alive, so no post goes to a thread that has ended.
                val newState = (payload as StateFunction).apply(holder.state)
                holder.state = newState
                val dispatch = StateDispatch(holder, newState, 1)
                val handler = holder.handler
                if (handler.looperHandler.looper.thread.isAlive) {
                    handler.post(dispatch)
                }
                return
            }

            16 -> {
                val monitor = target as ConnectionMonitor
                val context = payload as Context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // The receiver keeps the monitor, which tag 17 reads back from it.
                context.registerReceiver(ConnectionReceiver(monitor), filter)
                return
            }

            17 -> {
                val receiver = target as ConnectionReceiver
                val context = payload as Context
                val monitor = receiver.monitor as ConnectionMonitor
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                // Maps the active connection to a network type constant.
                val networkType: Int = run {
                    // A missing manager, or a SecurityException while reading the active network,
                    // gives 0. No active network, or one that is not connected, gives 1.
                    if (connectivityManager == null) return@run 0
                    val activeNetworkInfo: NetworkInfo? = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) return@run 1
                    when (activeNetworkInfo.type) {
                        // For types 0, 4 and 5 the subtype decides the result. For example, a
                        // connected network of type 0 with subtype 13 yields 5, which then goes to
                        // the API 31 branch below.
                        0, 4, 5 -> when (activeNetworkInfo.subtype) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            // Subtype 20 gives 9 only on API 29 and later; on older versions it
                            // gives 0.
                            20 -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        else -> 8
                    }
                }
                // On API 31+ this type is refined through a telephony callback.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = NetworkCallbackHelper(0, monitor)
                        // The callback is registered and then unregistered at once. On success
                        // nothing is reported here. A RuntimeException from either call falls back
                        // to reporting 5.
                        TelephonyApi.registerCallback(telephonyManager, monitor.executor as Executor, callback)
                        TelephonyApi.unregisterCallback(telephonyManager, callback)
                    } catch (e: RuntimeException) {
                        monitor.updateNetworkType(5)
                    }
                } else {
                    // All other results, including 0 and 1, are reported exactly as computed.
                    monitor.updateNetworkType(networkType)
                }
                return
            }

            18 -> {
                target as PendingTask
                throw NullPointerException()
            }

            19 -> {
                target as PlayerTask
                throw NullPointerException()
            }

            20 -> {
                val player = target as PlayerImpl
                val update = payload as PlaybackUpdate
                // Acknowledged operations are subtracted from the pending count, and the update is
                // applied only when the count reaches zero. For example, 3 pending minus 2
                // acknowledged leaves 1, which defers the update.
                player.pendingOperationAcks -= update.operationAcks
                val remainingAcks = player.pendingOperationAcks
                // The discontinuity is recorded even while acknowledgements remain, so it is still
                // present when the update that brings the count to zero arrives.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (remainingAcks == 0) {
                    val newTimeline = (update.playbackInfo as PlaybackState).timeline
                    // When the timeline goes from non-empty to empty, the masking window index is
                    // reset to -1 and its position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = (newTimeline as PlaylistTimeline).timelines.asList()
                        // Each child timeline goes to the holder at the same index, so the two
                        // counts must match or checkState throws.
                        Checks.checkState(timelines.size == player.mediaSourceHolders.size)
                        for (i in timelines.indices) {
                            (player.mediaSourceHolders[i] as SourceHolder).timeline = timelines[i] as MediaTimeline
                        }
                    }
                    var discontinuity = true
                    val discontinuityPositionUs: Long
                    if (player.pendingDiscontinuity) {
                        // A pending discontinuity is dropped when the new state keeps the same
                        // period and its requested position equals the old discontinuity start.
                        if ((update.playbackInfo as PlaybackState).periodId.equals(player.playbackInfo.periodId) &&
                            (update.playbackInfo as PlaybackState).requestedContentPositionUs ==
                            player.playbackInfo.discontinuityStartPositionUs
                        ) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            if (!newTimeline.isEmpty() && !(update.playbackInfo as PlaybackState).periodId.isAd()) {
                                val info = update.playbackInfo as PlaybackState
                                val periodId = info.periodId
                                val requestedPositionUs = info.requestedContentPositionUs
                                val periodUid = periodId.periodUid
                                val period = player.period
                                newTimeline.getPeriodByUid(periodUid, period)
                                // For content periods the position is shifted by the period's
                                // positionInWindowUs. For example, 2,000,000 µs requested in a
                                // period whose offset is 500,000 µs gives 2,500,000.
                                discontinuityPositionUs = requestedPositionUs + period.positionInWindowUs
                            } else {
                                // Ad periods, or an empty timeline, keep the requested content
                                // position unchanged.
                                discontinuityPositionUs = (update.playbackInfo as PlaybackState).requestedContentPositionUs
                            }
                        } else {
                            // This is Long.MIN_VALUE + 1, used here whenever no discontinuity
                            // position is reported.
                            discontinuityPositionUs = -9223372036854775807L
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        discontinuity = false
                    }
                    // The pending flag is cleared whether or not a discontinuity is reported, but
                    // the stored reason is passed on unchanged.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        update.playbackInfo as PlaybackState,
                        1,
                        discontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityPositionUs,
                        -1,
                        false
                    )
                }
                return
            }

            21 -> {
                target as PlayerInternals
                val message = payload as QueuedMessage
                val marker = PlayerInternals.sharedMarker
                try {
                    // Acquire and release the message's monitor before delivering.
                    synchronized(message) {}
                    try {
                        // markAsProcessed runs in finally, so the message is marked processed even
                        // when its target throws.
                        message.target.handleMessage(message.messageType, message.messagePayload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                    return
                } catch (e: PlaybackFailure) {
                    // A PlaybackFailure is logged and rethrown wrapped in a RuntimeException. By
                    // then the message is already marked processed.
                    Logger.error("Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            22 -> {
                // Tags 22 to 26 each pass one event, possibly null, to the matching MetricsApi31
                // report call for the collector's playback session.
                val collector = target as MetricsCollector
                val event = payload as TrackChangeEvent?
                MetricsApi31.reportTrackChange(collector.playbackSession, event)
                return
            }

            23 -> {
                val collector = target as MetricsCollector
                val event = payload as NetworkEvent?
                MetricsApi31.reportNetwork(collector.playbackSession, event)
                return
            }

            24 -> {
                val collector = target as MetricsCollector
                val event = payload as PlaybackErrorEvent?
                MetricsApi31.reportPlaybackError(collector.playbackSession, event)
                return
            }

            25 -> {
                val collector = target as MetricsCollector
                val metrics = payload as PlaybackMetrics?
                MetricsApi31.reportPlaybackMetrics(collector.playbackSession, metrics)
                return
            }

            26 -> {
                val collector = target as MetricsCollector
                val event = payload as PlaybackStateEvent?
                MetricsApi31.reportPlaybackState(collector.playbackSession, event)
                return
            }

            27 -> {
                val session = target as LoaderSession
                val decoderName = payload as String?
                val listener = session.owner as ComponentListener
                val deviceLabel = BuildInfo.deviceLabel
                val collector = listener.player.analyticsCollector as AnalyticsCollector
                // Tag 27 sends the decoder name, possibly null, as event 1012, stamped with the
                // collector's current event time.
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1012, EventDispatch(eventTime, decoderName, 0))
                return
            }

            else -> {
                val reference = target as SessionReference
                val format = payload as TrackFormat?
                val manager = reference.manager
                // A session is acquired only while prepareCallsCount is non-zero and the reference
                // has not been released. Otherwise this branch does nothing.
                if (manager.prepareCallsCount != 0 && !reference.released) {
                    // The playback looper must be set whenever prepare calls are outstanding, or
                    // the non-null assertion throws.
                    val looper = manager.playbackLooper!!
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false)
                    // The reference is added to the manager's list only after its session has been
                    // assigned.
                    manager.references.add(reference)
                }
                return
            }
        }
    }
}
