/*
 * Writes one key in a single edit and returns the resulting preferences snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

internal suspend fun <T : Any?> DataStoreHolder.writeKeyCoroutine(name: Preferences.Key<T>, value: T): Preferences {
    return dataStore.edit { it[name] = value }
}
