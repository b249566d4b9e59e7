/*
 * Round-trips the image picker's message types through PickerCodec by encoding a value, rewinding
 * the buffer and decoding it again. Enum values must come back as the same constants, and the
 * other types must compare equal field by field. A required field left null makes encoding throw
 * IllegalStateException naming that field. Raw bytes with an index the decoder cannot look up
 * throw on decoding.
 */
package app.picker.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import org.junit.Test;

public class PickerCodecTest {
  private static Object roundTrip(Object value) {
    ByteBuffer buffer = PickerCodec.INSTANCE.encodeMessage(value);
    // Rewinding puts the position back at 0, so decoding reads what was just written.
    buffer.rewind();
    return PickerCodec.INSTANCE.decodeMessage(buffer);
  }

  @Test
  public void imagePickerCodec() {
    assertSame(CameraDirection.FRONT, roundTrip(CameraDirection.FRONT));
    assertSame(PickerSource.GALLERY, roundTrip(PickerSource.GALLERY));
    assertSame(PickType.VIDEO, roundTrip(PickType.VIDEO));
    PickerSettings settings = new PickerSettings();
    settings.allowMultiple = true;
    settings.usePhotoPicker = false;
    settings.imageLimit = 5L;
    PickerSettings s = (PickerSettings) roundTrip(settings);
    assertEquals(List.of(true, false, 5L), List.of(s.allowMultiple, s.usePhotoPicker, s.imageLimit));
    ImageSelectionRequest request = new ImageSelectionRequest();
    request.imageSelectionOptions = new ImageResizeOptions();
    request.imageSelectionOptions.maxWidth = 640.0;
    request.imageSelectionOptions.quality = 80L;
    ImageResizeOptions o = ((ImageSelectionRequest) roundTrip(request)).imageSelectionOptions;
    assertEquals(640.0, o.maxWidth, 0.0);
    // maxHeight was never set and comes back null, so nullable fields survive the round trip as
    // null.
    assertEquals(null, o.maxHeight);
    assertEquals(80L, (long) o.quality);
    ImageLimit limit = new ImageLimit();
    limit.limit = 3L;
    // The decoded ImageLimit is a new object, so this passes only because equality compares field
    // values.
    assertEquals(limit, roundTrip(limit));
    SourceSelection source = new SourceSelection();
    source.source = PickerSource.CAMERA;
    source.cameraDirection = CameraDirection.REAR;
    assertEquals(source, roundTrip(source));
    PickResult result = new PickResult();
    result.type = PickType.IMAGE;
    result.error = new ErrorInfo();
    result.error.code = "no_access";
    result.error.message = "denied";
    result.paths = List.of("/a.jpg");
    PickResult r = (PickResult) roundTrip(result);
    assertEquals(List.of(PickType.IMAGE, "no_access", "denied", List.of("/a.jpg")),
        List.of(r.type, r.error.code, r.error.message, r.paths));
  }

  @Test
  public void missingFieldOrBadIndexIsRefused() {
    PickerSettings settings = new PickerSettings();
    settings.allowMultiple = true;
    IllegalStateException e = assertThrows(IllegalStateException.class, () -> roundTrip(settings));
    // usePhotoPicker is required but left null, so encoding fails and the message names that
    // field.
    assertEquals("Nonnull field \"usePhotoPicker\" is null.", e.getMessage());
    ErrorInfo error = new ErrorInfo();
    // An ErrorInfo with no fields set is refused as well.
    assertThrows(IllegalStateException.class, () -> roundTrip(error));
    ByteBuffer badIndex = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
    // These bytes carry an index that the decoder cannot find, so decoding throws
    // ArrayIndexOutOfBoundsException rather than returning a value.
    badIndex.put((byte) 129).put((byte) 4).putLong(2L).rewind();
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> PickerCodec.INSTANCE.decodeMessage(badIndex));
  }
}
