// Stands in for AppCompat's TextView helper (an AAR) under its obfuscated name: it holds the view it helps.
package c0

import android.widget.TextView

class g_2(@JvmField val a: TextView)
