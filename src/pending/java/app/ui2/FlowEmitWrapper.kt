/*
 * Forwards each emitted value to the collector held by a FlowHolderImpl. Any collectorId other
 * than 0 replaces null with NullSurrogate.NULL first.
 */
package app.ui2

import channels.FlowHolder
import channels.FlowHolderImpl
import flow.Collector
import symbols.NullSurrogate

class FlowEmitWrapper(
    private val kind: FlowHolder<*>,
    private val collectorId: Int
) : Collector<Any?> {

    override suspend fun emit(value: Any?) {
        when (collectorId) {
            0 -> {
                // Both branches cast kind to FlowHolderImpl, so any other holder throws
                // ClassCastException.
                val flowImpl = kind as FlowHolderImpl
                flowImpl.collector.emit(value)
            }
            else -> {
                // null is passed on as a surrogate value
                val coroutineImpl = kind as FlowHolderImpl
                coroutineImpl.collector.emit(value ?: NullSurrogate.NULL)
            }
        }
    }
}
