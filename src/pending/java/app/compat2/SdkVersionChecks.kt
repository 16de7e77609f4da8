package app.compat2

import android.os.Build
import java.util.Locale

object SdkVersionChecks {

    // Reads the SDK extension versions once, on first use.
    init {
        val i = Build.VERSION.SDK_INT
        if (i >= 30) {
            ExtensionVersionReader.readVersion(30)
        }
        if (i >= 30) {
            ExtensionVersionReader.readVersion(31)
        }
        if (i >= 30) {
            ExtensionVersionReader.readVersion(33)
        }
        if (i >= 30) {
            ExtensionVersionReader.readVersion(1000000)
        }
    }

    // Also true on pre-release builds whose codename is S or later.
    val isAtLeastS: Boolean

        get() {
            val i = Build.VERSION.SDK_INT
            if (i >= 31) {
                return true
            }
            // A release build reports "REL". Otherwise the codename is compared as uppercase text,
            // so on SDK 30 "S" or "T" passes and "R" fails.
            return i >= 30 && "REL" != Build.VERSION.CODENAME && Build.VERSION.CODENAME.uppercase(Locale.ROOT).compareTo("S".uppercase(Locale.ROOT)) >= 0
        }
}
