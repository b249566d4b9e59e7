/*
 * Tests that PushClient's consent requests fail with ERROR_OPERATION_NOT_SUPPORTED and that it
 * refuses a null context. It also tests that PushException2 takes its message from ErrorCode. Each
 * consent failure is logged to HiAnalyticsClient.REPORTS, with the code at the end of the entry.
 */
package app.huawei.push;

import static org.junit.Assert.assertEquals;

import app.errors.ErrorCode;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

  @Test
  public void consentFailsWithoutHmsCoreAndNullContextIsRefused() {
    int code = ErrorCode.ERROR_OPERATION_NOT_SUPPORTED.code;
    for (boolean enable : new boolean[] {true, false}) {
      // Enabling and disabling fail the same way, and the latest report ends with a space followed
      // by the code.
      app.task.Task task = PushClient.create(RuntimeEnvironment.getApplication()).enableConsent(enable);
      assertEquals(code, ((ApiException) task.getException()).getStatusCode());
      assertEquals(true, HiAnalyticsClient.REPORTS.get(HiAnalyticsClient.REPORTS.size() - 1).endsWith(" " + code));
    }
    try {
      // A null context is refused with NullPointerException when the client is created.
      PushClient.create(null);
      throw new AssertionError();
    } catch (NullPointerException expected) {
    }
  }

  @Test
  public void pushException2TakesItsMessageFromTheErrorCode() {
    // A code with no matching entry takes ERROR_UNKNOWN's message.
    assertEquals(ErrorCode.ERROR_UNKNOWN.message, new PushException2(12345).getMessage());
  }
}
