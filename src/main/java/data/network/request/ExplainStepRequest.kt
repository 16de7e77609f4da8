package data.network.request

import kotlinx.serialization.Serializable

/**
 * Body of explanations/{aiMathId}/steps: the step to explain.
 */
@Serializable
data class ExplainStepRequest(
    val stepId: String?,
)
