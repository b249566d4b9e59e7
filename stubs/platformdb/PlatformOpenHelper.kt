// Stands in for androidx.sqlite's FrameworkSQLiteOpenHelper (Google Maven AAR only): a platform SQLiteOpenHelper, in the no-backup directory when asked.
package platformdb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import dbhelper.OpenHelper
import dbhelper.OpenHelperCallback
import java.io.File

/**
 * Wraps a platform SQLiteOpenHelper; allowDataLossOnRecovery is ignored, unlike androidx.sqlite,
 * which may delete and reopen a database that fails to open.
 */
class PlatformOpenHelper(
    context: Context,
    name: String?,
    private val callback: OpenHelperCallback,
    useNoBackupDirectory: Boolean,
    allowDataLossOnRecovery: Boolean
) : OpenHelper {
    private val path: String? =
        if (name != null && useNoBackupDirectory) File(context.noBackupFilesDir, name).absolutePath else name

    private val delegate = object : SQLiteOpenHelper(context, path, null, callback.version) {
        override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
            callback.onUpgrade(db, oldVersion, newVersion)
    }

    override val databaseName: String? get() = path
    override val writableDatabase: SQLiteDatabase get() = delegate.writableDatabase
    override val readableDatabase: SQLiteDatabase get() = delegate.readableDatabase
    override fun close() = delegate.close()
}
