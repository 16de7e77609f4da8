/*
 * Holds the detect and penalty flags, plus a map from fragment class name to exempted violation
 * classes, copied into an insertion-ordered LinkedHashMap.
 */
package app.fragment.strictmode

class StrictPolicy(val flags: Set<TouchConsumer>,
                              allowedViolations: Map<String, Set<Class<out Any?>>>) {
    val allowedViolations = LinkedHashMap<String, Set<Class<out Any?>>>()
    companion object {
        val DEFAULT = StrictPolicy(emptySet(), mapOf())
    }
    init {
        for ((key, value) in allowedViolations) {
            this.allowedViolations[key] = value
        }
    }
}
