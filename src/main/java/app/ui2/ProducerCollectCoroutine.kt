/*
 * Collects flow into collector, handing each success result's value to block before forwarding.
 */
package app.ui2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun producerCollect(flow: Flow<Any?>, block: suspend (Any?) -> Unit, collector: FlowCollector<Any?>) {
    flow.collect(ExceptionSafeCollector(collector, block, 1))
}
