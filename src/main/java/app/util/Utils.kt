package app.util

fun escapeString(string: String?): String {
    if (null == string || string.isEmpty()) {
        return ""
    }

    val sb = StringBuilder("")
    val unescaped = string.replace("$\$", "$")
    for (i in 0 until unescaped.length) {
        val c = unescaped[i]
        when (c) {
            '$' -> sb.append("$")
            else -> sb.append(c)
        }
    }

    return sb.toString()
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
