/*
 * Sends push consent requests through an API client that is bound to an Android context. The
 * create factory must run first, because it sets both the context and api fields that
 * enableConsent reads. enableConsent reports an analytics entry and then issues a write. Every
 * failure path returns an already-failed Task instead of throwing, so callers handle errors only
 * through the task.
 */
package app.huawei.push;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.api.Api;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.support.api.entity.push.EnableConsentReq;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.utils.JsonUtil;

import app.request.ApiRequest;
import app.errors.ErrorCode;
import app.task.Completer;
import app.task.Task;
import app.client.ApiClientBuilder;
import app.analytics.Analytics;

public final class PushClient {

  public HuaweiApi api;

  public Context context;

  /**
   * The null check runs before anything is stored, so a null context throws before a half-built
   * instance can escape.
   */
  public static PushClient create(Context context) {
    PushClient instance = new PushClient();
    Preconditions.checkNotNull(context);
    instance.context = context;
    Api<Api.ApiOptions.NoOptions> api = new Api<>("HuaweiPush.API");
    // An Activity context goes to the Activity overload of the client constructor; any other
    // context uses the plain Context overload.
    if (context instanceof Activity) {
      instance.api = new HuaweiApi<>((Activity) context, api, null, new ApiClientBuilder());
    } else {
      instance.api = new HuaweiApi<>(context, api, null, new ApiClientBuilder());
    }
    instance.api.setKitSdkVersion(61300300);
    return instance;
  }

  public Task enableConsent(boolean enable) {
    final Context context = this.context;
    // The sequence id returned here is passed both to the request and to every failure report,
    // which ties them to one entry.
    final String seqId = HiAnalyticsClient.reportEntry(context, "push.consent", 61300300);
    try {
      if (!HmsAvailability.isAvailable()) {
        throw ErrorCode.ERROR_OPERATION_NOT_SUPPORTED.toException();
      }
      EnableConsentReq req = new EnableConsentReq();
      req.setPackageName(context.getPackageName());
      req.setEnable(enable);
      return api.doWrite(new ApiRequest("push.consent", JsonUtil.createJsonString(req), seqId, 0));
    } catch (ApiException e) {
      Completer completer = new Completer();
      completer.setException(e);
      Analytics.report(context, "push.consent", seqId, e.getStatusCode());
      return completer.task;
    } catch (Exception ignored) {
      Completer completer = new Completer();
      completer.setException(ErrorCode.ERROR_INTERNAL_ERROR.toException());
      Analytics.report(context, "push.consent", seqId, 907135001);
      return completer.task;
    }
  }

}
