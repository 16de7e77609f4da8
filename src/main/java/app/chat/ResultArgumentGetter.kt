/*
 * Reads one fragment argument per caseIndex: 0 the uri Parcelable (typed getter on API 33+, safe
 * cast below), 1 latex, 2 message or empty, 3 is_from_history and any other index is_redo, both
 * false without arguments.
 */
package app.chat

import android.net.Uri
import android.os.Build
import androidx.core.os.BundleCompat

// Reads one of the fragment's arguments, chosen by caseIndex
class ResultArgumentGetter(
    private val owner: SolutionFragment, private val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> owner.arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, "uri", Uri::class.java)
            } else {
                bundle.getParcelable("uri") as? Uri
            }
        }
        1 -> owner.arguments?.getString("latex")
        2 -> owner.arguments?.getString("message") ?: ""
        3 -> owner.arguments?.getBoolean("is_from_history") ?: false
        else -> owner.arguments?.getBoolean("is_redo") ?: false
    }
}
