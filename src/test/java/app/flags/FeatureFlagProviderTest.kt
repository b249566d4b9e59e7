package app.flags

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.internal.measurement.h3_2
import dbhelper.OpenHelperCallback
import dbhelper.OpenHelperConfig
import failures.DecodeException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
    fun flagReaders() {
        assertEquals(true, FeatureFlagProvider.BOOLEAN_FLAG.read())
        assertEquals((h3_2.q0.b() as Long).toInt(), FeatureFlagProvider.FIRST_INT_FLAG.read())
        assertEquals(h3_2.z.b(), FeatureFlagProvider.FIRST_LONG_FLAG.read())
        assertEquals(h3_2.k.b(), FeatureFlagProvider.STRING_FLAG.read())
        assertEquals(false, FeatureFlagProvider.SECOND_BOOLEAN_FLAG.read())
        // Narrowed to Int, a Long past Int.MAX_VALUE wraps.
        assertEquals((h3_2.m0.b() as Long).toInt(), FeatureFlagProvider.FOURTH_INT_FLAG.read())
        assertEquals(h3_2.a.b(), FeatureFlagProvider.THIRD_LONG_FLAG.read())
    }

    @Test
    fun urlSafeBase64Decode() {
        assertArrayEquals(byteArrayOf(-5, -1, -65), FeatureFlagProvider(0).decode("-_-_"))
        try {
            FeatureFlagProvider(0).decode("a")
            fail()
        } catch (e: DecodeException) {
            assertTrue(e.message!!.startsWith("Base64 decode fail : "))
        }
    }

    @Test
    fun listEncoder() {
        val encoded = FeatureFlagProvider(0).encodeList(listOf("a", 1))
        val decoded = ObjectInputStream(ByteArrayInputStream(android.util.Base64.decode(encoded, 0))).readObject()
        assertEquals(listOf("a", 1), decoded)
        try {
            FeatureFlagProvider(0).encodeList(listOf(Any()))
            fail()
        } catch (expected: IOException) {
        }
    }

    @Test
    fun publicSuffixBinarySearch() {
        val rules = "ac.uk\nco.uk\ncom\nuk\n".toByteArray()
        fun find(vararg labels: String) = FeatureFlagProvider.binarySearch(rules, labels.map { it.toByteArray() }.toTypedArray(), 0)
        assertEquals("co.uk", find("co", "uk"))
        assertEquals("com", find("com"))
        assertEquals("uk", find("uk"))
        assertNull(find("co"))
        assertNull(find("zz", "uk"))
    }

    @Test
    fun openHelperFactoryCreatesWorkingDatabase() {
        val callback = object : OpenHelperCallback(1) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE flags (name TEXT, value TEXT)")
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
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
        AppRegistry.instance = null
        val context = RuntimeEnvironment.getApplication()
        val registry = FeatureFlagProvider(0).getRegistry(context)
        assertSame(registry, FeatureFlagProvider(1).getRegistry(context))
        assertSame(context.applicationContext, registry.context)
    }
}
