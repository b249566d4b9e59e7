package app.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellInfo;
import config.TaskConfig;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import receiver.WifiScanReceiver;
import scanner.ScanHandler;
import wifiscan.WifiReceiverHolder;

@RunWith(RobolectricTestRunner.class)
public class WifiScanJobsTest {

  @Test
  public void scanTaskStartStopIntervalAndCellInfo() {
    Application app = RuntimeEnvironment.getApplication();
    WifiScanReceiver receiver = new WifiScanReceiver();
    app.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    WifiReceiverHolder holder = new WifiReceiverHolder();
    holder.context = app;
    holder.receiver = receiver;
    WifiScanTask task = new WifiScanTask(new TaskConfig(), 1);
    task.handler = new ScanHandler(Looper.getMainLooper());
    task.holder = holder;

    shadowOf(Looper.getMainLooper()).pause();
    task.start();
    task.start();
    assertTrue(task.running);
    assertTrue(task.handler.hasMessages(0));
    task.setInterval(5000);
    assertEquals(5000, task.interval);

    task.stop();
    assertFalse(task.handler.hasMessages(0));
    assertFalse(task.running);
    assertTrue(task.stopped);
    assertNull(holder.receiver);
    assertTrue(shadowOf(app).getReceiversForIntent(
        new android.content.Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).isEmpty());
    // A second stop finds no receiver and leaves things as they are.
    task.stop();
    assertTrue(task.stopped);

    List<List> seen = new ArrayList<>();
    List<CellInfo> cells = new ArrayList<>();
    new CellInfoAdapter(seen::add).onCellInfo(cells);
    assertSame(cells, seen.get(0));
  }
}
