/*
 * Drives the geolocator method channel through a started MainActivity the way Dart would, and
 * checks each reply's value, error code or kind. Permission state comes from Robolectric's shadow
 * application and location fixes from the shadow LocationManager, so one handler is seen denied,
 * then granted, then given a fix, then with location off. Another test checks that
 * requestPermission sends no reply until the activity gets the permission result. The last test
 * removes every manifest permission and also calls a handler that has no context.
 */
package geo.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import io.flutter.embedding.engine.DartSide;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import location.AccuracyManager;
import location.GeolocationManager;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import permission.PermissionManager;
import ru.exist.mobile.MainActivity;
import ru.exist.mobile.Start;

@RunWith(RobolectricTestRunner.class)
public class GeolocatorChannelTest {
    /**
     * Must match the channel name the plugin registers, or every call goes unanswered.
     */
    static final String CHANNEL = "flutter.baseflow.com/geolocator_android";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only fine location is ever granted; the tests expect that alone to report whileInUse.
     */
    final String fine = "android.permission.ACCESS_FINE_LOCATION";

    /**
     * Sends one method call on the channel and returns its decoded answer, success or error.
     */
    DartSide.Answer call(MainActivity activity, String method, Object args) {
        return Start.call(activity, CHANNEL, method, args);
    }

    @Test
    public void geolocatorChannel() {
        MainActivity activity = Start.activity();
        // The same requestId is used for the position request and for its cancel call.
        Map<String, Object> args = new HashMap<>();
        args.put("requestId", "r1");
        // Denied: status 0, positions and accuracy answer PERMISSION_DENIED (5).
        assertEquals(0, call(activity, "checkPermission", null).getValue());
        assertEquals("PERMISSION_DENIED", call(activity, "getCurrentPosition", args).getCode());
        assertEquals("PERMISSION_DENIED", call(activity, "getLocationAccuracy", null).getCode());
        // The request goes to the activity; the user grants: whileInUse (2).
        shadowOf(app).grantPermissions(fine);
        assertEquals(2, call(activity, "checkPermission", null).getValue());
        // Once permission is granted, accuracy answers with a value instead of an error.
        assertEquals(1, call(activity, "getLocationAccuracy", null).getValue());
        assertEquals(true, call(activity, "isLocationServiceEnabled", null).getValue());
        // getCurrentPosition answers the first fix LocationManager delivers.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.5);
        fix.setLongitude(20.25);
        // The fix is simulated inside the callback given to invokeMethod, with the main looper
        // idled there, so it arrives while the request is pending; 5_000 bounds the wait for the
        // answer.
        DartSide.Answer answer = activity.getFlutterEngine().getDart().invokeMethod(CHANNEL, "getCurrentPosition", args, 5_000, () -> {
            shadowOf(locations).simulateLocation(fix);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return kotlin.Unit.INSTANCE;
        });
        // The reply is a map built from the fix, and latitude comes back as the double set above.
        assertEquals(10.5, ((Map<?, ?>) answer.getValue()).get("latitude"));
        // Cancelling after the answer has arrived still replies success.
        assertEquals("success", call(activity, "cancelGetCurrentPosition", args).getKind());
        // Location off: a position request answers LOCATION_SERVICES_DISABLED (3).
        shadowOf(locations).setLocationEnabled(false);
        assertEquals(false, call(activity, "isLocationServiceEnabled", null).getValue());
        assertEquals("LOCATION_SERVICES_DISABLED", call(activity, "getCurrentPosition", args).getCode());
    }

    @Test
    public void requestPermissionWaitsForTheUser() {
        MainActivity activity = Start.activity();
        List<Object> replies = new ArrayList<>();
        // The call is dispatched raw and replies are collected as ByteBuffers, so the absence of a
        // reply can be seen.
        activity.getFlutterEngine().getDartExecutor().dispatch(CHANNEL,
                StandardMethodCodec.INSTANCE.encodeMethodCall(new app.handlers.AppInfoHandler(-1, "requestPermission", null)), replies::add);
        // No reply yet, because the request is waiting for the permission result.
        assertEquals(0, replies.size());
        shadowOf(app).grantPermissions(fine);
        // The result has to carry PermissionManager's request code for the pending reply to be
        // completed.
        activity.onRequestPermissionsResult(PermissionManager.REQUEST_CODE, new String[] {fine}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Rewinding moves the buffer back to position 0 so the envelope is decoded from its start;
        // the success value is whileInUse, 2.
        assertEquals(2, StandardMethodCodec.INSTANCE.decodeEnvelope((java.nio.ByteBuffer) ((java.nio.ByteBuffer) replies.get(0)).rewind()));
    }

    @Test
    public void noManifestPermissionsAndNoContext() throws Exception {
        // Installing a package info with an empty requested-permissions array makes the handler
        // find no location permission to check.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        info.requestedPermissions = new String[0];
        shadowOf(app.getPackageManager()).installPackage(info);
        MainActivity activity = Start.activity();
        assertEquals("PERMISSION_DEFINITIONS_NOT_FOUND", call(activity, "checkPermission", null).getCode());
        // With no context, isLocationServiceEnabled answers LOCATION_SERVICES_DISABLED once.
        LocationHandler handler = new LocationHandler(new PermissionManager(), new GeolocationManager(), new AccuracyManager());
        List<String> replies = new ArrayList<>();
        // Each callback records a tag, so the list shows both which reply was sent and how many.
        handler.onMethodCall(new app.handlers.AppInfoHandler(-1, "isLocationServiceEnabled", null), new MethodChannel.Result() {
            public void success(Object result) { replies.add("success"); }
            public void error(String code, String message, Object details) { replies.add(code); }
            public void notImplemented() { replies.add("notImplemented"); }
        });
        assertEquals(List.of("LOCATION_SERVICES_DISABLED"), replies);
    }
}
