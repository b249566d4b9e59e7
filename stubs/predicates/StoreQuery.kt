// Stands in for datatransport's SQLiteEventStore query lambdas (Google Maven only); kind 2 lists the destinations that have events.
package predicates

import android.database.sqlite.SQLiteDatabase
import eventstore.SqlEventStore
import transport.Destination

class StoreQuery(val kind: Int) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? = SqlEventStore.withCursor(
        db.rawQuery("SELECT DISTINCT t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf())
    ) { c ->
        val list = ArrayList<Destination>()
        while (c.moveToNext()) list.add(Destination(c.getString(0), c.getInt(1), if (c.isNull(2)) null else c.getBlob(2)))
        list
    }
}
