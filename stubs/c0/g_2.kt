// Stands in for AppCompat's TextView helper (an AAR) under its obfuscated name.
package c0

import android.widget.TextView

class g_2(a: TextView)
