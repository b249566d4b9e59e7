package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import app.core2.ScriptInterpreter;
import app.handlers.AppInfoHandler;
import app.huawei.push.MessageData;
import codec.StandardCodec;
import com.google.android.gms.internal.measurement.*;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.flutter.push.hms.FlutterHmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.support.api.client.Status;
import java.nio.ByteBuffer;
import java.util.*;
import method.MethodResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ru.exist.mobile.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {
  private final List<Object> replies = new ArrayList<>();
  private final MethodResult result = new MethodResult() {
    public void success(Object r) { replies.add(r); }
    public void error(String code, String message, Object details) { replies.add(code + "|" + message + "|" + details); }
    public void notImplemented() { replies.add("notImplemented"); }
  };

  @Test
  public void receivedMessageReachesDartAsMap() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Bundle bundle = new Bundle();
    bundle.putString("data", "{bad");
    bundle.putString("analyticInfo", "{\"a\":1}");
    bundle.putInt("oriUrgency", 2);
    bundle.putInt("urgency", 5);
    bundle.putString("sendTime", "soon");
    RemoteMessage message = new RemoteMessage(bundle);
    message.b = new MessageData();
    message.b.title = "T";
    message.b.when = "2024-01-02T03:04:05Z";
    Robolectric.setupService(FlutterHmsMessageService.class).onMessageReceived(message);
    message.b.when = "bad";
    Robolectric.setupService(FlutterHmsMessageService.class).onMessageReceived(message);
    shadowOf(Looper.getMainLooper()).idle();
    List<Object[]> sent = activity.getFlutterEngine().getDartExecutor().toDart;
    List<Object> whens = new ArrayList<>();
    for (Object[] s : sent.subList(sent.size() - 2, sent.size())) {
      assertEquals(FlutterHmsMessageService.CHANNEL, s[0]);
      AppInfoHandler call = StandardCodec.INSTANCE.decodeMethodCall((ByteBuffer) ((ByteBuffer) s[1]).rewind());
      Map<?, ?> map = (Map<?, ?>) call.state;
      assertEquals(Arrays.asList("onMessageReceived", "{}", Collections.singletonMap("a", "1"), 2, 0, 0L, "T"),
          Arrays.asList(call.store, map.get("dataOfMap"), map.get("analyticInfoMap"), map.get("originalUrgency"),
              map.get("urgency"), map.get("sentTime"), ((Map<?, ?>) map.get("notification")).get("title")));
      whens.add(((Map<?, ?>) map.get("notification")).get("When"));
    }
    assertEquals(Arrays.asList(1704164645000L, null), whens);
  }

  @Test
  public void upstreamMessageIsBuiltCheckedAndReported() throws Exception {
    Map<String, Object> args = new HashMap<>();
    args.put("data", new HashMap<>(Collections.singletonMap("k", "v")));
    args.put("messageId", "m1");
    RemoteMessage built = PushUtils.buildRemoteMessage(new AppInfoHandler(-1, "send", args));
    assertEquals("push.hcm.upstream hms", built.a.getString("to") + " " + built.a.getString("message_type"));
    JSONObject body = new JSONObject(new String(built.a.getByteArray("message_body"), "UTF-8"));
    assertEquals("{\"collapseKey\":\"-1\",\"ttl\":120,\"sendMode\":1,\"receiptMode\":1,\"msgContent\":{\"data\":\"{\\\"k\\\":\\\"v\\\"}\",\"msgId\":\"m1\"}}", body.toString());
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    for (Object[] bad : new Object[][] {{"receiptMode", 2}, {"sendMode", -1}, {"ttl", 0}, {"ttl", 1296001}}) {
      Map<String, Object> wrong = new HashMap<>(Collections.singletonMap((String) bad[0], bad[1]));
      try {
        PushUtils.buildRemoteMessage(new AppInfoHandler(-1, "send", wrong));
        throw new AssertionError("accepted " + wrong);
      } catch (IllegalArgumentException e) {
        PushUtils.reportFailure(activity, "-1", e, "send", result);
      }
    }
    PushUtils.reportFailure(activity, "907122050", new ApiException(new Status(907122050, "no")), "send", result);
    PushUtils.reportMissingParams(activity, "-2", "send", result);
    PushUtils.reportSuccess(activity, "send", result, "ok");
    assertEquals(Arrays.asList("-1|receipt mode can only be 0 or 1.|null", "-1|send mode can only be 0 or 1.|null",
        "-1|ttl must be greater than or equal to 1 and less than or equal to 1296000|null", replies.get(2),
        "907122050|907122050: no|907122050", "-2|Required parameters must not be null or empty!|0002", "ok"), replies);
  }

  @Test
  public void intPackingAndMeasurementBuiltins() {
    byte[] bytes = new byte[5];
    PushUtils.writeInt(bytes, 1, 0xFF000001);
    assertEquals(Arrays.asList(-1, -16777215), Arrays.asList((int) bytes[1], PushUtils.readInt(1, bytes)));
    d_2 array = new d_2();
    for (int i = 0; i < 3; i++) array.s(i, new StringValue("" + (char) ('a' + i)));
    ScriptInterpreter interpreter = new ScriptInterpreter(new t_2());
    h_2 concat = new h_2() {
      public n_2 b(ScriptInterpreter in, List<n_2> a) { return new StringValue(a.get(0) + "" + a.get(1)); }
    };
    assertEquals(new StringValue("abc"), PushUtils.reduce(array, interpreter, new ArrayList<>(Arrays.asList(concat)), true));
    assertEquals(new StringValue(">cba"), PushUtils.reduce(array, interpreter, new ArrayList<>(Arrays.asList(concat, new StringValue(">"))), false));
    m_2 isB = (in, a) -> new BooleanValue(a.get(0).equals(new StringValue("b")));
    d_2 kept = PushUtils.filter(array, interpreter, isB, null, true);
    assertEquals(Arrays.asList(false, true, false), Arrays.asList(kept.t(0), kept.t(1), kept.t(2)));
    assertEquals(1, PushUtils.filter(array, interpreter, isB, true, null).q());
    for (ArrayList<Object> bad : Arrays.asList(new ArrayList<>(), new ArrayList<Object>(Arrays.asList(new StringValue("x"))))) {
      try {
        PushUtils.reduce(array, interpreter, (ArrayList) bad, true);
        throw new AssertionError();
      } catch (IllegalArgumentException expected) {
      }
    }
    try {
      PushUtils.reduce(new d_2(), interpreter, new ArrayList<>(Arrays.asList(concat)), true);
      throw new AssertionError();
    } catch (IllegalStateException expected) {
    }
  }
}
