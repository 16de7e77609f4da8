package app.binding

import android.os.Bundle
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Kinds 1-2 are the app's (the "latex" extra of the solution screen); R8 merged in Room's
 * migration lambda (0, SupportSQLiteDatabase.execSQL) and Kotlin's prependIndent lambdas (3 and up).
 */
class ActionFunction(val latex: String, val kind: Int) : (Any) -> Any {
    /**
     * Kind picks the action, and the input must have the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    override fun invoke(input: Any): Any = when (kind) {
        0 -> (input as SupportSQLiteDatabase).execSQL(latex)
        1 -> (input as Bundle).putString("latex", latex)
        2 -> (input as Bundle).putString("latex", latex)
        3 -> latex + (input as String)
        else -> {
            val other = input as String
            if (other.isBlank()) {
                // For a blank input the longer string is returned and a tie keeps the input.
                if (other.length >= latex.length) other else latex
            } else {
                latex + other
            }
        }
    }
}
