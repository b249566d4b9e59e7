// Stands in for androidx.sqlite's SupportSQLiteOpenHelper set under its other names; the set is dbhelper.*.
package sqlite

typealias OpenHelper = dbhelper.OpenHelper
typealias OpenHelperConfig = dbhelper.OpenHelperConfig
typealias OpenHelperFactory = dbhelper.OpenHelperFactory
