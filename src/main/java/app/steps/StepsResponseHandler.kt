/*
 * Applies a bookmark toggle after the server responds: it flips the fragment's bookmarked flag,
 * shows a confirmation toast when the flag turns on, reports the new state to the parent fragment
 * manager and swaps the bookmark icon, without reading the response body.
 */
package app.steps

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import app.ui.ActivityToast
import com.lanvirix.android.mathsolver.R
import okhttp3.ResponseBody

class StepsResponseHandler(val fragment: StepsFragment) {
    fun handle(body: ResponseBody) {
        // The flag is flipped before everything below, so the toast, the result bundle and the
        // icon all use the new state.
        fragment.bookmarked = !fragment.bookmarked

        if (fragment.bookmarked) {
            val target = when {
                fragment.binding.viewFooter.visibility == View.VISIBLE -> fragment.binding.viewFooter
                else -> null
            }
            val context = ActivityToast(fragment.requireActivity()).context
            val toastView = LayoutInflater.from(context).inflate(R.layout.answer_restored_toast, null)
            // Show the toast just above the footer when it is visible
            val offsetY = target?.height ?: 0
            val toast = Toast(context)
            toast.view = toastView
            toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, offsetY)
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        }

        fragment.parentFragmentManager.setFragmentResult(
            "steps_request",
            bundleOf(
                "has_Bookmark" to fragment.bookmarked
            )
        )

        val icon = when {
            fragment.bookmarked -> R.drawable.ic_add_bookmark
            else -> R.drawable.ic_remove_bookmark
        }
        fragment.binding.imgBookmark.setImageResource(icon)
    }
}
