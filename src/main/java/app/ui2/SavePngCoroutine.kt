/*
 * Writes bitmap as a PNG into the first external files directory, or into internal storage when
 * external storage is not mounted. Returns the file's Uri, or null when writing throws
 * IOException.
 */
package app.ui2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun savePng(context: Context, bitmap: Bitmap): Uri? {
    val externalDir = if (Environment.getExternalStorageState() == "mounted") context.getExternalFilesDirs(
        null
    )[0].absolutePath else context.filesDir.absolutePath

    // The prefix has the form PNG_yyyyMMdd_HHmmss_; createTempFile adds a unique number and .png,
    // so saves within one second do not collide.
    val fileName = "PNG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + "_"

    val directory = File(externalDir)
    if (!directory.exists()) directory.mkdirs()

    try {
        val file = File.createTempFile(fileName, ".png", directory.absoluteFile)
        // PNG is lossless, so the quality value 0 has no effect.
        FileOutputStream(file).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream)
            outputStream.flush()
        }
        return Uri.fromFile(file)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return null
}
