package app.serial

/**
 * Thrown when the decoded input misses required properties of the class being deserialized,
 * whose names are listed in [missingFields].
 */
class MissingFieldsException(
    val missingFields: List<String>,
    message: String?,
    cause: MissingFieldsException?
) : SerializationException(message, cause)
