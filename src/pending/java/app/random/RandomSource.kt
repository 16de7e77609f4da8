package app.random

import app.suppression.PlatformImplProvider
import java.io.Serializable

/**
 * A number generator that produces numbers uniformly, and independently of each other.
 *
 * To obtain a default instance of this generator, use the [Random.Default] object.
 */
public abstract class Random {

    /**
     * Returns an Int number with the specified number of random bits,
     * rightmost bits first.
     *
     * Generation of any number of bits from 1 to 32 inclusively should be supported.
     * The least significant bits of the resulting number should be filled with random bits,
     * while the remaining upper bits should be zeroed.
     *
     * @param bitCount the number of bits to generate, in the `1..32` range.
     */
    public abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns an Int number between zero (inclusive) and the specified [until] number (exclusive) as its exclusive upper bound.
     *
     * @throws IllegalArgumentException if [until] is not positive.
     */
    public open fun nextIntUntil(until: Int): Int = nextIntBounded(until)

    /**
     * Returns an Int number between zero (inclusive) and [until] (exclusive).
     *
     * @throws IllegalArgumentException if [until] is not positive.
     */
    public open fun nextIntBounded(until: Int): Int {
        // A non-positive until throws IllegalArgumentException.
        if (until > 0) {
            if (until <= 0 && until != Int.MIN_VALUE) {
                var r: Int
                do {
                    r = nextInt()
                } while (r < 0 || r >= until)
                return r
            }
            // until and -until keeps only the lowest set bit, which equals until only for powers
            // of two. Example: until = 8 gives 31 - 28 = 3 bits, so values are 0..7.
            if (until and -until == until) { // until is a power of 2
                return nextBits(31 - Integer.numberOfLeadingZeros(until))
            }

            var bits: Int
            var value: Int
            do {
                // The shift gives a non-negative 31-bit value. If bits - value + until - 1
                // overflows, bits lies in the last partial block of size until, which would favor
                // small results. So it resamples.
                bits = nextInt() ushr 1
                value = bits % until
            } while (until - 1 + (bits - value) < 0)
            return value
        }
        throw IllegalArgumentException("Random range is empty: [0, $until).")
    }

    /**
     * Returns a random Double number between zero (inclusive) and one (exclusive).
     */
    public open fun nextDouble(): Double = nextBits(26).toLong().shl(27).plus(nextBits(27)) / (1L shl 53).toDouble()

    /**
     * Uses all 32 bits, so negative values are included.
     */
    public open fun nextInt(): Int = nextBits(32)

    /**
     * The default random number generator used by the **top-level** random value extension functions.
     */
    public companion object Default : Random(), Serializable {
        // Default forwards every call to one platform instance created once.
        private val randomSourceInstance = PlatformImplProvider.create()

        override fun nextBits(bitCount: Int): Int = randomSourceInstance.nextBits(bitCount)
        override fun nextDouble(): Double = randomSourceInstance.nextDouble()
        override fun nextInt(): Int = randomSourceInstance.nextInt()
        override fun nextIntUntil(until: Int): Int = randomSourceInstance.nextIntUntil(until)
        override fun nextIntBounded(bound: Int): Int = randomSourceInstance.nextIntBounded(bound)

        // Serialization writes a marker object whose readResolve returns Default, so deserializing
        // yields the same singleton.
        private fun writeReplace(): Any = DefaultSerialized
        private object DefaultSerialized : java.io.Serializable {
            private fun readResolve(): Any = Default
        }
    }
}
