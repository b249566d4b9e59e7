// Stands in for WorkManager's Room database (an AAR; obfuscated members): the worktag table in a framework SQLite database.
package androidx.work.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import queries.PooledQuery;

public final class WorkDatabase_Impl {
    public final SQLiteOpenHelper helper;

    public WorkDatabase_Impl(Context context) {
        helper = new SQLiteOpenHelper(context, "androidx.work.workdb", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    // assertNotSuspendingTransaction: no coroutine transactions are run here.
    public void b() {
    }

    // query: runs the statement with its arguments bound, nulls as SQL NULL.
    public Cursor m(PooledQuery query) {
        return helper.getReadableDatabase().rawQueryWithFactory((db, driver, table, sqliteQuery) -> {
            for (int i = 0; i < query.args.length; i++) {
                if (query.args[i] == null) {
                    sqliteQuery.bindNull(i + 1);
                } else {
                    sqliteQuery.bindString(i + 1, (String) query.args[i]);
                }
            }
            return new SQLiteCursor(driver, table, sqliteQuery);
        }, query.sql, null, null);
    }
}
