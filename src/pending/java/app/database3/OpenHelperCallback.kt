/*
 * Routes open-helper lifecycle events to an AppDatabase, wrapping each raw database in a
 * FrameworkSQLiteDatabase first.
 */
package app.database3

import app.sqlite.DatabaseCallback
import app.sqlite.framework.SupportSQLiteDatabase
import app.sqlite.wrapper.FrameworkSQLiteDatabase

class OpenHelperCallback(
    val database: AppDatabase,
    version: Int,
) : DatabaseCallback(version) {

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.onCreate(FrameworkSQLiteDatabase(db))
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Upgrades go through onDowngrade, so both directions reach database.onUpgrade with the
        // old and new versions unchanged.
        onDowngrade(db, oldVersion, newVersion)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpen(FrameworkSQLiteDatabase(db))
        // This is set only after database.onOpen returns, so code run inside onOpen still sees the
        // previous _supportDatabase value.
        database._supportDatabase = db
    }

    override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        database.onUpgrade(FrameworkSQLiteDatabase(db), oldVersion, newVersion)
    }
}
