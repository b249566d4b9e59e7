/*
 * Holds an optional image count limit, with value equality.
 */
package app.picker.codec;

import java.util.Objects;

public final class ImageLimit {
  public Long limit;

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ImageLimit that = (ImageLimit) o;
    // A null limit equals only another null limit, because Objects.equals is null-safe.
    return Objects.equals(limit, that.limit);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(limit);
  }
}
