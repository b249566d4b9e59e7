package drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/** YPayButton's background: its layers are added one by one. */
class ButtonBackgroundDrawable(layers: Array<Drawable>) : LayerDrawable(layers)
