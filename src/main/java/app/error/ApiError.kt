/*
 * Error carrying an optional code and message; equality, hashing and the text form all use both
 * fields, and a null field hashes as 0.
 */
package app.error

class ApiError(
  val code: String?,
  override val message: String?
) : ChatError() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApiError) return false
    if (code != other.code) return false
    if (message != other.message) return false
    return true
  }
  override fun hashCode(): Int {
    var result = code?.hashCode() ?: 0
    result = 31 * result + (message?.hashCode() ?: 0)
    return result
  }
  override fun toString(): String {
    return "ApiError(code=$code, message=$message)"
  }
}
