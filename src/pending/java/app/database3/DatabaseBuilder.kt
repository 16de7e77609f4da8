/*
 * Collects settings for building a database of type WorkDatabase: context, name, executors,
 * callbacks, migrations and flags. Fields declared val keep their defaults for the builder's
 * lifetime, while the var fields can be changed before use. addMigrations is the only operation,
 * and it records versions and registers migrations in one pass.
 */
package app.database3

import android.content.Context
import androidx.work.impl.WorkDatabase
import app.db.migration.Migration
import app.reflect.KClassFactory
import app.reflect.KClassImpl
import app.sqlite.SupportConfiguration
import com.google.android.gms.internal.ads.MigrationContainer
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.Executor

class DatabaseBuilder(context: Context, name: String?) {

    val context: Context
    val name: String?
    val type: KClassImpl

    var transactionExecutor: Executor? = null
    var queryExecutor: Executor? = null
    var openHelperFactory: SupportConfiguration? = null
    val callbacks: ArrayList<Any?> = ArrayList()
    var allowMainThreadQueries: Boolean = false
    /**
     * Fixed at AUTOMATIC; no member of this class can change it.
     */
    val journalMode: JournalMode = JournalMode.AUTOMATIC
    var multiInstanceInvalidation: Boolean = false
    val autoCloseTimeout: Long = -1L
    val migrationContainer: MigrationContainer = MigrationContainer(0)
    val migrationPaths: LinkedHashSet<Any?> = LinkedHashSet()
    val migrationEndpoints: LinkedHashSet<Int> = LinkedHashSet()
    val typeConverters: ArrayList<Any?> = ArrayList()
    val autoMigrationSpecs: ArrayList<Any?> = ArrayList()
    var writeAheadLogging: Boolean = true
    val exportSchema: Boolean = true

    init {
        this.context = context
        // The type is always WorkDatabase, whatever context or name is passed.
        this.type = KClassFactory.of(WorkDatabase::class.java)
        this.name = name
    }

    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            // Records both ends of every migration. Because this is a set, repeats collapse, so
            // migrations 1→2 and 2→3 leave {1, 2, 3}.
            this.migrationEndpoints.add(migration.startVersion)
            this.migrationEndpoints.add(migration.endVersion)
        }
        val copied = migrations.copyOf()
        for (migration in copied) {
            // Each migration is also handed to the container, so the endpoint set and the
            // container are filled by the same call.
            this.migrationContainer.addMigration(migration)
        }
    }
}
