// Stands in for Coil's ImageViewTarget (obfuscated t1.a_2).
package t1

import android.widget.ImageView

class a_2(val view: ImageView)
