package app.devicerepo

import java.io.File
import java.net.URLConnection

/**
 * The content type of an upload, from its file name; unknown kinds go as plain bytes.
 */
val File.mimeType: String
    get() = URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
