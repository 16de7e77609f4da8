package app.ui2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View

fun pixelCopyListener(callback: (Bitmap) -> Unit, bitmap: Bitmap): PixelCopy.OnPixelCopyFinishedListener =
    PixelCopy.OnPixelCopyFinishedListener {
        // Callback fires only on SUCCESS; any other result skips it.
        if (it == PixelCopy.SUCCESS) {
            callback(bitmap)
        }
    }

/**
 * Copies what view shows on activity's window into a new bitmap and hands it to callback on the
 * main thread; nothing is handed over when the copy fails.
 */
fun captureView(view: View, activity: Activity, callback: (Bitmap) -> Unit) {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val location = IntArray(2)
    view.getLocationInWindow(location)
    val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    PixelCopy.request(activity.window, rect, bitmap, pixelCopyListener(callback, bitmap), Handler(Looper.getMainLooper()))
}
