/*
 * Routes a cache result in one of three ways chosen by kind. Kind 0 forwards to a wrapped
 * callback. Kind 1 hands a load result to a LoaderSession. Any other kind notifies every waiter
 * registered under a string key.
 */
package app.playback

import cache.CacheCallback
import loader.LoadRegistry
import loader.LoadResult
import session.LoaderSession
import java.util.ArrayList

class ResultListener : CacheCallback {

    val kind: Int
    var value: Any?

    constructor() {
        kind = 0
        value = null
    }

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    fun deliver(d: LoadResult?) {
        when (kind) {
            1 -> {
                // A null result is replaced by LoadResult(-3), so the session is never given null.
                val r = d ?: LoadResult(-3)
                (value as LoaderSession).deliverResult(r)
            }
            else -> {
                val waiters = synchronized(LoadRegistry.lock) {
                    val pending = LoadRegistry.pending
                    val list = pending.get(value as String) as ArrayList<*>? ?: return
                    pending.remove(value as String)
                    list
                }
                // The entry is removed under the lock and the waiters are called after it is
                // released, so a second delivery for the same key finds nothing and returns.
                for (i in waiters.indices) (waiters[i] as CacheCallback).accept(d)
            }
        }
    }

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val listener = value as CacheCallback? ?: throw NullPointerException("Listener is not set.")
                listener.accept(o)
            }
            1 -> deliver(o as LoadResult?)
            else -> deliver(o as LoadResult?)
        }
    }
}
