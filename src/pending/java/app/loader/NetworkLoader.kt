/*
 * Fetches a URL with OkHttp and returns it as Content, backed by files in the context's cache
 * directory that are named after the URL's hashCode. readResource checks readCache first, and any
 * cached file it finds is returned without a request. Otherwise the body is fetched synchronously,
 * so the call must run off the main thread; ResourceLoader.load does this with Dispatchers.IO. The
 * first four body bytes are peeked and compared with BINARY_MAGIC. A match gives BytesContent and
 * a .bytes cache file; anything else gives TextContent and a .json cache file.
 */
package app.loader

import android.content.Context
import app.loader.model.BINARY_MAGIC
import app.loader.model.BytesContent
import app.loader.model.Content
import app.loader.model.TextContent
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

class NetworkLoader(
    context: Context,
    private val url: String,
) : ResourceLoader(context) {
    private val client = OkHttpClient()

    @Throws(IOException::class)
    override fun readResource(): Content {
        val cachedContent = readCache()

        if (cachedContent != null) {
            when (cachedContent) {
                is BytesContent -> return cachedContent
                is TextContent -> return cachedContent
            }
        }

        val request =
            Request
                .Builder()
                .url(url)
                .build()

        val response = client.newCall(request).execute()

        // The failed response is closed before throwing so that its connection is released.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("[NetworkLoader]: Failed to download file: $url")
        }

        // This is the body's BufferedSource, and it is null only when the response has no body.
        val contentType = response.body?.source()

        // Binary content is recognised by its leading magic bytes.
        var isBinary = false

        if (contentType != null) {
            val magicNumber = BINARY_MAGIC

            isBinary =
                try {
                    // peek() reads ahead without advancing the body source, so the later bytes()
                    // or string() call still sees the whole body.
                    val source = contentType.peek()
                    var matches = true

                    // If the body is shorter than four bytes, readByte throws. The catch below
                    // turns that into false, so the body is treated as text.
                    for (i in 0 until 4) {
                        val expectedByte = magicNumber[i]
                        val nextByte = source.readByte()

                        if (nextByte != expectedByte) {
                            matches = false
                            break
                        }
                    }

                    if (matches) {
                        source.close()
                    }
                    matches
                } catch (e: NoSuchMethodError) {
                    false
                } catch (e: Exception) {
                    false
                }
        }

        if (isBinary) {
            // bytes() reads the whole body and closes it, and the same array is written to the
            // .bytes cache.
            val bytes = response.body?.bytes() ?: throw IOException("Response body is null: $url")
            cacheBytes(bytes)
            return BytesContent(bytes)
        }

        // string() decodes with the charset from the response's Content-Type, or UTF-8 when none
        // is given, and closes the body.
        val text = response.body?.string() ?: throw IOException("Response body is null: $url")
        cacheText(text)
        return TextContent(text)
    }

    @Throws(IOException::class)
    private fun cacheText(text: String) {
        // For example, a URL whose hashCode is 12345 is cached as 12345.json in cacheDir, and a
        // later write for the same URL overwrites it.
        val cacheFile = File(context.cacheDir, url.hashCode().toString() + ".json")
        cacheFile.writeText(text)
    }

    @Throws(IOException::class)
    private fun cacheBytes(bytes: ByteArray) {
        val cacheFile = File(context.cacheDir, url.hashCode().toString() + ".bytes")
        cacheFile.outputStream().use { it.write(bytes) }
    }

    @Throws(IOException::class)
    private fun readCache(): Content? =
        when {
            // A URL with a .json suffix reads the .json cache file; others try .bytes, then .json.
            url.endsWith(".json") -> {
                val cacheFile = File(context.cacheDir, url.hashCode().toString() + ".json")
                val text = if (cacheFile.exists()) cacheFile.readText() else null
                text?.let { TextContent(it) }
            }

            else -> {
                // For URLs without the .json suffix, an existing .bytes file takes priority over a
                // .json file with the same hash.
                val cacheFile = File(context.cacheDir, url.hashCode().toString() + ".bytes")
                val textFile = File(context.cacheDir, url.hashCode().toString() + ".json")
                when {
                    cacheFile.exists() -> BytesContent(cacheFile.readBytes())
                    textFile.exists() -> TextContent(textFile.readText())
                    else -> null
                }
            }
        }
}
