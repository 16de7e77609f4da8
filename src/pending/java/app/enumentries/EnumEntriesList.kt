/*
 * Read-only list over an enum constants array that is serialized by substituting
 * EnumEntriesSerialized. Lookups use the ordinal directly, so membership and index checks take
 * constant time instead of scanning the array.
 */
package app.enumentries

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.collections.getOrNull

class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        // Enum equality means reference equality.
        // If provided element is not T, indexOf returns -1.
        return indexOf(element) >= 0
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // The slot at the element's ordinal must hold that very constant: ordinal 3 in a two-entry
        // array makes getOrNull return null, so the result is -1.
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * indexOf can only return the element's ordinal or -1, so the first and last index are always
     * the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    /**
     * Replaces [EnumEntriesList] object with [EnumEntriesSerialized] when serialized.
     */
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
