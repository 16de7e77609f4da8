/*
 * Serves random numbers from the calling thread's ThreadLocalRandom; nextInt returns values from
 * zero up to bound, exclusive.
 */
package app.random2

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadRandomSource : RandomBase() {
    override fun nextInt(bound: Int): Int = ThreadLocalRandom.current().nextInt(0, bound)
    override val random: Random
        get() = ThreadLocalRandom.current()
}
