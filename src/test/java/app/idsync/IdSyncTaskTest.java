/*
 * Runs IdSyncTask once with the service and a request config, and once with a y_2 result and the
 * service. The test then checks that the config is the first entry in the service's sent list and
 * the result is the first in its handled list.
 */
package app.idsync;

import static org.junit.Assert.assertEquals;

import io.appmetrica.analytics.idsync.impl.*;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;
import java.util.Arrays;
import org.junit.Test;

public class IdSyncTaskTest {

  @Test
  public void bothModesReachTheService() {
    p_2 service = new p_2();
    RequestConfig config = new RequestConfig("sync", "http://localhost/sync");
    y_2 result = new y_2(config, 200);
    new IdSyncTask(service, config).run();
    new IdSyncTask(result, service).run();
    assertEquals(Arrays.asList(config, result), Arrays.asList(service.sent.get(0), service.handled.get(0)));
  }
}
