// Stands in for androidx.fragment.app.FragmentActivity (served only as an AAR); C_2 is its obfuscated name in this tree.
package androidx.fragment.app

import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity()

typealias C_2 = FragmentActivity
