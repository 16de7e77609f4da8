/*
 * Toast built from a fragment activity that keeps the activity as a plain Context property.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity

class ActivityToast(context: FragmentActivity) : Toast(context) {
    val context: Context = context
}
