/*
 * Suspends while collecting flow to its end, passing each value to callback in order.
 */
package app.ui2

import kotlinx.coroutines.flow.Flow

suspend fun collectCoroutine(flow: Flow<Any?>, callback: (Any?) -> Unit) {
    flow.collect { value ->
        callback(value)
    }
}
