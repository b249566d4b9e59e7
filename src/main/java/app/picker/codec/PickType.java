package app.picker.codec;

public enum PickType {
  IMAGE(0),
  VIDEO(1);

  /** The codec indexes values() with this number, so it equals the declaration position. */
  public final int code;

  PickType(int code) {
    this.code = code;
  }
}
