/*
 * Wraps one FlutterHmsMessageService instance in an immutable field so it can be passed around.
 */
package app.huawei.push;

import com.huawei.hms.flutter.push.hms.FlutterHmsMessageService;

public final class MessageServiceHolder {
  public final FlutterHmsMessageService service;

  public MessageServiceHolder(FlutterHmsMessageService service) {
    this.service = service;
  }
}
