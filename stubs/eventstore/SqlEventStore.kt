// Stands in for datatransport's SQLiteEventStore (Google Maven only): the event database, its clock and TTL, drop counts.
package eventstore

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import metrics.DropReason
import store.EventStore

/**
 * Unlike datatransport's store, the database is handed in open, and there is one clock instead of
 * wall and monotonic ones.
 */
class SqlEventStore(private val db: SQLiteDatabase, val clock: Clock, val config: Config) : EventStore {
    fun interface Clock {
        fun time(): Long
    }

    /**
     * Datatransport's EventStoreConfig also carries storage size, batch size and timeouts.
     */
    class Config(val eventTtlMs: Long)

    fun database(): SQLiteDatabase = db

    fun runInTransaction(block: (SQLiteDatabase) -> Any?): Any? {
        db.beginTransaction()
        try {
            val result = block(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    // Adds count to the drops kept for the log source and reason.
    fun recordDropped(count: Int, reason: DropReason, logSource: String) {
        runInTransaction { d ->
            val args = arrayOf(logSource, reason.number.toString())
            val known = withCursor(d.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args)) { it.moveToNext() } as Boolean
            if (known) {
                d.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", arrayOf<Any>(count, logSource, reason.number))
            } else {
                d.insert("log_event_dropped", null, ContentValues().apply {
                    put("log_source", logSource)
                    put("reason", reason.number)
                    put("events_dropped_count", count)
                })
            }
        }
    }

    companion object {
        fun withCursor(cursor: Cursor, block: (Cursor) -> Any?): Any? = cursor.use(block)
    }
}
