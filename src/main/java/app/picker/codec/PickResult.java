/*
 * Outcome of a pick: media type, error, or file paths.
 */
package app.picker.codec;

import java.util.List;

public final class PickResult {
  public PickType type;

  public ErrorInfo error;

  public List<String> paths;
}
