/*
 * Collects flow into collector, handing each error result's throwable to block first.
 */
package app.ui2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun flowCollect(flow: Flow<Any?>, block: suspend (Any?) -> Unit, collector: FlowCollector<Any?>) {
    flow.collect(ExceptionSafeCollector(collector, block, 0))
}
