// Stands in for Room's RoomSQLiteQuery: a SQL statement and its bound arguments (null binds SQL NULL).
package queries;

public final class PooledQuery {
    public final String sql;
    public final Object[] args;

    private PooledQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static PooledQuery acquire(int argCount, String sql) {
        return new PooledQuery(sql, argCount);
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void release() {
        java.util.Arrays.fill(args, null);
    }
}
