/*
 * Optional size bounds and quality for resizing picked images.
 */
package app.picker.codec;

public final class ImageResizeOptions {
  public Double maxWidth;

  public Double maxHeight;

  public Long quality;
}
