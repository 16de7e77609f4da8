package app.random

import java.util.Random

/**
 * impl is read from randomHolder on every access rather than cached here.
 */
internal class PlatformRandom : RandomBase(0) {
    private val randomHolder = RandomHolder(0)

    override val impl: Random get() {
        return randomHolder.get()
    }
}
