package app.chat

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a short message at the bottom of the screen, anchored on the given root view.
 */
fun Fragment.showMessage(root: View, message: String?) {
    Snackbar.make(root, message.orEmpty(), Snackbar.LENGTH_SHORT).show()
}
