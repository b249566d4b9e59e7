// Stands in for androidx.appcompat.app.AppCompatActivity (an AAR): a FragmentActivity; the platform theme draws the bar.
package androidx.appcompat.app

import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity()
