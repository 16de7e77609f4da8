package app.ordering

/**
 * Comparator that orders values by their natural order.
 */
internal class NaturalOrdering : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    /**
     * Reversing returns the shared reverse singleton, so reversing twice gives back NATURAL.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrdering.REVERSE

    companion object {
        @JvmField
        val NATURAL = NaturalOrdering()
    }
}
