/*
 * Picker flags for multiple selection, photo picker use and image count limit.
 */
package app.picker.codec;

public final class PickerSettings {
  public Boolean allowMultiple;

  public Boolean usePhotoPicker;

  public Long imageLimit;
}
