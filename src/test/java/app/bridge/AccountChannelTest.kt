/*
 * Drives the account and logger method channels through Start.call and compares the string form of
 * each reply.
 */
package app.bridge

import app.misc.HMSLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.exist.mobile.Start

@RunWith(RobolectricTestRunner::class)
class AccountChannelTest {
    @Test
    fun hmsAccountChannel() {
        val activity = Start.activity()
        // Renders the channel reply as text so that success, error and notImplemented outcomes
        // compare as strings.
        fun call(channel: String, method: String, args: Any? = null) = Start.call(activity, channel, method, args).toString()
        val auth = AccountPlugin.AUTH_TOOL_CHANNEL
        // The three auth calls with valid arguments all expect this unavailable-service error.
        val missing = "error 1: 1: HMS Core is not available"
        assertEquals(missing, call(auth, "requestAccessToken", mapOf("scopeList" to listOf("openid"), "name" to "a@b.c", "type" to "com.huawei")))
        assertEquals(missing, call(auth, "deleteAuthInfo", mapOf("accessToken" to "t")))
        assertEquals(missing, call(auth, "requestUnionId", mapOf("accountName" to "a@b.c")))
        // An empty name yields its own argument error instead of the availability error.
        assertEquals("error error: name must not be empty", call(auth, "requestAccessToken", mapOf("scopeList" to listOf<String>(), "name" to "", "type" to "t")))
        assertEquals("notImplemented", call(auth, "signOut"))
        val logger = AccountPlugin.LOGGER_CHANNEL
        assertEquals("success null", call(logger, "disableLogger"))
        // Disabling through the channel must reach the enabled flag of the logger singleton.
        assertFalse(HMSLogger.getInstance(activity).enabled)
        assertEquals("success null", call(logger, "enableLogger"))
        assertEquals("notImplemented", call(logger, "other"))
    }
}
