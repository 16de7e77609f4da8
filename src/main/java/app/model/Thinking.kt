package app.model

import kotlinx.serialization.Serializable

/**
 * Details:
 * - This is a model for thinking
 */

@Serializable
data class Thinking(
    val textThinking: String?
)
