/*
 * Merges two flows into this producer: values come from the second, the first's completion closes
 * the channel, and closing cancels both collecting jobs.
 */
package app.ui2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun ProducerScope<Any?>.parallelLaunch(firstFlow: Flow<Any?>, secondFlow: Flow<Any?>) {
    val first = launch { completionCoroutine(firstFlow, this@parallelLaunch) }
    val second = launch { launchCollect(secondFlow, this@parallelLaunch) }

    awaitClose { first.cancel(); second.cancel() }
}
