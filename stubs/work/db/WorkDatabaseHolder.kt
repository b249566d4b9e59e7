// Stands in for WorkManager's Processor (an AAR) as BackgroundTask kind 0 reads it: the work database it starts work from.
package work.db

class WorkDatabaseHolder(@JvmField val workDatabase: androidx.work.impl.WorkDatabase_Impl)
