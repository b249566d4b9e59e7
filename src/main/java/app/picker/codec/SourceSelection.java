/*
 * Pairs a required picture source with an optional camera direction, and compares them by value.
 */
package app.picker.codec;

import java.util.Objects;

public final class SourceSelection {
  public PickerSource source;

  public CameraDirection cameraDirection;

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SourceSelection that = (SourceSelection) o;
    // source is compared with equals on this object, so it must be non-null here. cameraDirection
    // uses a null-safe comparison, so two nulls match.
    return source.equals(that.source) && Objects.equals(cameraDirection, that.cameraDirection);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(source, cameraDirection);
  }
}
