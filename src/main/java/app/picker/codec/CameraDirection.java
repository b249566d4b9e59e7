/*
 * Camera choice; each code is its wire value and equals the ordinal.
 */
package app.picker.codec;

public enum CameraDirection {
  REAR(0),
  FRONT(1);

  public final int code;
  CameraDirection(int code) {
    this.code = code;
  }
}
