/*
 * Checked exception built from a numeric code; the code is looked up in ErrorCode, which then
 * supplies the stored code and the message.
 */
package app.huawei.push;

import app.errors.ErrorCode;

public class PushException2 extends Exception {
  public final ErrorCode error;
  public final int code;

  public PushException2(int code) {
    this.error = ErrorCode.fromCode(code);
    this.code = error.code;
  }

  @Override
  public final String getMessage() {
    return error.message;
  }
}
