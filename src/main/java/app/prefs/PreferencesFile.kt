package app.prefs

import android.content.Context
import java.io.File

/**
 * Returns the file in the app's files directory that stores the preferences named [name].
 */
fun preferencesFile(context: Context, name: String): File {
    // For example, the name "settings" gives filesDir/datastore/settings.preferences_pb.
    val fileName = "$name.preferences_pb"
    return File(context.applicationContext.filesDir, "datastore/$fileName")
}
