// Stands in for Flutter's KeyboardManager.Responder: handles a key event and tells the callback whether it was handled.
package keyboard;

import android.view.KeyEvent;
import keyevents.KeyEventResponse;

public interface KeyEventResponder {
    void onKeyEvent(KeyEvent event, KeyEventResponse callback);
}
