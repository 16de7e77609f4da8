package app.history

import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

/**
 * Shows the popup for two seconds, then dismisses it.
 */
suspend fun PopupWindow.showAndDismiss(
    anchor: RecyclerView,
    delta: Int
) {
    // Moves the popup down by the anchor height minus delta, e.g. 800 - 100 gives 700px below the
    // anchor's bottom.
    showAsDropDown(
        anchor, 0, anchor.height - delta
    )
    // Cancelling the calling coroutine here still runs dismiss().
    try {
        delay(2000L)
    } finally {
        dismiss()
    }
}
