/*
 * Drains flow and discards its values, then closes scope's channel without a cause once the flow
 * completes.
 */
package app.ui2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun completionCoroutine(flow: Flow<Any?>, scope: ProducerScope<Any?>) {
    flow.collect()
    scope.close(null)
}
