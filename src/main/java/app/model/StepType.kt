package app.model

/**
 * What a math-view page shows: the steps of a solving method, its hints, the explanation of one
 * step or hint, or the graph step. value is the page's "type" parameter.
 */
enum class StepType(val value: String) {
    HINT("HINT"),
    SOLVING("SOLVING"),
    EXPLAIN_STEP("EXPLAIN_STEP"),
    EXPLAIN_HINT("EXPLAIN_HINT"),
    GRAPH("GRAPH"),
}
