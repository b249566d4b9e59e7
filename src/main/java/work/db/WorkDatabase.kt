package work.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import dbhelper.OpenHelper
import dbhelper.OpenHelperCallback
import dbhelper.OpenHelperConfig

/** A work item as the database keeps it. */
data class WorkSpec(val id: String, val workerClassName: String)

/** The work database, opened in the no-backup directory; t() and u() are its spec and tag tables. */
class WorkDatabase(context: Context, name: String) {
    val helper: OpenHelper = NoBackupOpenHelperFactory(context).create(
        OpenHelperConfig(context, name, object : OpenHelperCallback(1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE WorkSpec (id TEXT NOT NULL PRIMARY KEY, worker_class_name TEXT NOT NULL)")
                db.execSQL("CREATE TABLE WorkTag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(tag, work_spec_id))")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }, true)
    )

    fun t(): WorkSpecDao = WorkSpecDao(helper)

    fun u(): WorkTagDao = WorkTagDao(helper)
}

class WorkSpecDao(private val helper: OpenHelper) {
    fun findById(id: String): WorkSpec? =
        helper.readableDatabase.rawQuery("SELECT id, worker_class_name FROM WorkSpec WHERE id = ?", arrayOf(id)).use {
            if (it.moveToFirst()) WorkSpec(it.getString(0), it.getString(1)) else null
        }
}

class WorkTagDao(private val helper: OpenHelper) {
    fun listForId(id: String): List<String> =
        helper.readableDatabase.rawQuery("SELECT DISTINCT tag FROM WorkTag WHERE work_spec_id = ?", arrayOf(id)).use {
            val tags = ArrayList<String>()
            while (it.moveToNext()) tags.add(it.getString(0))
            tags
        }
}

/** What BackgroundTask kind 0 reads its database from (WorkManager's processor). */
class WorkDatabaseHolder(@JvmField val workDatabase: WorkDatabase)
