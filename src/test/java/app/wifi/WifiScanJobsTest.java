/*
 * Wires a WifiScanTask to a real scan receiver and a handler on the paused main looper. It checks
 * the task's flags and pending message after start and setInterval, then checks that stop, called
 * twice, clears the message and unregisters the receiver. Last, it checks that CellInfoAdapter
 * forwards one callback even for an empty list.
 */
package app.wifi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WifiScanJobsTest {

  @Test
  public void scanTaskStartStopIntervalAndCellInfo() {
    Application app = RuntimeEnvironment.getApplication();
    wifiscan.WifiReceiverHolder holder = new wifiscan.WifiReceiverHolder();
    holder.context = app;
    holder.receiver = new receiver.WifiScanReceiver();
    app.registerReceiver((receiver.WifiScanReceiver) holder.receiver, new IntentFilter("scan"));
    WifiScanTask task = new WifiScanTask(new config.TaskConfig(), 1);
    task.handler = new scanner.ScanHandler(Looper.getMainLooper());
    task.holder = holder;
    // Pausing the looper keeps posted messages queued, so hasMessages(0) can see the scheduled
    // scan instead of it running at once.
    Shadows.shadowOf(Looper.getMainLooper()).pause();
    task.start();
    task.setInterval(5000);
    // Captured after start and setInterval: running, message 0 pending, and interval stored as the
    // long 5000.
    List<Object> seen = new ArrayList<>(asList(task.running, task.handler.hasMessages(0), task.interval));
    task.stop();
    // A second stop must not throw, even though the receiver was already unregistered and cleared.
    task.stop();
    seen.addAll(asList(task.running, task.stopped, task.handler.hasMessages(0), holder.receiver,
        Shadows.shadowOf(app).getReceiversForIntent(new Intent("scan")).size()));
    // After stop: not running, stopped set, no pending message, holder.receiver null, and no
    // receiver left for the "scan" intent.
    assertEquals(asList(true, true, 5000L, false, true, false, null, 0), seen);
    List<Object> cells = new ArrayList<>();
    // Even an empty cell list produces exactly one delivery to the consumer.
    new CellInfoAdapter(cells::add).onCellInfo(new ArrayList<>());
    assertEquals(1, cells.size());
  }
}
