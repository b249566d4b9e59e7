// Stands in for datatransport's SQLiteEventStore cursor lambdas (Google Maven only); kind 5 reads drop counts into a metrics snapshot.
package adapters

import android.database.Cursor
import builders.MetricsBuilder
import eventstore.SqlEventStore
import metrics.DropReason

class CursorReader(val store: SqlEventStore, val map: MutableMap<Any?, Any?>, val builder: MetricsBuilder, val kind: Int) : (Cursor) -> Any? {
    override fun invoke(cursor: Cursor): Any? {
        while (cursor.moveToNext()) {
            @Suppress("UNCHECKED_CAST")
            val drops = map.getOrPut(cursor.getString(0)) { ArrayList<Any?>() } as MutableList<Any?>
            drops.add(DropReason.forNumber(cursor.getInt(1)) to cursor.getLong(2))
        }
        for ((source, drops) in map) builder.entries.add(source to drops)
        return builder.build()
    }
}
