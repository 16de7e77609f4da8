package cache

import androidx.core.util.Pools.SimplePool

// Pool whose operations are synchronized on a shared lock
class SynchronizedPool(maxPoolSize: Int) : SimplePool<Any>(maxPoolSize)
{
    /**
     * Both acquire and release lock on this one object, so they never interleave.
     */
    val lock = Any()

    override fun release(instance: Any) = synchronized(lock) { super.release(instance) }

    override fun acquire(): Any? = synchronized(lock) { super.acquire() }
}
