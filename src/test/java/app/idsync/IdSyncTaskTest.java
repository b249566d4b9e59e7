package app.idsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import io.appmetrica.analytics.idsync.impl.p_2;
import io.appmetrica.analytics.idsync.impl.y_2;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;
import org.junit.Test;

public class IdSyncTaskTest {

  @Test
  public void bothModesReachTheService() {
    p_2 service = new p_2();
    RequestConfig config = new RequestConfig("sync", "http://localhost/sync");
    y_2 result = new y_2(config, 200);
    new IdSyncTask(service, config).run();
    new IdSyncTask(result, service).run();
    assertEquals(1, service.sent.size());
    assertSame(config, service.sent.get(0));
    assertEquals(1, service.handled.size());
    assertSame(result, service.handled.get(0));
  }
}
