package ru.exist.mobile

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import com.yandex.pay.PaySdk
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import payserver.PaymentServer

/**
 * Plays the pay flow's hosts for MainActivity: the payment server (the local stand-in, PayApi's
 * setting points at it), a browser that shows Custom Tabs, the pay screen the launcher starts, and
 * the screen's result going back. [step] runs while a Dart call waits; [browser] acts once the
 * screen opens the browser (by default the page is paid and opens the return link).
 */
internal class PayHost(private val activity: MainActivity) {
    val server = PaymentServer().start()
    var edit: (Intent) -> Unit = {}
    var browser: (ActivityController<ChromeTabPaymentActivity>, Intent) -> Unit = { screen, opened ->
        val order = server.order(paymentUrl(opened))
        order.status = "SUCCESS"
        returnLink(screen, "result=success&orderId=" + order.orderId)
    }
    private var request: Intent? = null
    private var screen: ActivityController<ChromeTabPaymentActivity>? = null
    private var browsed = false

    init {
        System.setProperty(PaySdk.API_URL_SETTING, server.url)
        val pm = shadowOf(activity.packageManager)
        pm.installPackage(PackageInfo().also { it.packageName = BROWSER; it.applicationInfo = ApplicationInfo().also { a -> a.packageName = BROWSER } })
        val main = ComponentName(BROWSER, "$BROWSER.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_VIEW).also { it.addDataScheme("https") })
        val tabs = ComponentName(BROWSER, "$BROWSER.Tabs")
        pm.addServiceIfNotPresent(tabs)
        pm.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
    }

    fun step() {
        // The pay screen the launcher started (other started activities are not this host's).
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == ChromeTabPaymentActivity::class.java.name }?.let {
            request = it
            browsed = false
            screen = Robolectric.buildActivity(ChromeTabPaymentActivity::class.java, Intent(it).also(edit)).setup()
        }
        val s = screen ?: return
        if (s.get().isFinishing) {
            screen = null
            shadowOf(activity).receiveResult(request, shadowOf(s.get()).resultCode, shadowOf(s.get()).resultIntent)
            s.destroy()
        } else if (!browsed) {
            shadowOf(s.get()).nextStartedActivity?.let { browsed = true; browser(s, it) }
        }
    }

    fun stop() {
        server.stop()
        System.clearProperty(PaySdk.API_URL_SETTING)
    }

    companion object {
        const val BROWSER = "org.browser"

        // The payment URL the opened page pays: the link inside its pay_url.
        fun paymentUrl(opened: Intent): String = Uri.parse(opened.data!!.getQueryParameter("pay_url")).getQueryParameter("link")!!

        fun returnLink(screen: ActivityController<ChromeTabPaymentActivity>, query: String) {
            screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ypay://ru.exist.mobile?$query")))
        }
    }
}
