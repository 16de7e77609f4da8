package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

/**
 * Holds a Preferences DataStore stored under name and offers a blocking edit.
 */
internal class DataStoreHolder(context: Context, private val name: String) {

    /**
     * Check if we're inside an existing `edit()` call, and throw if so.
     * This kind of thing causes deadlocks if not caught, so it's important to check for this.
     */
    internal val editLock = ThreadLocal<Boolean>()

    /**
     * On first access, the SharedPreferences file with the same name is migrated, and a corrupt
     * file is replaced with empty preferences; SupervisorJob keeps one failed child from
     * cancelling the store's scope.
     */
    private val Context.dataStore by preferencesDataStore(
        name = name,
        corruptionHandler = ReplaceFileCorruptionHandler { _ ->
            // A corrupted file is replaced with empty preferences.
            emptyPreferences()
        },
        produceMigrations = { listOf(SharedPreferencesMigration(it, name)) },
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    )

    /**
     * Resolved once, when the holder is constructed.
     */
    internal val dataStore: DataStore<Preferences> = context.dataStore

    fun edit(block: (MutablePreferences) -> Unit) {
        // Blocks the calling thread until the edit has been written.
        runBlocking {
            exclusiveEditCoroutine(block)
        }
    }
}
