/*
 * Error code and message carried by a pick result.
 */
package app.picker.codec;

public final class ErrorInfo {
  public String code;

  public String message;
}
