/*
 * Writes a picked image's uri, its subject ordinal and the album source marker into a Bundle under
 * fixed keys, for the confirm screen's intent extras.
 */
package app.scan

import android.net.Uri
import android.os.Bundle
import scan.ImageSource

class ScanExtrasWriter(val uri: Uri,
                       val subjectOrdinal: Int) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.run {
            putParcelable("uri_scan", uri)
            putInt("subject_ordinal", subjectOrdinal)
            putString("image_input_from", ImageSource.Album.value)
        }
    }
}
