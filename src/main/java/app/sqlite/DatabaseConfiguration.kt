/*
 * Holds the settings for opening a database: the context, a nullable name, a lifecycle callback
 * and a data-loss flag.
 */
package app.sqlite

import android.content.Context

class DatabaseConfiguration(
    @JvmField
    val context: Context,
    @JvmField
    val name: String?,
    @JvmField
    val callback: DatabaseCallback,
    @JvmField
    val allowDataLoss: Boolean,
)
