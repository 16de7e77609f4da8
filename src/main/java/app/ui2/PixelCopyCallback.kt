package app.ui2

import android.graphics.Bitmap
import android.view.PixelCopy

fun pixelCopyListener(callback: (Bitmap) -> Unit, bitmap: Bitmap): PixelCopy.OnPixelCopyFinishedListener =
    PixelCopy.OnPixelCopyFinishedListener {
        // Callback fires only on SUCCESS; any other result skips it.
        if (it == PixelCopy.SUCCESS) {
            callback(bitmap)
        }
    }
