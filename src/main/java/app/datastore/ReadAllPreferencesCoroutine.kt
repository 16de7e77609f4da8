/*
 * Returns the first preferences snapshot as a map, or an empty map if none is emitted.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun DataStoreHolder.readAllPreferencesCoroutine(): Map<Preferences.Key<*>, Any> {
    return dataStore.data.firstOrNull()?.asMap() ?: emptyMap()
}
