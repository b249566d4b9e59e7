package app.huawei.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.errors.ErrorCode;
import app.task.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

  @Test
  public void consentFailsWithoutHmsCoreAndNullContextIsRefused() {
    for (boolean enable : new boolean[] {true, false}) {
      Task task = PushClient.create(RuntimeEnvironment.getApplication()).enableConsent(enable);
      assertFalse(task.isSuccessful());
      assertEquals(ErrorCode.ERROR_OPERATION_NOT_SUPPORTED.code,
          ((ApiException) task.getException()).getStatusCode());
    }
    String last = HiAnalyticsClient.REPORTS.get(HiAnalyticsClient.REPORTS.size() - 1);
    assertTrue(last, last.startsWith("exit push.consent ") && last.endsWith(" " + ErrorCode.ERROR_OPERATION_NOT_SUPPORTED.code));
    try {
      PushClient.create(null);
      throw new AssertionError("a null context must be refused");
    } catch (NullPointerException expected) {
    }
  }

  @Test
  public void pushException2TakesItsMessageFromTheErrorCode() {
    PushException2 e = new PushException2(ErrorCode.ERROR_NO_TOKEN.code);
    assertEquals(ErrorCode.ERROR_NO_TOKEN.message, e.getMessage());
    PushException2 unknown = new PushException2(12345);
    assertEquals(ErrorCode.ERROR_UNKNOWN.code, unknown.code);
    assertEquals(ErrorCode.ERROR_UNKNOWN.message, unknown.getMessage());
  }
}
