package app.capture

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * R8 merged kotlinx.coroutines' flow builders into this class: type 2 is `flow { }` (the block is
 * run against the collector), type 1 is `flowOf(value)`. The app uses it only as `flow { }`. R8 had
 * also merged a forwarding flow and a channel-flow scope (kotlinx.coroutines internals), Google
 * Mobile Ads internal callables and a HandlerThread factory, and CameraX capture-session failure
 * callbacks; those work on library internals that have no public API, nothing in the app reaches
 * them, and they are left out.
 */
@Suppress("UNCHECKED_CAST")
class CaptureTask(val type: Int, val runner: Any?) : Flow<Any?> {

    /**
     * Type 2: collect runs this block against the collector.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(2, block)

    override suspend fun collect(collector: FlowCollector<Any?>) =
        (if (type == 1) flowOf(runner) else flow(runner as suspend FlowCollector<Any?>.() -> Unit)).collect(collector)
}
