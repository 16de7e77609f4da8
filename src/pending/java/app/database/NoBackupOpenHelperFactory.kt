/*
 * Turns a database configuration into a framework open helper after checking that it has a
 * callback and a non-empty name. The helper is built from a new configuration that carries over
 * only the name and callback and uses the factory's own context instead of the incoming one.
 */
package app.database

import android.content.Context
import app.sqlite.DatabaseConfiguration
import app.sqlite.SupportConfiguration
import app.sqlite.SupportOpenHelper
import app.sqlite.framework.FrameworkOpenHelper

class NoBackupOpenHelperFactory(private val context: Context?) : SupportConfiguration {
    override fun create(configuration: DatabaseConfiguration): SupportOpenHelper {
        val callback = configuration.callback
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val name = configuration.name
        // An empty name is rejected the same way as null.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // The fourth argument is fixed to true whatever the incoming configuration held.
        val noBackupConfiguration = DatabaseConfiguration(this.context, name, callback, true)
        return FrameworkOpenHelper(noBackupConfiguration.context, noBackupConfiguration.name, noBackupConfiguration.callback, noBackupConfiguration.allowDataLoss, false)
    }
}
