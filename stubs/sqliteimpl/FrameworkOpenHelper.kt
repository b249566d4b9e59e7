// Stands in for androidx.sqlite's FrameworkSQLiteOpenHelper under its other name; the helper is platformdb.PlatformOpenHelper.
package sqliteimpl

typealias FrameworkOpenHelper = platformdb.PlatformOpenHelper
