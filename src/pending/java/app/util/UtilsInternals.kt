// Library internals decompiled into app/util/Utils.kt (Guava's checks and math, a view
// visibility reader, an ads SDK blocking read); nothing in the app calls them. They wait here,
// out of Utils.kt, until they are needed.
package app.util

import app.camera.pipeline.Checks
import ui.ViewVisibility
import strings.ViewBindings
import android.content.Context
import android.view.View
import com.google.android.gms.internal.ads.JB
import com.google.android.gms.internal.ads.Oy
import com.google.android.gms.internal.ads.jA
import com.google.android.gms.internal.ads.kB
import com.google.android.gms.internal.ads.o4_2
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

/**
 * A VISIBLE view whose alpha is exactly 0f reports INVISIBLE, so that branch must stay above the
 * plain VISIBLE one. Any visibility value other than GONE, INVISIBLE or VISIBLE throws
 * IllegalArgumentException.
 */
internal fun getViewVisibility(view: View): ViewVisibility = when {
    view.visibility == View.GONE -> ViewVisibility.GONE
    view.visibility == View.INVISIBLE -> ViewVisibility.INVISIBLE
    view.alpha == 0f && view.visibility == View.VISIBLE -> ViewVisibility.INVISIBLE
    view.visibility == View.VISIBLE -> ViewVisibility.VISIBLE
    else -> throw IllegalArgumentException("Unknown visibility ${view.visibility}")
}

/**
 * Binary GCD: strip the shared factors of two, keep replacing the larger odd value by the odd part
 * of the difference, then shift the shared twos back in. For gcd(12, 18), 12 becomes 3 with two
 * twos and 18 becomes 9 with one. One round gives |3−9| = 6, whose odd part is 3, and the smaller
 * value is 3, so the result is 3 shl 1 = 6. A zero argument returns the other one, so gcd(0, 0) is
 * 0.
 */
internal fun gcd(a: Long, b: Long): Long {
    Checks.checkNonNegative(a, "a")
    Checks.checkNonNegative(b, "b")
    if (a == 0L)
        return b
    else if (b == 0L)
        return a
    val aTwos = java.lang.Long.numberOfTrailingZeros(a)
    var aShifted = a shr aTwos
    val bTwos = java.lang.Long.numberOfTrailingZeros(b)
    var bShifted = b shr bTwos

    while (aShifted != bShifted) {
        val delta = aShifted - bShifted
        // delta shr 63 is all ones only when delta is negative, so this is min(delta, 0) without a
        // branch. The next lines make aShifted |delta| and make bShifted the smaller of the two
        // values.
        val minDeltaOrZero = delta and (delta shr (Long.SIZE_BITS - 1))
        aShifted = (delta - minDeltaOrZero) - minDeltaOrZero
        val shift = java.lang.Long.numberOfTrailingZeros(aShifted)
        aShifted = aShifted shr shift
        bShifted += minDeltaOrZero
    }

    return aShifted shl minOf(aTwos, bTwos)
}

/**
 * Returns a*b, or saturates instead of wrapping. The summed leading-zero counts bound the
 * product's bit length: above 65 the product surely fits, and below 64 it surely overflows. For
 * example, 2^32 × 2^32 gives 31+0+31+0 = 62, so the limit is returned without multiplying.
 */
fun saturatedMultiply(a: Long, b: Long): Long {
    val leadingZeros =
        java.lang.Long.numberOfLeadingZeros(a) + java.lang.Long.numberOfLeadingZeros(
            a.inv()
        ) + java.lang.Long.numberOfLeadingZeros(
            b
        ) + java.lang.Long.numberOfLeadingZeros(b.inv())
    if (leadingZeros > Long.SIZE_BITS + 1) {
        return a * b
    }

    // The limit is MAX_VALUE when the signs match. When they differ, the sign bit of a xor b is 1
    // and wraps the sum to MIN_VALUE.
    val limit = Long.MAX_VALUE + ((a xor b) ushr (Long.SIZE_BITS - 1))
    // -1 × MIN_VALUE wraps to MIN_VALUE, and MIN_VALUE / -1 also equals MIN_VALUE, so the division
    // check below would not catch it. Here that case saturates to MAX_VALUE.
    if (leadingZeros < Long.SIZE_BITS || (a < 0 && b == Long.MIN_VALUE)) {
        return limit
    }
    val result = a * b
    if (a != 0L && result / a != b) {
        return limit
    }
    return result
}

// For Longs.
internal fun checkedAdd2(a: Long, b: Long): Long {
    val result = a + b
    // Overflow needs operands of the same sign and a result whose sign differs from a. For
    // example, MAX_VALUE + 1 wraps to MIN_VALUE and throws.
    val isOverflow = !((a xor b) < 0 || (a xor result) >= 0)
    if (isOverflow) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result
}

internal fun getBlockingResult(
    context: Context,
    context2: String?,
    context3: String?
): o4_2 {
    // Waits up to 5000 ms on oy.d for a value. A timeout leaves null and an InterruptedException
    // is swallowed; either way the caller gets Oy.a()'s value instead.
    val oy = Oy(context, context2, context3)
    var result: o4_2? = null
    try {
        result = oy.d.poll(5000, TimeUnit.MILLISECONDS)
    } catch (e: InterruptedException) {
        // Ignore
    }
    return if (result == null) {
        Oy.a()
    } else {
        result
    }
}

/**
 * Returns the first element that kB(this) yields, or defaultValue when it yields none.
 */
