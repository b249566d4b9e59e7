/*
 * Exercises BackgroundTask, whose last constructor argument picks what call() does. Kind 0 reads a
 * WorkSpec and collects its tags into the list it is given. Kind 1 reads an encoded image from the
 * loader's staging area or its disk cache, and kind 4 runs a Callable on an executor. Under
 * Robolectric the databases and cache files live in the application's private directories.
 */
package work.db

import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.EncodedImage
import android.database.sqlite.SQLiteDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.WorkSpec
import androidx.recyclerview.widget.x_2
import app.flags.ImageRequest
import app.misc.StagingImageLoader
import dbhelper.OpenHelperCallback
import dbhelper.OpenHelperConfig
import executors.ExecutorHolder
import java.io.File
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class WorkDbTest {
    private val context = RuntimeEnvironment.getApplication()

    // Kind 0 reads a work item and its tags (through CompositeHandler.getTagsForWorkSpec) from the work database.
    @Test
    fun tagLookup() {
        val db = WorkDatabase_Impl(context)
        db.helper.writableDatabase.execSQL("INSERT INTO WorkSpec VALUES (?, ?)", arrayOf("id1", "SyncWorker"))
        for (tag in listOf("sync", "daily")) db.helper.writableDatabase.execSQL("INSERT INTO WorkTag VALUES (?, ?)", arrayOf(tag, "id1"))
        // The work database lives in the no-backup files directory, not the usual database
        // directory.
        assertEquals(File(context.noBackupFilesDir, "androidx.work.workdb").path, db.helper.databaseName)
        val tags = ArrayList<Any?>()
        assertEquals(WorkSpec("id1", "SyncWorker"), BackgroundTask(WorkDatabaseHolder(db), tags, "id1", 0).call())
        assertEquals(setOf("sync", "daily"), tags.toSet())
        val config = OpenHelperConfig(context, "", object : OpenHelperCallback(1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        })
        // The factory rejects a config whose database name is empty.
        assertThrows(IllegalArgumentException::class.java) { NoBackupOpenHelperFactory(context).create(config) }
    }

    @Test
    fun diskCacheRead() {
        val loader = StagingImageLoader(context.cacheDir)
        val staged = ImageRequest("staged")
        val stored = ImageRequest("stored")
        // Cache files are named by the hex hashCode of the request key, so this one answers the
        // "stored" request while "staged" is found in memory.
        File(context.cacheDir, Integer.toHexString("stored".hashCode())).writeBytes(byteArrayOf(7))
        loader.stagingArea.images[staged] = EncodedImage(CloseableReference.of(byteArrayOf(1)))
        fun read(key: ImageRequest, cancelled: Boolean = false) = BackgroundTask(AtomicBoolean(cancelled), loader, key, 1).call() as EncodedImage?
        assertEquals(1.toByte(), (read(staged)!!.byteBufferRef.get() as ByteArray)[0])
        assertEquals(7.toByte(), (read(stored)!!.byteBufferRef.get() as ByteArray)[0])
        assertNull(read(ImageRequest("missing")))
        // A set cancel flag makes even a staged read throw CancellationException. An interrupt on
        // the calling thread makes it throw InterruptedException instead.
        assertThrows(CancellationException::class.java) { read(staged, cancelled = true) }
        Thread.currentThread().interrupt()
        assertThrows(InterruptedException::class.java) { read(staged) }
    }

    @Test
    fun otherKinds() {
        assertEquals("a+b", BackgroundTask("a-b", "-", "+").call())
        val holder = ExecutorHolder(Executors.newSingleThreadExecutor())
        // Kind 4 hands the Callable to the holder's single-thread executor and returns its Future,
        // whose get() yields 42.
        val future = BackgroundTask(holder, Callable { 42 }, x_2(0, null), 4).call() as Future<*>
        assertEquals(42, future.get())
    }
}
