/*
 * Sequence extensions for joining elements into a string, null-dropping mapping and collecting
 * into a list.
 */
package sequences

import app.auth2.MappingLambda
import app.scan.ScanLambda

public fun <T> Sequence<T>.joinToString(separator: String): String {
    return joinTo(StringBuilder(), separator = separator).toString()
}

@Suppress("UNCHECKED_CAST")
public fun <T, R : Any> Sequence<T>.mapNotNull(transform: MappingLambda): FilteringSequence<R> {
    // A kind 1 GeneratorSequence pairs this sequence with the transform.
    val transformed = GeneratorSequence<Any?>(this, transform as (Any) -> Any?)
    // ScanLambda(16) drops the null results
    return FilteringSequence(transformed, false, ScanLambda(16)) as FilteringSequence<R>
}

fun <T> Sequence<T>.toList(): List<T> {
    val iterator = iterator()
    // Empty and single-element results use emptyList and listOf; an ArrayList is allocated only
    // when there are two or more elements.
    if (!iterator.hasNext()) {
        return emptyList()
    }
    val element = iterator.next()
    if (!iterator.hasNext()) {
        return listOf(element)
    }
    val list = ArrayList<T>()
    list.add(element)
    while (iterator.hasNext()) {
        list.add(iterator.next())
    }
    return list
}
