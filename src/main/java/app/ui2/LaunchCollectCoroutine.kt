/*
 * Forwards every value of flow into scope's channel; send suspends while the channel cannot take
 * more.
 */
package app.ui2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun launchCollect(flow: Flow<Any?>, scope: ProducerScope<Any?>) {
    flow.collect(FlowCollector { value -> scope.send(value) })
}
