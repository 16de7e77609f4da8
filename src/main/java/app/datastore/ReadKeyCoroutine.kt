/*
 * Reads one key from the first snapshot, returning defaultValue when the key is absent or no
 * snapshot arrives.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun <T : Any?> DataStoreHolder.readKeyCoroutine(name: Preferences.Key<T>, defaultValue: T): T? {
    dataStore.data.firstOrNull()?.let { data -> data[name]?.let { return it } }
    return defaultValue
}
