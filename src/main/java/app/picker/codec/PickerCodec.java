/*
 * Extends the Flutter standard codec so picker enums and data classes can cross the platform
 * channel. Type bytes 129 to 138 each map to one type. Enums travel as a long code. Classes travel
 * as a positional list whose slots must match between writeValue and readValueOfType. Nested
 * objects inside a list are themselves encoded with their own type byte. Reading that list through
 * readValue therefore rebuilds them before the outer object reads its slots. Any other type falls
 * through to the standard codec.
 */
package app.picker.codec;

import io.flutter.plugin.common.StandardMessageCodec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class PickerCodec extends StandardMessageCodec {
  public static final PickerCodec INSTANCE = new PickerCodec();

  @Override
  public final Object readValueOfType(byte type, ByteBuffer buffer) {
    switch (type) {
      case (byte) 129: 
        {
          Object value = readValue(buffer);
          // Uses the code as an array index, which works because each code equals its ordinal: a
          // wire value of 1 selects FRONT, and 0 selects REAR. A code outside the range throws
          // ArrayIndexOutOfBoundsException.
          return (value == null) ? null : CameraDirection.values()[((Long) value).intValue()];
        }
      case (byte) 130: 
        {
          Object value = readValue(buffer);
          return (value == null) ? null : PickerSource.values()[((Long) value).intValue()];
        }
      case (byte) 131: 
        {
          Object value = readValue(buffer);
          return (value == null) ? null : PickType.values()[((Long) value).intValue()];
        }
      case (byte) 132: 
        {
          // Slots are read by position: 0 is allowMultiple, 1 is usePhotoPicker, 2 is imageLimit,
          // matching the order writeValue adds them.
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          PickerSettings result = new PickerSettings();
          Boolean allowMultiple = (Boolean) list.get(0);
          if (allowMultiple == null) {
            throw new IllegalStateException("Nonnull field \"allowMultiple\" is null.");
          }
          result.allowMultiple = allowMultiple;
          Boolean usePhotoPicker = (Boolean) list.get(1);
          if (usePhotoPicker == null) {
            throw new IllegalStateException("Nonnull field \"usePhotoPicker\" is null.");
          }
          result.usePhotoPicker = usePhotoPicker;
          // imageLimit is optional, so null passes through without a check.
          result.imageLimit = (Long) list.get(2);
          return result;
        }
      case (byte) 133: 
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          ImageResizeOptions result = new ImageResizeOptions();
          // Both size limits are optional, unlike quality.
          result.maxWidth = (Double) list.get(0);
          result.maxHeight = (Double) list.get(1);
          Long quality = (Long) list.get(2);
          if (quality == null) {
            throw new IllegalStateException("Nonnull field \"quality\" is null.");
          }
          result.quality = quality;
          return result;
        }
      case (byte) 134: 
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          ImageSelectionRequest result = new ImageSelectionRequest();
          // Slot 0 was encoded with type byte 133, so readValue has already turned it into an
          // ImageResizeOptions and only the cast is needed here.
          ImageResizeOptions imageSelectionOptions = (ImageResizeOptions) list.get(0);
          if (imageSelectionOptions == null) {
            throw new IllegalStateException("Nonnull field \"imageSelectionOptions\" is null.");
          }
          result.imageSelectionOptions = imageSelectionOptions;
          return result;
        }
      case (byte) 135: 
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          ImageLimit result = new ImageLimit();
          result.limit = (Long) list.get(0);
          return result;
        }
      case (byte) 136: 
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          SourceSelection result = new SourceSelection();
          // Slot 0 was already decoded through case 130 into a PickerSource. The error text says
          // "type", although the field it sets is source.
          PickerSource source = (PickerSource) list.get(0);
          if (source == null) {
            throw new IllegalStateException("Nonnull field \"type\" is null.");
          }
          result.source = source;
          // cameraDirection is optional and may be null, for example when the source is a gallery
          // pick.
          result.cameraDirection = (CameraDirection) list.get(1);
          return result;
        }
      case (byte) 137: 
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          ErrorInfo result = new ErrorInfo();
          String code = (String) list.get(0);
          if (code == null) {
            throw new IllegalStateException("Nonnull field \"code\" is null.");
          }
          result.code = code;
          result.message = (String) list.get(1);
          return result;
        }
      case (byte) 138: 
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          PickResult result = new PickResult();
          PickType pickType = (PickType) list.get(0);
          if (pickType == null) {
            throw new IllegalStateException("Nonnull field \"type\" is null.");
          }
          result.type = pickType;
          result.error = (ErrorInfo) list.get(1);
          // paths is required. The error slot in position 1 may be null.
          List<String> paths = (List<String>) list.get(2);
          if (paths == null) {
            throw new IllegalStateException("Nonnull field \"paths\" is null.");
          }
          result.paths = paths;
          return result;
        }
      default:
        // Standard types such as strings, numbers, lists and maps are handled by the base codec.
        return super.readValueOfType(type, buffer);
    }
  }

  @Override
  public final void writeValue(ByteArrayOutputStream stream, Object value) {
    if (value instanceof CameraDirection) {
      stream.write(129);
      // The code is widened to long because the reader casts the decoded value to Long before
      // taking intValue.
      writeValue(stream, value == null ? null : (long) ((CameraDirection) value).code);
    } else     if (value instanceof PickerSource) {
      stream.write(130);
      writeValue(stream, value == null ? null : (long) ((PickerSource) value).code);
    } else     if (value instanceof PickType) {
      stream.write(131);
      writeValue(stream, value == null ? null : (long) ((PickType) value).code);
    } else     if (value instanceof PickerSettings) {
      stream.write(132);
      PickerSettings settings = (PickerSettings) value;
      // Slot order 0 to 2 must match the indices read in case 132; swapping two entries would
      // silently swap the fields on the other side.
      ArrayList<Object> list = new ArrayList<Object>(3);
      list.add(settings.allowMultiple);
      list.add(settings.usePhotoPicker);
      list.add(settings.imageLimit);
      writeValue(stream, list);
    } else     if (value instanceof ImageResizeOptions) {
      stream.write(133);
      ImageResizeOptions options = (ImageResizeOptions) value;
      ArrayList<Object> list = new ArrayList<Object>(3);
      list.add(options.maxWidth);
      list.add(options.maxHeight);
      list.add(options.quality);
      writeValue(stream, list);
    } else     if (value instanceof ImageSelectionRequest) {
      stream.write(134);
      ImageSelectionRequest request = (ImageSelectionRequest) value;
      ArrayList<Object> list = new ArrayList<Object>(1);
      list.add(request.imageSelectionOptions);
      writeValue(stream, list);
    } else     if (value instanceof ImageLimit) {
      stream.write(135);
      ImageLimit imageLimit = (ImageLimit) value;
      ArrayList<Object> list = new ArrayList<Object>(1);
      list.add(imageLimit.limit);
      writeValue(stream, list);
    } else     if (value instanceof SourceSelection) {
      stream.write(136);
      SourceSelection selection = (SourceSelection) value;
      ArrayList<Object> list = new ArrayList<Object>(2);
      // The enum values in the list are written recursively with their own type bytes 130 and 129.
      list.add(selection.source);
      list.add(selection.cameraDirection);
      writeValue(stream, list);
    } else     if (value instanceof ErrorInfo) {
      stream.write(137);
      ErrorInfo errorInfo = (ErrorInfo) value;
      ArrayList<Object> list = new ArrayList<Object>(2);
      list.add(errorInfo.code);
      list.add(errorInfo.message);
      writeValue(stream, list);
    } else     if (value instanceof PickResult) {
      stream.write(138);
      PickResult pickResult = (PickResult) value;
      ArrayList<Object> list = new ArrayList<Object>(3);
      list.add(pickResult.type);
      list.add(pickResult.error);
      list.add(pickResult.paths);
      writeValue(stream, list);
    } else 
    {
      // Anything not matched above is left to the standard codec, which throws for types it does
      // not support.
      super.writeValue(stream, value);
    }
  }
}
