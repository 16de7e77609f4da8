// Stands in for the app's REST API server (https://math.example/api/v3/, app/api/MathApi.kt), which
// can't be had: the records MathApiServer keeps in memory and their JSON as that server sends it
// (keys as the app's serializers read them: MathResultSerializer, StepSerializer, User, Hint, ...).
package server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A user; `id` goes out under `_id`. */
class StoredUser(val id: String, val email: String, val createdAt: String) {
    val username: String get() = email.substringBefore('@')

    /** User JSON (app.model.User). `firstTime` is true only in the answer of the first login. */
    fun toJson(firstTime: Boolean = false): JsonObject = buildJsonObject {
        put("_id", id)
        put("fullName", username)
        put("email", email)
        put("role", "user")
        put("isPremium", false)
        put("createdAt", createdAt)
        put("updatedAt", createdAt)
        put("username", username)
        put("hasPassword", false)
        put("isFirstTimeUser", firstTime)
    }
}

/** One step or hint of a method; its text goes out as `solveString` (step) or `hintString` (hint). */
class StoredStep(val id: String, val stepNumber: Int, val text: String)

/** One solution method (app.model.ResultSolved). */
class StoredMethod(
    val method: String,
    val steps: List<StoredStep>,
    val hints: List<StoredStep>,
    val solvedString: String,
    val result: String,
    val theories: List<Pair<String, String>>,
) {
    fun toJson(): JsonObject = buildJsonObject {
        put("method", method)
        put("solvedArray", buildJsonArray {
            steps.forEach { add(buildJsonObject { put("id", it.id); put("stepNumber", it.stepNumber); put("solveString", it.text) }) }
        })
        put("hints", buildJsonArray {
            hints.forEach { add(buildJsonObject { put("id", it.id); put("stepNumber", it.stepNumber); put("hintString", it.text) }) }
        })
        put("solvedString", solvedString)
        put("result", result)
        put("relevantTheories", buildJsonArray {
            theories.forEach { (definition, theory) -> add(buildJsonObject { put("definition", definition); put("theory", theory) }) }
        })
    }
}

/**
 * A solved problem as kept in a history. `owner` is "user:<id>" or "device:<device-id>".
 * Only the server changes the marks; tests read them.
 */
class StoredResult(
    val id: String,
    val owner: String,
    val latex: String?,
    val fileScan: String?,
    val subject: String?,
    val subCategory: String?,
    val message: String?,
    val language: String?,
    val isRedo: Boolean?,
) {
    val methods: MutableList<StoredMethod> = mutableListOf()
    var bookmark: Boolean = false
        internal set
    var isHelpful: Boolean? = null
        internal set

    /** MathResult JSON (MathResultSerializer's keys); `only` replaces the method list when given. */
    fun toJson(only: List<StoredMethod>? = null): JsonObject = buildJsonObject {
        put("_id", id)
        putIfSet("latex", latex)
        put("resultSolved", buildJsonArray { (only ?: methods).forEach { add(it.toJson()) } })
        put("bookmark", bookmark)
        putIfSet("fileScan", fileScan)
        isHelpful?.let { put("isHelpful", it) }
        putIfSet("subject", subject)
        putIfSet("subCategory", subCategory)
        putIfSet("message", message)
        put("isGraphDrawable", false)
    }
}

internal fun JsonObjectBuilder.putIfSet(key: String, value: String?) {
    if (value != null) put(key, value)
}
