package app.topics

import com.google.android.gms.internal.ads.AB

import java.util.HashSet
import java.util.Objects

/**
 * The result object holding the topics and the encrypted topics.
 */
class TopicsResponse @JvmOverloads
/**
 * Java callers also get a one-argument constructor that leaves encryptedTopics empty.
 */
constructor(topics: AB, encryptedTopics: List<Any> = listOf()) {

  val topics: List<Any>
  val encryptedTopics: List<Any>

  /**
   * Creates a new TopicsResponse object from the topics and the encryptedTopics lists.
   *
   * @param topics the topics list
   * @param encryptedTopics the encrypted topics list
   */
  init {
    this.topics = topics
    this.encryptedTopics = encryptedTopics
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is TopicsResponse) {
      return false
    }

    // Equal when sizes match and both lists hold the same distinct elements in any order, so [a,
    // b] equals [b, a].
    return topics.size == other.topics.size &&
      encryptedTopics.size == other.encryptedTopics.size &&
      HashSet(topics) == HashSet(other.topics) &&
      HashSet(encryptedTopics) == HashSet(other.encryptedTopics)
  }

  override fun hashCode(): Int {
    return Objects.hash(HashSet(topics), HashSet(encryptedTopics))
  }

  override fun toString(): String {
    return "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
  }
}
