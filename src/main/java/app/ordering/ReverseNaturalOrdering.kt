package app.ordering

/**
 * Comparator that orders values by the reverse of their natural order.
 */
internal class ReverseNaturalOrdering : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        // Swapping the operands inverts the order, so larger values sort first.
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrdering.NATURAL

    companion object {
        @JvmField
        val REVERSE = ReverseNaturalOrdering()
    }
}
