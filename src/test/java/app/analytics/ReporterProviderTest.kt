/*
 * Checks that the reporter is created lazily and only once. It also checks that the
 * ReporterProvider of kind 1 yields a scanner listing every app that handles the payment action.
 */
package app.analytics

import android.content.ComponentName
import android.content.IntentFilter
import androidx.fragment.app.FragmentActivity
import chrometab.PaymentAppsScanner
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resolve.ResolverContext

@RunWith(RobolectricTestRunner::class)
class ReporterProviderTest {
    @Test
    fun theReporterIsBuiltLazilyOnce() {
        // Reads the activation count before the test, using 0 when the key was never activated.
        val activations = AppMetrica.activations["YOUR_APPMETRICA_API_KEY"] ?: 0
        val lazyReporter = LazyReporter(RuntimeEnvironment.getApplication())
        // Creating the wrapper alone must not initialise the reporter.
        assertFalse(lazyReporter.reporter.isInitialized())
        assertSame(lazyReporter.value, lazyReporter.value)
        // The two reads of value above must add exactly one activation.
        assertEquals(activations + 1, AppMetrica.activations["YOUR_APPMETRICA_API_KEY"])
    }

    @Test
    fun theScannerListsTheAppsThatHandleItsAction() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val packageManager = shadowOf(activity.packageManager)
        // Registers two activities whose intent filters carry the action, so the scanner should
        // find both packages.
        for (pkg in listOf("com.yandex.bank", "ru.other.pay")) {
            val component = ComponentName(pkg, "$pkg.PayActivity")
            packageManager.addActivityIfNotPresent(component)
            packageManager.addIntentFilterForActivity(component, IntentFilter("com.yandex.passport.action.YA_PAY"))
        }
        // Invoking the provider builds the scanner.
        val scanner = ReporterProvider(1, ResolverContext(activity))() as PaymentAppsScanner
        assertEquals(setOf("com.yandex.bank", "ru.other.pay"), scanner.paymentApps.map { it.activityInfo.packageName }.toSet())
    }
}
