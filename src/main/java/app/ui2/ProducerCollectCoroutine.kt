package app.ui2

import flow.AuthFlow
import flow.Collector

/**
 * Mode 1: block sees only success values, and every result still reaches collector.
 */
suspend fun producerCollect(flow: AuthFlow<Any?>, block: suspend (Any?) -> Unit, collector: Collector<Any?>) {
    flow.collect(ExceptionSafeCollector(collector, block, 1))
}
