// Stands in for androidx.browser's CustomTabsIntent (an AAR): a VIEW intent marked as a Custom Tab session; the browser is a host, not rebuilt.
package androidx.browser.customtabs

import android.content.Intent
import android.os.Bundle

class CustomTabsIntent private constructor(val intent: Intent, val startAnimationBundle: Bundle?) {
    class Builder {
        fun build(): CustomTabsIntent =
            CustomTabsIntent(Intent(Intent.ACTION_VIEW).putExtra("android.support.customtabs.extra.SESSION", null as Bundle?), null)
    }
}
