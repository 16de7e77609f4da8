/*
 * Static wrappers that store a Size or SizeF in a Bundle under a key, passing null values straight
 * through.
 */
package app.compat2

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSizeHelper {

    @JvmStatic
    fun putSize(bundle: Bundle, key: String, size: Size?) {
        bundle.putSize(key, size)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, sizeF: SizeF?) {
        bundle.putSizeF(key, sizeF)
    }
}
