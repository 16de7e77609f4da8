/*
 * Opens a bundled asset through the context's AssetManager and returns it as Content for the
 * ResourceLoader pipeline. Paths ending in .json become TextContent, and every other path becomes
 * BytesContent. The use block closes the stream on both branches.
 */
package app.loader

import android.content.Context
import app.loader.model.BytesContent
import app.loader.model.Content
import app.loader.model.TextContent
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.text.endsWith

class AssetLoader(
    context: Context,
    private val assetPath: String,
) : ResourceLoader(context) {
    @Throws(IOException::class)
    override fun readResource(): Content {
        val assetManager = context.assets

        return assetManager.open(assetPath).use { inputStream ->
            when {
                assetPath.endsWith(".json") -> {
                    // reader() decodes the stream as UTF-8 by default.
                    val jsonString = inputStream.reader().readText()
                    TextContent(jsonString)
                }

                else -> {
                    // available() is only an estimate. Taking the larger of it and
                    // DEFAULT_BUFFER_SIZE sizes the first buffer, and the output stream still
                    // grows if more bytes arrive.
                    val outputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, inputStream.available()))
                    inputStream.copyTo(outputStream)
                    BytesContent(outputStream.toByteArray())
                }
            }
        }
    }
}
