// The first commit's CaptureTask as R8 merged it, kept here for its library cases: they are bodies of
// library internals (inlined or merged by R8) that the real libraries keep private, so they can't
// compile against the published APIs. src/main/java/app/capture/CaptureTask.kt is the built version: its app cases, with
// each library case pointed at the real library call or left out.
package app.capture

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.RemoteException
import app.adlogging.AdLog
import app.adservices.AdServices
import app.callbacks.ResultCallback
import app.camera.CameraSession
import app.camera.SessionStates
import app.camera.SyncSession
import app.camera.SyncSessionImpl
import app.flow.AuthFlow
import app.flow.Collector
import app.flowinternal.CheckedCollector
import app.flowinternal.FlowScopeBlock
import app.flowinternal.FlowScopeCoroutine
import app.functions.CollectBlock
import app.futures.ResultFuture
import app.logging.CameraLog
import app.remote.ContextHandle
import app.surface.HeldSurface
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.Al
import com.google.android.gms.internal.ads.Bl
import com.google.android.gms.internal.ads.Dw
import com.google.android.gms.internal.ads.Jw
import com.google.android.gms.internal.ads.Le
import com.google.android.gms.internal.ads.Oi
import com.google.android.gms.internal.ads.Qj
import com.google.android.gms.internal.ads.Uq
import com.google.android.gms.internal.ads.Wb
import com.google.android.gms.internal.ads.Yf
import com.google.android.gms.internal.ads.eP
import com.google.android.gms.internal.ads.ex
import com.google.android.gms.internal.ads.nL
import com.google.android.gms.internal.ads.rA
import com.google.android.gms.internal.ads.zv
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Shared implementation of several callback and flow interfaces; [type] selects which
 * behaviour each method uses and [runner] holds the object that behaviour works on.
 */
@Suppress("UNCHECKED_CAST")
class CaptureTask(val type: Int, val runner: Any?) : AuthFlow, Bl, Oi, rA, ResultCallback<Void?> {

    /**
     * Type 0 with a thread name: getTarget builds a HandlerThread from this string.
     */
    constructor() : this(0, "OverlayDisplayService")

    /**
     * Type 2: collect runs this block against a CheckedCollector.
     */
    constructor(block: suspend Collector.() -> Unit) : this(2, block)

    override fun a(): ResultFuture {
        // Type 1 wraps any Throwable in Dw; the remaining types wrap only RemoteException, so
        // other exceptions escape unwrapped.
        return when (type) {
            0 -> (runner as Yf).t()
            1 -> {
                val jw = runner as Jw
                try {
                    jw.a.i()
                } catch (e: Throwable) {
                    throw Dw(e)
                }
            }
            else -> {
                val uq = runner as Uq
                try {
                    (uq.b as Wb).d()
                } catch (e: RemoteException) {
                    throw Dw(e)
                }
            }
        }
    }

    fun getTarget(): Any {
        return when (type) {
            0 -> {
                // Each call starts a new thread named by runner and returns a Handler on its
                // looper; nothing here quits that thread, so the caller owns it.
                val thread = HandlerThread(runner as String, 10)
                thread.start()
                Handler(thread.looper)
            }
            1 -> runner as nL
            else -> runner as eP
        }
    }

    override suspend fun collect(collector: Collector) {
        when (type) {
            0 -> (runner as AuthFlow).collect(ForwardingCollector(0, collector))
            1 -> collector.emit(runner)
            2 -> {
                val checkedCollector = CheckedCollector(collector, coroutineContext)
                try {
                    (runner as suspend Collector.() -> Unit).invoke(checkedCollector)
                } finally {
                    // Runs in finally so the collector is released even when the block throws or
                    // is cancelled.
                    checkedCollector.releaseIntercepted()
                }
            }
            else -> suspendCoroutineUninterceptedOrReturn<Any?> { frame ->
                val scope = FlowScopeCoroutine(frame, frame.context)
                // The lambda's result is handed straight back, so collect either completes at once
                // or suspends, depending on what P0 returns.
                ex.P0(scope, scope, FlowScopeBlock(runner as CollectBlock, collector, null))
            }
        }
    }

