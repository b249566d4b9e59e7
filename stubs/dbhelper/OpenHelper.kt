// Stands in for androidx.sqlite's SupportSQLiteOpenHelper set (Google Maven AAR only): helper, callback, configuration and factory.
package dbhelper

import android.content.Context
import android.database.sqlite.SQLiteDatabase

interface OpenHelper {
    val databaseName: String?
    val writableDatabase: SQLiteDatabase
    val readableDatabase: SQLiteDatabase
    fun close()
}

/**
 * Unlike androidx's Callback, there are no onConfigure, onOpen, onDowngrade or onCorruption hooks.
 */
abstract class OpenHelperCallback(val version: Int) {
    abstract fun onCreate(db: SQLiteDatabase)
    abstract fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
}

class OpenHelperConfig(
    val context: Context,
    val name: String?,
    val callback: OpenHelperCallback,
    val useNoBackupDirectory: Boolean = false,
    val allowDataLossOnRecovery: Boolean = false
)

fun interface OpenHelperFactory {
    fun create(configuration: OpenHelperConfig): OpenHelper
}
