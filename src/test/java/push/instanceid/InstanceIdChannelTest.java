package push.instanceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.errors.ErrorCode;
import com.huawei.hms.common.ApiException;
import io.flutter.embedding.engine.DartSide;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.exist.mobile.MainActivity;
import ru.exist.mobile.Start;

@RunWith(RobolectricTestRunner.class)
public class InstanceIdChannelTest {
    static final String CHANNEL = "com.huawei.flutter.push/method";

    // The app's AGConnect config, as the app ships it.
    static JSONObject config(MainActivity activity) throws Exception {
        try (InputStream in = activity.getAssets().open("agconnect-services.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void instanceIdChannel() throws Exception {
        MainActivity activity = Start.activity();
        String aaid = (String) Start.call(activity, CHANNEL, "getAAID", null).getValue();
        assertEquals(36, aaid.length());
        assertEquals(aaid, Start.call(activity, CHANNEL, "getId", null).getValue());
        assertNotEquals("0", Start.call(activity, CHANNEL, "getCreationTime", null).getValue());
        assertEquals(config(activity).getJSONObject("client").getString("app_id"), Start.call(activity, CHANNEL, "getAppId", null).getValue());
        // HMS Core is absent: the token request fails as not available.
        assertEquals("1", Start.call(activity, CHANNEL, "getToken", null).getCode());
        // An empty sender is refused before any request; another sender passes the config's project id and asks HMS Core.
        assertEquals(String.valueOf(ErrorCode.ERROR_ARGUMENTS_INVALID.code),
                Start.call(activity, CHANNEL, "deleteToken", Collections.singletonMap("subjectId", "")).getCode());
        assertEquals("1", Start.call(activity, CHANNEL, "getTokenWithSubjectId", Collections.singletonMap("subjectId", "123")).getCode());
        // The blocking calls refuse the main thread.
        try {
            HmsInstanceId.getInstance(RuntimeEnvironment.getApplication()).getToken(null);
            fail();
        } catch (ApiException e) {
            assertEquals(ErrorCode.ERROR_MAIN_THREAD.code, e.getStatusCode());
        }
        // A token was asked for, so deleting the AAID also deletes the token, which fails; the AAID is gone all the same.
        assertEquals("1", Start.call(activity, CHANNEL, "deleteAAID", null).getCode());
    }

    @Test
    public void consentAndUpstreamMessage() {
        MainActivity activity = Start.activity();
        // HMS Core is absent: consent fails as not supported, a message that passes the build as not available.
        assertEquals(String.valueOf(ErrorCode.ERROR_OPERATION_NOT_SUPPORTED.code), Start.call(activity, CHANNEL, "consentOff", null).getCode());
        assertEquals("1", Start.call(activity, CHANNEL, "sendRemoteMessage", Collections.singletonMap("messageId", "m1")).getCode());
        // The app's own checks come first: no arguments, then a ttl out of range.
        assertEquals("0002", Start.call(activity, CHANNEL, "sendRemoteMessage", null).getDetails());
        DartSide.Answer badTtl = Start.call(activity, CHANNEL, "sendRemoteMessage", Collections.singletonMap("ttl", 0));
        assertEquals(String.valueOf(ErrorCode.ERROR_ARGUMENTS_INVALID.code), badTtl.getCode());
        assertTrue(badTtl.getMessage().startsWith("ttl must be"));
    }
}