internal fun JB<*>.firstOrDefault(defaultValue: String?): Any? {
    val iterator = kB(this)
    if (iterator.hasNext()) {
        return iterator.next()
    }
    return defaultValue
}

internal fun checkArgument(b: Boolean) {
    if (!b) {
        throw IllegalArgumentException()
    }
}

/**
 * The message-taking checks put the template before the condition, and each throws only when the
 * condition is false.
 */
internal fun checkState(errorMessageTemplate: String, b: Boolean) {
    if (!b) {
        throw IllegalStateException(errorMessageTemplate)
    }
}

internal fun checkArgumentMessage(errorMessageTemplate: String, b: Boolean) {
    if (!b) {
        throw IllegalArgumentException(errorMessageTemplate)
    }
}

internal fun checkArgumentLong(errorMessageTemplate: String, errorMessageArg: Long, b: Boolean) {
    if (!b) {
        throw IllegalArgumentException(ViewBindings.formatTemplate(errorMessageTemplate, errorMessageArg))
    }
}

internal fun checkNotNull(b: Any?, errorMessageTemplate: String) {
    if (b == null) {
        throw NullPointerException(errorMessageTemplate)
    }
}

/**
 * A negative index is reported first. Otherwise a negative size throws IllegalArgumentException
 * from inside the message building, in place of IndexOutOfBoundsException.
 */
internal fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException(
            when {
                index < 0 -> ViewBindings.formatTemplate("%s (%s) must not be negative", "index", index)
                size < 0 -> throw IllegalArgumentException("negative size: $size")
                else -> ViewBindings.formatTemplate("%s (%s) must be less than size (%s)", "index", index, size)
            }
        )
    }
}

fun formatPositionMessage(index: Int, size: Int, desc: String): String {
    return when {
        index < 0 -> {
            ViewBindings.formatTemplate("%s (%s) must not be negative", desc, index)
        }
        size < 0 -> {
            throw IllegalArgumentException("negative size: $size")
        }
        else -> {
            ViewBindings.formatTemplate("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }
}

internal fun checkPositionIndex(index: Int, size: Int) {
    // Unlike checkElementIndex, index == size passes here, so a size of 3 accepts positions 0 to
    // 3.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(
            formatPositionMessage(
                index,
                size,
                "index"
            )
        )
    }
}

internal fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // The message blames start if it lies outside 0..size, then end. Only when both are in range
    // does it report end < start; for example, start 2, end 1, size 5 gets the last message.
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            when {
                start < 0 || start > size -> {
                    formatPositionMessage(
                        start,
                        size,
                        "start index"
                    )
                }
                end < 0 || end > size -> {
                    formatPositionMessage(
                        end,
                        size,
                        "end index"
                    )
                }
                else -> {
                    ViewBindings.formatTemplate(
                        "end index (%s) must not be less than start index (%s)",
                        end,
                        start
                    )
                }
            }
        )
    }
}

const val NONE = 0
const val UNSET = 0

internal fun checkedDivide(p: Long, q: Long, mode: RoundingMode): Long {
    // Natural division truncates towards zero.
    var div = p / q
    val rem = p - q * div // equal to p % q
    if (rem == 0L) {
        return div
    }

    /*
   * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have
   * to deal with the cases where rounding towards 0 is wrong, which typically depends on
   * the sign of P / Q.
   *
   * signum is 1 if P and Q have the same sign, -1 otherwise. It
   * is the correct direction to round or truncate towards.
   */
    val signum = 1 or (((p xor q) shr (Long.SIZE_BITS - 1)).toInt())
    // For 7/2 under HALF_EVEN: div is 3 and rem is 1, which ties with |q| − 1 = 1, and 3 is odd,
    // so the result is 4. For −7/2 under FLOOR: div is −3 and signum is −1, so the result is −4.
    val increment: Boolean
    when (mode) {
        RoundingMode.UNNECESSARY -> {
            Checks.checkRoundingUnnecessary(false)
            increment = false
        }
        RoundingMode.DOWN -> increment = false
        RoundingMode.UP -> increment = true
        RoundingMode.CEILING -> increment = signum > 0
        RoundingMode.FLOOR -> increment = signum < 0
        RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
            val absRem: Long = Math.abs(rem)
            val cmpRemToHalfDivisor: Long = absRem - (Math.abs(q) - absRem)
            // subtracting two nonnegative longs can't overflow
            // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
            if (cmpRemToHalfDivisor == 0L) { // exactly on the half mark
                increment =
                    mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (div and 1L) != 0L
            } else {
                increment = cmpRemToHalfDivisor > 0 // closer to the UP value
            }
        }
        else -> throw AssertionError()
    }
    return if (increment) div + signum else div
}

/**
 * Walks from the end down to toIndex + 1, removing each element for which predicate.g returns
 * true. It then removes every element from toIndex − 1 down to fromIndex without testing them.
 * Going downward keeps the indices still to visit valid after each removeAt, and the element at
 * toIndex is neither tested nor removed.
 */
fun removeIfInRange(thisCollection: MutableList<Any?>, predicate: jA<Any?>, fromIndex: Int, toIndex: Int) {
    var i = thisCollection.size - 1
    while (i > toIndex) {
        if (predicate.g(thisCollection[i])) {
            thisCollection.removeAt(i)
        }
        i--
    }
    var j = toIndex - 1
    while (j >= fromIndex) {
        thisCollection.removeAt(j)
        j--
    }
}
