/*
 * Wraps the resize options for an image pick.
 */
package app.picker.codec;

public final class ImageSelectionRequest {
  public ImageResizeOptions imageSelectionOptions;
}
