package app.serial

import kotlinx.serialization.SerializationException

/**
 * Thrown when the decoded input contains a property that is missing in the class being deserialized.
 */
open class UnknownFieldException(message: String) : SerializationException(message) {
    /**
     * For when only the field's index is known, not its name.
     */
    constructor(index: Int) : this("An unknown field for index $index")
}
