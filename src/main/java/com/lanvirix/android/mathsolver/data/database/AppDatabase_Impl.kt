/*
 * Concrete Room database whose invalidation tracking and clearing cover a single table,
 * TblQuestion, and which holds one lazily built QuestionDao_Impl. Opening is handed to
 * AppDatabaseOpenCallback, which receives this instance and can call back into initConnection to
 * start the invalidation tracker on a connection.
 */
package com.lanvirix.android.mathsolver.data.database

import app.database2.AppDatabaseOpenCallback
import app.database2.QuestionDao
import app.database2.QuestionDao_Impl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

public class AppDatabase_Impl : AppDatabase() {

    /**
     * Built on first access, then the same instance is reused for the life of this database.
     */
    private val questionDao: Lazy<QuestionDao> = lazy { QuestionDao_Impl(this) }

    protected override fun createOpenDelegate(): RoomOpenDelegate  = AppDatabaseOpenCallback(this)

    /**
     * Lets the open delegate (a separate class) start the invalidation tracker on a connection.
     */
    fun initConnection(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    protected override fun createInvalidationTracker(): InvalidationTracker  {
        val tables = LinkedHashMap<String, String>()
        val views = LinkedHashMap<String, Set<String>>()
        // The table and view maps are empty; TblQuestion is passed by name as the one table whose
        // changes are tracked.
        return InvalidationTracker(this, tables, views, "TblQuestion")
    }

    public override fun clearAllTables() {
        // Deletes the rows of TblQuestion, the only table this database names.
        super.performClear(true, "TblQuestion")
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>>  = mutableSetOf()

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>>  {
        val returnsMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // QuestionDao is listed with an empty list, so it needs no type converters.
        returnsMap[QuestionDao::class] = emptyList()
        return returnsMap
    }

    /**
     * No auto-migration specs are declared, so this list and the required spec set above are both
     * empty.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>  = mutableListOf()
}
