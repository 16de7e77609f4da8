package app.compat2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.BundleCompat
import androidx.core.os.HandlerCompat

/**
 * androidx.core's bundleOf, HandlerCompat.createAsync and BundleCompat.getParcelable, which R8 had
 * inlined here.
 */
object BundleHelper {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun createHandler(looper: Looper): Handler = HandlerCompat.createAsync(looper)

    /** Null when the key is missing or holds another class. */
    @JvmStatic
    fun getParcelableCompat(bundle: Bundle, s: String?, c: Class<*>?): Any? = BundleCompat.getParcelable(bundle, s, c!!)
}
