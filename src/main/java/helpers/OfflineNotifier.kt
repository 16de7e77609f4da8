package helpers

import android.content.Context
import android.widget.Toast
import com.lanvirix.android.mathsolver.R

/**
 * Tells the user that the action needs a network connection and there is none.
 */
class OfflineNotifier private constructor(private val context: Context) {
    fun show() {
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun getInstance(context: Context) = OfflineNotifier(context.applicationContext)
    }
}
