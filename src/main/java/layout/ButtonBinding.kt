package layout

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** YPayButton's children; [mainContainer] is the button itself. */
class ButtonBinding(
    val mainContainer: FrameLayout,
    val buttonLayout: FrameLayout,
    val payContainer: LinearLayout,
    val payIcon: ImageView,
    val spinner: ImageView,
    val progressTextContainer: TextView,
    val payDescription: TextView,
    val payText: TextView,
)
