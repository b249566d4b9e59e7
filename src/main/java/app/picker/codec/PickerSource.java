/*
 * Picture source; each code is its wire value and equals the ordinal.
 */
package app.picker.codec;

public enum PickerSource {
  CAMERA(0),
  GALLERY(1);

  public final int code;
  PickerSource(int code) {
    this.code = code;
  }
}
