package com.lanvirix.android.mathsolver.data.database

import app.database2.AppDatabaseOpenCallback
import app.database2.QuestionDao
import app.database2.QuestionDao_Impl
import app.database3.AppState
import app.database3.ConfigProvider
import kotlin.reflect.KClass

public class AppDatabase_Impl : AppDatabase() {

    /**
     * Built once, on first access, and tied to this database instance.
     */
    private val questionDao: Lazy<QuestionDao> = lazy { QuestionDao_Impl(this) }

    public override fun createConfigProvider(): ConfigProvider  = AppDatabaseOpenCallback(this)

    public override fun createAppState(): AppState  {
        val tables = LinkedHashMap<String, String>()
        val views = LinkedHashMap<String, Set<String>>()
        // Both maps stay empty. "TblQuestion" is passed as the single table name.
        return AppState(this, tables, views, "TblQuestion")
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<KClass<*>>  = mutableSetOf()

    public override fun getRequiredTypeConverters(): LinkedHashMap<KClass<*>, List<KClass<*>>>  {
        val returnsMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // QuestionDao is listed with an empty list, so it needs no type converters.
        returnsMap[QuestionDao::class] = emptyList()
        return returnsMap
    }

    /**
     * Returns no migrations, whatever specs are passed in.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: LinkedHashMap<KClass<*>, Any>): List<Any>  = mutableListOf()
}
