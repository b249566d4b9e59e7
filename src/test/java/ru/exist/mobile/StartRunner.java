package ru.exist.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import io.flutter.embedding.engine.DartSide;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: brings MainActivity up under Robolectric and sends each call of the example file
 * (-Dstart.calls, default start/calls.txt; one "channel method [JSON arguments]" per line) from the
 * Dart side, printing the reply. The device it plays has granted location and has a GPS fix, and a
 * browser; the payment server is the local stand-in (PayHost), whose page pays and opens the return link.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    static Location fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(55.7558);
        location.setLongitude(37.6173);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix());
        MainActivity activity = Start.activity();
        PayHost pay = new PayHost(activity);
        DartSide dart = activity.getFlutterEngine().getDart();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("start.calls", "start/calls.txt")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            Object arguments = DartSide.fromJson(parts.length > 2 ? parts[2] : null);
            DartSide.Answer answer = dart.invokeMethod(parts[0], parts[1], arguments, 10_000, () -> {
                shadowOf(locations).simulateLocation(fix());
                ShadowLooper.idleMainLooper();
                pay.step();
                return kotlin.Unit.INSTANCE;
            });
            System.out.println("> " + line);
            System.out.println("< " + answer);
        }
        pay.stop();
    }
}
