/*
 * Checks three jobs of ObjectFactory, each picked by the number passed to its constructor. With 10
 * it is a constructor lookup: from a TypeToken it builds empty collections, enum sets and maps, or
 * plain objects, and refuses with a JsonIOException what it can't build. With 14 to 22 it is a
 * reader of fixed values. With 0 it chooses a module version from a ModuleVersions callback. The
 * static pathNumber turns a content Uri's path into an Int.
 */
package app.reflect

import android.net.Uri
import app.flags.FeatureFlagProvider
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.gson.JsonIOException
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import content.ContentRequest
import modules.ModuleVersions
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.EnumMap
import java.util.EnumSet
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.ConcurrentSkipListMap

@RunWith(RobolectricTestRunner::class)
class ObjectFactoryTest {
    class NoDefault(val x: Int)

    /**
     * The anonymous TypeToken subclass keeps the full generic type, type arguments included, for
     * getConstructor, and the reified T is what lets one helper do this for any type.
     */
    private inline fun <reified T> make(): Any? = ObjectFactory(10).getConstructor(object : TypeToken<T>() {}).construct()

    /**
     * Returns the JsonIOException message, or null when construction succeeds; callers apply !!,
     * so an unexpected success fails with a NullPointerException.
     */
    private fun refused(type: Class<*>): String? =
        try { ObjectFactory(10).getConstructor(TypeToken.get(type)).construct(); null } catch (e: JsonIOException) { e.message }

    @Test
    fun gsonConstruction() {
        // An EnumSet needs its element class, which only the type argument supplies; the result is
        // the empty set of Thread.State.
        assertEquals(EnumSet.noneOf(Thread.State::class.java), make<EnumSet<Thread.State>>())
        assertTrue(make<EnumMap<Thread.State, Int>>() is EnumMap<*, *>)
        assertTrue(make<StringBuilder>() is StringBuilder)
        // The expected names pair up in order with the requests, for example SortedSet gives
        // TreeSet and Queue gives ArrayDeque. A Map keyed by String gives LinkedTreeMap, while a
        // Map keyed by Int gives LinkedHashMap.
        assertEquals(
            listOf("TreeSet", "LinkedHashSet", "ArrayDeque", "ArrayList", "ConcurrentHashMap", "TreeMap", "LinkedTreeMap", "LinkedHashMap"),
            listOf(make<java.util.SortedSet<Int>>(), make<Set<Int>>(), make<java.util.Queue<Int>>(), make<Collection<Int>>(),
                make<java.util.concurrent.ConcurrentMap<Int, Int>>(), make<java.util.SortedMap<Int, Int>>(),
                make<Map<String, Int>>(), make<Map<Int, Int>>()).map { it!!.javaClass.simpleName },
        )
        // A raw Map with no key type also yields LinkedTreeMap.
        assertTrue(ObjectFactory(10).getConstructor(TypeToken.get(Map::class.java)).construct() is LinkedTreeMap<*, *>)
        // The ConcurrentNavigableMap default is FeatureFlagProvider's constructor.
        val navigable = ObjectFactory(10).getConstructor(object : TypeToken<ConcurrentNavigableMap<Int, Int>>() {})
        assertTrue(navigable is FeatureFlagProvider && navigable.construct() is ConcurrentSkipListMap<*, *>)
        assertTrue(refused(Runnable::class.java)!!.startsWith("Interfaces can't be instantiated!"))
        assertTrue(refused(java.io.InputStream::class.java)!!.startsWith("Abstract classes can't be instantiated!"))
        // Void has a constructor that can't be made accessible, so the message names
        // 'java.lang.Void()'.
        assertTrue(refused(Void::class.java)!!.startsWith("Failed making constructor 'java.lang.Void()' accessible"))
        // NoDefault has no no-argument constructor, yet an instance comes back and its x reads 0,
        // the JVM default for an Int field.
        assertEquals(0, (make<NoDefault>() as NoDefault).x)
    }

    @Test
    fun flagReaders() {
        // Each list pairs index 14 with its first entry, so ObjectFactory(18) reads R3_2.e.b() and
        // FeatureFlagProvider(20) reads null.
        assertEquals(listOf(false, "", 65536L, "app-measurement", R3_2.e.b(), 1000, 10000, true, true),
            (14..22).map { ObjectFactory(it).read() })
        // Int readers narrow a Long: m0 (past Int.MAX_VALUE) wraps.
        assertEquals(listOf(true, 100, 2000, 43200000L, 3600000L, 50000, null, false, (h3_2.m0.b() as Long).toInt(), 10000L),
            (14..23).map { FeatureFlagProvider(it).read() })
    }

    @Test
    fun moduleVersionPolicy() {
        // Records the forceStaging flag of each getRemoteVersion call in order, one entry per
        // select call.
        val forced = ArrayList<Boolean>()
        fun select(local: Int, remote: Int) = ObjectFactory(0).selectModule(RuntimeEnvironment.getApplication(), "m", object : ModuleVersions {
            override fun getLocalVersion(context: android.content.Context, moduleId: String) = local
            override fun getRemoteVersion(context: android.content.Context, moduleId: String, forceStaging: Boolean) = remote.also { forced.add(forceStaging) }
        }).selection
        // Traced: local 0 with remote 0 gives 0, equal versions 3 and 3 give -1, a newer remote 5
        // over 2 gives 1, and an older remote 1 under 4 gives -1. The next check shows staging was
        // forced only for the first pair, where both versions are 0.
        assertEquals(listOf(0, -1, 1, -1), listOf(select(0, 0), select(3, 3), select(2, 5), select(4, 1)))
        assertEquals(listOf(true, false, false, false), forced)
    }

    @Test
    fun pathNumber() {
        assertEquals(42, ObjectFactory.pathNumber(ContentRequest(Uri.parse("content://a/42"))))
        assertThrows(NumberFormatException::class.java) { ObjectFactory.pathNumber(ContentRequest(Uri.parse("content://a/x"))) }
        assertThrows(IllegalStateException::class.java) { ObjectFactory.pathNumber(ContentRequest(Uri.parse("mailto:x"))) }
    }
}