    override fun consume(result: Void?) {
        // Nothing to do on success.
    }

    override fun h(z: Boolean, context: Context, qj: Qj) {
        when (type) {
            0 -> {
                val uq = runner as Uq
                try {
                    (uq.b as Jw).c(z)
                    val jw = uq.b as Jw
                    try {
                        jw.a.c2(ContextHandle(context))
                    } catch (e: Throwable) {
                        throw Dw(e)
                    }
                } catch (e: Dw) {
                    // c(z) also sits inside this try, so a Dw from either call surfaces as Al
                    // carrying the original cause, not the Dw itself.
                    throw Al(e.cause)
                }
            }
            1 -> {
                val uq = runner as Uq
                try {
                    (uq.b as Jw).c(z)
                    val jw = uq.b as Jw
                    try {
                        jw.a.G0(ContextHandle(context))
                    } catch (e: Throwable) {
                        throw Dw(e)
                    }
                } catch (e: Dw) {
                    throw Al(e.cause)
                }
            }
            2 -> {
                val uq = runner as Uq
                try {
                    (uq.b as Jw).c(z)
                    val jw = uq.b as Jw
                    try {
                        jw.a.U()
                    } catch (e: Throwable) {
                        throw Dw(e)
                    }
                } catch (e: Dw) {
                    // Only this type logs before rethrowing.
                    AdLog.write(5)
                    throw Al(e.cause)
                }
            }
            else -> {
                val le = runner as Le
                try {
                    val overlayLauncher = AdServices.instance.overlayLauncher
                    val postponedEventInfo = le.A.get() as AdOverlayInfoParcel
                    val overlayFlag = true
                    zv.j(context, postponedEventInfo, overlayFlag)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onFailure(e: Throwable) {
        when (type) {
            0 -> {
                val session = runner as CameraSession
                synchronized(session.lock) {
                    session.tracker.reset()
                    val stateIndex = SessionStates.ordinalOf(session.state)
                    // Cancellation never closes the session, while the tracker above is reset on
                    // every failure, whatever the state.
                    if ((stateIndex == 3 || stateIndex == 5 || stateIndex == 6) && e !is CancellationException) {
                        CameraLog.log(5, "CaptureSession")
                        session.finishClose()
                    }
                }
            }
            else -> {
                val surfaces = runner as SyncSession
                val thisSurface = surfaces as SyncSessionImpl
                synchronized(thisSurface.lock) {
                    // Nulling the list under the lock makes a later failure skip the release
                    // instead of releasing the same surfaces twice.
                    if (thisSurface.heldSurfaces != null) {
                        for (surface in thisSurface.heldSurfaces as List<HeldSurface>) {
                            surface.release()
                        }
                        thisSurface.heldSurfaces = null
                    }
                }
                // Signalled after leaving the lock.
                thisSurface.closeSignal.signal()
                val closeLock = surfaces.repository
                // Only sessions listed before this one get the same release and signal; if this
                // one is absent from the snapshot, every listed session does.
                for (surface in closeLock.snapshot() as ArrayList<SyncSession>) {
                    if (surface === thisSurface) {
                        break
                    }
                    val outputGroupCloseable = surface as SyncSessionImpl
                    synchronized(outputGroupCloseable.lock) {
                        if (outputGroupCloseable.heldSurfaces != null) {
                            for (parentSurface in outputGroupCloseable.heldSurfaces as List<HeldSurface>) {
                                parentSurface.release()
                            }
                            outputGroupCloseable.heldSurfaces = null
                        }
                    }
                    outputGroupCloseable.closeSignal.signal()
                }
                // Removed from the set last, after every release and signal above.
                synchronized(closeLock.lock) {
                    (closeLock.sessionSet as MutableSet<Any?>).remove(thisSurface)
                }
            }
        }
    }
}
