/*
 * Defines the hooks a database helper calls with a SupportSQLiteDatabase (configure, create,
 * upgrade, downgrade and open), tied to the schema number held in version. onConfigure does
 * nothing unless overridden, while the other four hooks must be implemented. The companion's
 * deleteDatabaseFile removes a database by file name but skips in-memory names and blank names,
 * and it ignores any exception thrown while deleting.
 */
package app.sqlite

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File

abstract class DatabaseCallback(
    @JvmField
    val version: Int,
) {
    @Suppress("EmptyFunctionBlock")
    open fun onConfigure(db: SupportSQLiteDatabase) {
    }

    abstract fun onCreate(db: SupportSQLiteDatabase)

    abstract fun onUpgrade(
        db: SupportSQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
    )

    abstract fun onOpen(db: SupportSQLiteDatabase)

    abstract fun onDowngrade(
        db: SupportSQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
    )

    companion object {
        @JvmStatic
        fun deleteDatabaseFile(fileName: String) {
            // A name containing ":memory:" refers to an in-memory SQLite database, which has no
            // file to delete.
            if (fileName.contains(":memory:")) {
                return
            }
            // Trim leading and trailing characters up to ' ' and skip names that end up blank.
            var isEmpty = true
            var i = 0
            var len = fileName.length - 1
            while (i <= len) {
                // The loop first moves i forward past leading characters up to ' ', then moves len
                // back past trailing ones. For "  a.db " this gives i=2 and len=5, so the trimmed
                // text is "a.db".
                val index = if (isEmpty) i else len
                val match = fileName[index] <= ' '
                if (isEmpty) {
                    if (!match) {
                        isEmpty = false
                    } else {
                        i++
                    }
                } else {
                    if (!match) {
                        break
                    }
                    len--
                }
            }

            if (fileName.subSequence(i, len + 1).toString().isEmpty()) {
                return
            }
            // The trimmed text is only used for the blank check, so the untrimmed name is what
            // gets deleted. Any failure is swallowed and the call returns normally.
            try {
                SQLiteDatabase.deleteDatabase(File(fileName))
            } catch (ignored: Exception) {
            }
        }
    }
}
