package app.prefs

import H0.e_2
import android.content.Context
import app.datastore.MigrationParams

/**
 * 用于从 SharedPreferences 迁移数据到 DataStore 的迁移实现。
 *
 * @param context Android 上下文，用于访问 SharedPreferences。
 * @param sharedPreferencesName 要迁移的 SharedPreferences 文件的名称。
 * @param keysToMigrate 一个集合，指定要迁移的键。
 *                      如果传入的是 ALL_KEYS 本身，则表示迁移所有键值对。
 * @param shouldRunMigration 决定是否应执行迁移的回调。
 */
class SharedPrefsMigration(
    private val context: Context,
    private val sharedPreferencesName: String,
    keysToMigrate: Set<String>,
    private val shouldRunMigration: suspend (currentData: Any?) -> Boolean,
    private val migrate: MigrationParams
) : e_2<Any?> {

    /**
     * Lazy, so the SharedPreferences file is opened only when a migration check first reads it.
     */
    private val sharedPrefs by lazy {
        context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
    }

    private val keysToMigrate: // 可空；为 null 时检查全部键值对
    kotlin.collections.MutableSet<String>?

    init {
        // 直接比较引用是否相同
        this.keysToMigrate = if (keysToMigrate === ALL_KEYS) { // 直接比较引用
            null // 如果传入的是 ALL_KEYS 的引用，则将 keysToMigrate 设为 null
        } else {
            // A copy, so later changes to the caller's set do not change which keys are checked.
            keysToMigrate.toMutableSet() // 否则，创建新的可变 Set
        }
    }

    /**
     * shouldRunMigration is checked first, so a false result returns before the SharedPreferences
     * file is opened.
     */
    override suspend fun a(currentData: Any?): Boolean {
        if (!shouldRunMigration(currentData)) {
            return false
        }

        return if (keysToMigrate == null) {
            sharedPrefs.all.isNotEmpty() // 存在任意键值对时迁移
        } else if (keysToMigrate.isEmpty()) {
            false // 如果 keysToMigrate 是一个空非null集合，则不迁移任何内容
        } else {
            keysToMigrate.any { sharedPrefs.contains(it) } // 检查是否存在任何指定的键
        }
    }
}
