/*
 * Constructing each typed writer stores its value in the app's DataStore under the given key. The
 * test then reads the store's first snapshot and checks every key with its matching typed key.
 */
package app.storage

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceWritersTest {
    @Test
    fun preferenceWriters() = runBlocking {
        val store = PreferenceStore(RuntimeEnvironment.getApplication())
        // There is no write call: building the writer is what stores the value.
        // PreferenceStringWriter takes the store before the key, unlike the other writers.
        BooleanPreferenceWriter("flag", store, true)
        LongPreferenceWriter("count", store, 42L)
        DoublePreferenceWriter("ratio", store, 0.5)
        PreferenceStringWriter(store, "name", "exist")
        val prefs = DataStoreProvider.get(store.context).data.first()
        assertEquals(true, prefs[booleanPreferencesKey("flag")])
        assertEquals(42L, prefs[longPreferencesKey("count")])
        // A delta of 0.0 demands an exact match, which holds because 0.5 is exactly representable
        // as a double.
        assertEquals(0.5, prefs[doublePreferencesKey("ratio")]!!, 0.0)
        assertEquals("exist", prefs[stringPreferencesKey("name")])
    }
}
