/*
 * Crops a four-point region out of the image at uri into a new PNG, returning savePng's result or
 * null on any failure. The EXIF rotation plus rotationOffset is applied first. The points are then
 * scaled from the cropWidth by cropHeight display space into that bitmap, and a perspective matrix
 * maps them onto an upright rectangle.
 */
package app.ui2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.media.ExifInterface
import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cropRotate(
    rotationOffset: Int,
    points: List<PointF>,
    context: Context,
    uri: Uri,
    cropWidth: Int,
    cropHeight: Int
): Uri? {
    var copy: File? = null
    return try {
        val path = getFilePathFromUri(context, uri) ?: return null
        val file = File(path)
        // Only a non-file uri yields a cache copy, so only that copy is deleted afterwards.
        if (uri.scheme != "file") copy = file
        if (!file.exists()) return null

        val exif = ExifInterface(path)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val defaultRotation = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

        val originalBitmap = BitmapFactory.decodeFile(file.absolutePath)
        val totalRotation = defaultRotation + rotationOffset
        val rotatedBitmap = rotateBitmap(totalRotation, originalBitmap)

        // Escala os pontos da imagem exibida para a resolução do bitmap rotacionado
        val scaleX = rotatedBitmap.width.toFloat() / cropWidth
        val scaleY = rotatedBitmap.height.toFloat() / cropHeight

        // Example: a rotated bitmap 2000 wide shown at cropWidth 500 gives scaleX 4, so a point at
        // x 100 becomes 400.
        val scaledPoints = points.map {
            PointF(it.x * scaleX, it.y * scaleY)
        }

        // Only the first four points are used; fewer than four throws, and the catch returns null.
        val minX = minOf(scaledPoints[0].x, scaledPoints[1].x, scaledPoints[2].x, scaledPoints[3].x)
        val maxX = maxOf(scaledPoints[0].x, scaledPoints[1].x, scaledPoints[2].x, scaledPoints[3].x)
        val minY = minOf(scaledPoints[0].y, scaledPoints[1].y, scaledPoints[2].y, scaledPoints[3].y)
        val maxY = maxOf(scaledPoints[0].y, scaledPoints[1].y, scaledPoints[2].y, scaledPoints[3].y)

        // The bounding box size is truncated to whole pixels, so x from 400 to 1200.7 gives cropW
        // 800; a zero size makes createBitmap throw, giving null.
        val cropW = (maxX - minX).toInt()
        val cropH = (maxY - minY).toInt()

        val cropped = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(cropped)

        val src = floatArrayOf(
            scaledPoints[0].x, scaledPoints[0].y,
            scaledPoints[1].x, scaledPoints[1].y,
            scaledPoints[2].x, scaledPoints[2].y,
            scaledPoints[3].x, scaledPoints[3].y
        )
        // Corners run top-left, top-right, bottom-right, bottom-left, so points must follow that
        // order or the crop comes out twisted or mirrored.
        val dst = floatArrayOf(
            0f, 0f,
            cropW.toFloat(), 0f,
            cropW.toFloat(), cropH.toFloat(),
            0f, cropH.toFloat()
        )

        canvas.drawBitmap(rotatedBitmap, Matrix().apply { setPolyToPoly(src, 0, dst, 0, 4) }, Paint(Paint.ANTI_ALIAS_FLAG))

        withContext(Dispatchers.IO) {
            savePng(context, cropped)
        }
    } catch (e: Exception) {
        null
    } finally {
        // Runs after success, early return or failure alike.
        copy?.delete()
    }
}

/**
 * Local file path for uri: a file uri gives its own path; any other uri is copied into the cache
 * folder and the copy's path is returned. Null when nothing can be read.
 */
fun getFilePathFromUri(context: Context, uri: Uri): String? {
    if (uri.scheme == "file") return uri.path
    val input = context.contentResolver.openInputStream(uri) ?: return null
    val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}")
    // use closes both streams even if copying throws.
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return file.absolutePath
}
