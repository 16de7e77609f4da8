/*
 * Yields the value of the owner's source function first, then each result of nextFunction applied
 * to the previous value, and stops at the first null.
 */
package sequences

class GeneratorIterator<T>(val owner: GeneratorSequence<T>) : Iterator<T> {
    /**
     * -2 means not started, -1 means the next value is pending, 0 means finished and 1 means a
     * value is ready.
     */
    var state: Int = -2
    var value: Any? = null
    @Suppress("UNCHECKED_CAST")
    fun calcNext() {
        value = if (state == -2) {
            (owner.source as Function0<*>).invoke()
        } else {
            owner.nextFunction(value as Any) as Any?
        }
        state = if (value == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            calcNext()
        }
        return state == 1
    }

    override fun next(): T {
        if (state < 0) {
            calcNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        @Suppress("UNCHECKED_CAST")
        val result = value as T
        // Setting -1 defers computing the following value until the next hasNext or next call.
        state = -1
        return result
    }
}
