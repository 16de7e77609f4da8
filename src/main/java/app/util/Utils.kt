package app.util

fun escapeString(string: String?): String {
    if (null == string || string.isEmpty()) {
        return ""
    }

    // MathStepView quotes and inserts the text itself; only display math ($$) becomes inline.
    return string.replace("$\$", "$")
}

fun findRange(sequence: CharSequence, key: String?): IntRange? {
    return try {
        when (key) {
            null -> 0..sequence.length
            else -> sequence.indexOf(key).takeIf { it != -1 }?.let { it..it + key.length }
        }
    } catch (e: Exception) {
        null
    }
}

/** The text helpers, called as Utils.x(...). */
object Utils {
    @JvmStatic
    fun escapeString(string: String?): String = app.util.escapeString(string)

    @JvmStatic
    fun findRange(sequence: CharSequence, key: String?): IntRange? = app.util.findRange(sequence, key)
}
