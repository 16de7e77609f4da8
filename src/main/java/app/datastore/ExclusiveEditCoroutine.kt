/*
 * Runs a preferences edit with a per-thread flag set, so a nested edit on the same thread fails at
 * once instead of deadlocking.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

internal suspend fun DataStoreHolder.exclusiveEditCoroutine(
    block: (MutablePreferences) -> Unit,
): Preferences {
    check(editLock.get() != true) {
        "Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
    }
    editLock.set(true)
    try {
        return dataStore.edit { block(it) }
    } finally {
        // Cleared in finally so that a throwing block does not block later edits.
        editLock.set(false)
    }
}
