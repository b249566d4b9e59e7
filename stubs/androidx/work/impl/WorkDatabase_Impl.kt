// Stands in for WorkManager's Room database (an AAR; obfuscated members): the WorkSpec and WorkTag tables, opened in the no-backup directory through the app's open-helper factory.
package androidx.work.impl

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import app.core2.CompositeHandler
import dbhelper.OpenHelper
import dbhelper.OpenHelperCallback
import dbhelper.OpenHelperConfig
import queries.PooledQuery
import work.db.NoBackupOpenHelperFactory

/** A work item as the database keeps it. */
data class WorkSpec(val id: String, val workerClassName: String)

class WorkDatabase_Impl(context: Context) {
    @JvmField
    val helper: OpenHelper = NoBackupOpenHelperFactory(context).create(
        OpenHelperConfig(context, "androidx.work.workdb", object : OpenHelperCallback(1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE WorkSpec (id TEXT NOT NULL PRIMARY KEY, worker_class_name TEXT NOT NULL)")
                db.execSQL("CREATE TABLE WorkTag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(tag, work_spec_id))")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }, true)
    )

    // assertNotSuspendingTransaction: no coroutine transactions are run here.
    fun b() {}

    // query: runs the statement with its arguments bound, nulls as SQL NULL.
    fun m(query: PooledQuery): Cursor = helper.readableDatabase.rawQueryWithFactory({ _, driver, table, statement ->
        query.args.forEachIndexed { i, arg -> if (arg == null) statement.bindNull(i + 1) else statement.bindString(i + 1, arg as String) }
        SQLiteCursor(driver, table, statement)
    }, query.sql, null, "")

    // workSpecDao
    fun t() = WorkSpecDao(helper)

    // workTagDao: the tree's WorkTagDao_Impl is CompositeHandler over this database.
    fun u() = WorkTagDao(CompositeHandler(this, null))

    class WorkSpecDao(private val helper: OpenHelper) {
        fun findById(id: String): WorkSpec? =
            helper.readableDatabase.rawQuery("SELECT id, worker_class_name FROM WorkSpec WHERE id = ?", arrayOf(id)).use {
                if (it.moveToFirst()) WorkSpec(it.getString(0), it.getString(1)) else null
            }
    }

    class WorkTagDao(private val tags: CompositeHandler) {
        fun listForId(id: String): List<Any?> = tags.getTagsForWorkSpec(id)
    }
}
