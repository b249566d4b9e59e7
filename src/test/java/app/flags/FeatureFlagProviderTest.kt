/*
 * Tests FeatureFlagProvider's helpers: URL-safe Base64 decoding, and Base64 output of a
 * Java-serialized list. It also covers a binary search over newline-separated rules, a SQLite
 * open-helper factory and a shared AppRegistry. The registry test shows that instances made with 0
 * and with 1 return one and the same registry.
 */
package app.flags

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import dbhelper.OpenHelperCallback
import dbhelper.OpenHelperConfig
import failures.DecodeException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registry.AppRegistry
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream

@RunWith(RobolectricTestRunner::class)
class FeatureFlagProviderTest {
    @Test
    fun urlSafeBase64Decode() {
        // '-' and '_' belong to the URL-safe alphabet. A single character cannot make a byte, so
        // "a" fails with the message prefix checked below.
        assertArrayEquals(byteArrayOf(-5, -1, -65), FeatureFlagProvider(0).decode("-_-_"))
        val e = assertThrows(DecodeException::class.java) { FeatureFlagProvider(0).decode("a") }
        assertTrue(e.message!!.startsWith("Base64 decode fail : "))
    }

    @Test
    fun listEncoder() {
        val encoded = FeatureFlagProvider(0).encodeList(listOf("a", 1))
        // Flag 0 is Base64.DEFAULT. The payload is Java serialization, so ObjectInputStream reads
        // the list back.
        val decoded = ObjectInputStream(ByteArrayInputStream(android.util.Base64.decode(encoded, 0))).readObject()
        assertEquals(listOf("a", 1), decoded)
        // A plain Any is not Serializable, and the resulting NotSerializableException is an
        // IOException.
        assertThrows(IOException::class.java) { FeatureFlagProvider(0).encodeList(listOf(Any())) }
    }

    @Test
    fun publicSuffixBinarySearch() {
        // The rules are sorted, one per line and newline-terminated, as a binary search over them
        // needs.
        val rules = "ac.uk\nco.uk\ncom\nuk\n".toByteArray()
        // The labels are matched as a dotted name, so ("co", "uk") looks for the line co.uk. The
        // final 0 is passed through as given.
        fun find(vararg labels: String) = FeatureFlagProvider.binarySearch(rules, labels.map { it.toByteArray() }.toTypedArray(), 0)
        assertEquals("co.uk", find("co", "uk"))
        assertEquals("com", find("com"))
        assertEquals("uk", find("uk"))
        // "co" only begins the lines co.uk and com, so it matches none of them. An unlisted label
        // in front of uk matches nothing either.
        assertNull(find("co"))
        assertNull(find("zz", "uk"))
    }

    @Test
    fun openHelperFactoryCreatesWorkingDatabase() {
        val callback = object : OpenHelperCallback(1) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE flags (name TEXT, value TEXT)")
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // The helper from create runs onCreate on first open, so the table exists for the insert.
        val helper = FeatureFlagProvider(0).create(OpenHelperConfig(RuntimeEnvironment.getApplication(), "flags.db", callback))
        helper.writableDatabase.execSQL("INSERT INTO flags VALUES (?, ?)", arrayOf("on", "1"))
        helper.readableDatabase.rawQuery("SELECT value FROM flags WHERE name = ?", arrayOf("on")).use {
            assertTrue(it.moveToFirst())
            assertEquals("1", it.getString(0))
        }
        helper.close()
    }

    @Test
    fun appRegistrySingleton() {
        // Cleared first, so the test sees a fresh registry whatever earlier tests did.
        AppRegistry.instance = null
        val context = RuntimeEnvironment.getApplication()
        val registry = FeatureFlagProvider(0).getRegistry(context)
        assertSame(registry, FeatureFlagProvider(1).getRegistry(context))
        assertSame(context.applicationContext, registry.context)
    }
}
