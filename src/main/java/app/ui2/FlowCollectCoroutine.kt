package app.ui2

import flow.AuthFlow
import flow.Collector

/**
 * Mode 0: block sees only errors, and every result still reaches collector.
 */
suspend fun flowCollect(flow: AuthFlow<Any?>, block: suspend (Any?) -> Unit, collector: Collector<Any?>) {
    flow.collect(ExceptionSafeCollector(collector, block, 0))
}
