package data.network.request

import kotlinx.serialization.Serializable

/**
 * Body of explanations/{aiMathId}/hints: the hint to explain.
 */
@Serializable
data class ExplainHintRequest(
    val hintId: String?,
)
