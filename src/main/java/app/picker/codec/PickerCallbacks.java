/*
 * Callbacks that receive either a full pick result or only picked file paths.
 */
package app.picker.codec;

import java.util.ArrayList;

public interface PickerCallbacks {
  void onResult(PickResult result);

  void onPicked(ArrayList<String> paths);
}
