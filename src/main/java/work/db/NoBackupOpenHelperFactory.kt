/*
 * Creates database open helpers from a configuration. Configurations without a name are refused,
 * and the stored context, the name and the configuration's callback are passed through to
 * PlatformOpenHelper.
 */
package work.db

import android.content.Context
import dbhelper.OpenHelper
import dbhelper.OpenHelperConfig
import dbhelper.OpenHelperFactory
import platformdb.PlatformOpenHelper

class NoBackupOpenHelperFactory(val context: Context) : OpenHelperFactory {
    override fun create(configuration: OpenHelperConfig): OpenHelper {
        val callback = configuration.callback
        val dbName = configuration.name
        // A null or empty name fails here with IllegalArgumentException, before any helper is
        // built.
        if (dbName == null || dbName.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return PlatformOpenHelper(context, dbName, callback, true, true)
    }
}
