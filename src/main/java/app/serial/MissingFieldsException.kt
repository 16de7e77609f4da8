package app.serial

import kotlinx.serialization.SerializationException

/**
 * Thrown when the decoded input misses required properties of the class being deserialized,
 * whose names are listed in [missingFields].
 */
class MissingFieldsException(
    val missingFields: List<String>,
    message: String?,
    cause: MissingFieldsException?
) : SerializationException(message, cause)
