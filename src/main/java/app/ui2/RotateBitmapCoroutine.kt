/*
 * Returns a copy of bitmap rotated by rotation degrees.
 */
package app.ui2

import android.graphics.Bitmap
import android.graphics.Matrix

suspend fun rotateBitmap(rotation: Int, bitmap: Bitmap): Bitmap {
    val matrix = Matrix().apply {
        postRotate(rotation.toFloat())
    }
    // A same-size filtered copy is made; createBitmap then applies the rotation matrix.
    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, true)
    return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
}
