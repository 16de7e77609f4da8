/*
 * Error built from a required message and an optional code, with equality and hashing over both
 * fields.
 */
package app.error

class LocalError(
  val errorMessage: String,
  val code: String?
) : ChatError() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocalError) return false
    if (errorMessage != other.errorMessage) return false
    if (code != other.code) return false
    return true
  }
  override fun hashCode(): Int {
    var result = errorMessage.hashCode()
    // A null code contributes 0, so hashing works without a code.
    result = 31 * result + (code?.hashCode() ?: 0)
    return result
  }
  override fun toString(): String {
    return "LocalError(errorMessage=$errorMessage, code=$code)"
  }
}
