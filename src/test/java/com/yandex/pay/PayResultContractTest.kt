/*
 * Drives PayResultContract.createIntent against packages installed in Robolectric's package
 * manager. It checks how a payment launch picks its target: a native payment app, an
 * account-manager app, a browser, or the SDK's error screen. Each choice is reported as a
 * "redirect_resolution" event whose "type" the tests read from the kept analytics reports. The
 * last test feeds result intents to parseResult and checks the YPayResult it returns, the "finish"
 * event and that the returned user token is stored encrypted. Each test gets a fresh activity, and
 * setUp clears the shared reports.
 */
package com.yandex.pay

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import api.PayApi
import app.analytics.LazyReporter
import coroutines.CoroutineScopes
import app.payment2.PaymentSession
import app.payment2.ServiceRequest
import com.yandex.pay.internal.strategy.error.presentation.ErrorResultActivity
import flow.PaymentState
import holders.ValueHolder
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.KeptReporter
import links.RiderLinkType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import redirect.config.HostApp
import redirect.config.RedirectionConfig
import redirect.config.RedirectionStrategy
import signing.SignatureReader
import coroutines.CoroutineDispatchers
import com.yandex.pay.core.models.ShortPersonalizationToken
import keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import securestore.EncryptedPrefs
import storage.StorageFactory
import java.security.Security

@RunWith(RobolectricTestRunner::class)
class PayResultContractTest {
    private lateinit var activity: FragmentActivity
    /**
     * Every installed package is signed with this one signature. host() reads the fingerprint back
     * from it, so configs match unless a fingerprint is passed.
     */
    private val signature = Signature(byteArrayOf(1, 2, 3))
    private val api = PayApi("http://localhost:1/")
    /**
     * A getter, so each access looks up the reporter for the current activity and returns its
     * in-memory list of events.
     */
    private val reports get() = (AppMetrica.getReporter(activity, "YOUR_APPMETRICA_API_KEY") as KeptReporter).reports

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        reports.clear()
    }

    /**
     * Installs a package with the given enabled flag and meta-data, plus one activity
     * "<pkg>.Main". The activity gets either the given filter or a filter for the action with
     * CATEGORY_DEFAULT, which implicit activity intents need in order to resolve.
     */
    private fun install(pkg: String, meta: Bundle?, enabled: Boolean = true, action: String? = null, filter: IntentFilter? = null) {
        val app = ApplicationInfo().also { it.packageName = pkg; it.enabled = enabled; it.metaData = meta }
        shadowOf(activity.packageManager).installPackage(
            PackageInfo().also { it.packageName = pkg; it.applicationInfo = app; it.signatures = arrayOf(signature) },
        )
        val component = ComponentName(pkg, "$pkg.Main")
        shadowOf(activity.packageManager).addActivityIfNotPresent(component)
        shadowOf(activity.packageManager).addIntentFilterForActivity(
            component,
            filter ?: IntentFilter(action).also { it.addCategory(Intent.CATEGORY_DEFAULT) },
        )
    }

    /**
     * Makes "org.browser" open https links and also provide a service for the Custom Tabs action.
     */
    private fun installBrowser() {
        install("org.browser", null, filter = IntentFilter(Intent.ACTION_VIEW).also { it.addDataScheme("https") })
        val service = ComponentName("org.browser", "org.browser.Tabs")
        shadowOf(activity.packageManager).addServiceIfNotPresent(service)
        shadowOf(activity.packageManager).addIntentFilterForService(service, IntentFilter("android.support.customtabs.action.CustomTabsService"))
    }

    /**
     * Builds a HostApp entry for pkg. Unless a fingerprint is given, it uses the first fingerprint
     * SignatureReader reads for the installed package, and throws if the package is not installed.
     */
    private fun host(pkg: String, strategy: RedirectionStrategy, minPay: Int = 1, fingerprint: String? = null) =
        HostApp(minPay, 1, pkg, listOf(fingerprint ?: SignatureReader.read(activity.packageManager, pkg)!!.first()), strategy)

    private fun launch(
        config: RedirectionConfig?,
        contract: PayResultContract = PayResultContract(ValueHolder(PaymentState())),
        storage: StorageFactory? = null,
    ): Intent {
        val session = PaymentSession(
            "s-1", PaymentSession.Settings(config), CoroutineScopes(), api, LazyReporter(activity), storageFactory = storage,
        )
        return contract.createIntent(activity, ServiceRequest(session, PaymentData.PaymentUrlFlowData("https://pay/o-1", null)))
    }

    /**
     * The type of the most recent redirect_resolution event; last() throws if no such event was
     * reported.
     */
    private fun lastResolution(): String? = reports.last { it.name == "redirect_resolution" }.attributes?.get("type") as String?

    @Test
    fun schemeResolution() {
        // Version 6 meta-data, shared by the disabled package and the accepted one; "com.pay.old"
        // gets 4.
        val pay = Bundle().also { it.putInt("com.yandex.pay.VERSION", 6) }
        install("com.pay.disabled", pay, enabled = false, action = "com.yandex.pay.PAYMENT")
        install("com.pay.nometa", null, action = "com.yandex.pay.PAYMENT")
        install("com.pay.old", Bundle().also { it.putInt("com.yandex.pay.VERSION", 4) }, action = "com.yandex.pay.PAYMENT")
        install("com.pay.good", pay, action = "com.yandex.pay.PAYMENT")
        val am = Bundle().also { it.putInt("com.yandex.auth.VERSION", 1); it.putInt("com.yandex.auth.INTERNAL_VERSION", 80000) }
        install("com.am", am, action = "com.yandex.passport.action.YA_PAY")
        installBrowser()
        // Each entry differs from the accepted host in one way: the app is disabled, has no
        // meta-data, has the wrong fingerprint "00:11", or declares version 4. The later cases
        // show none of them is chosen.
        val passedOver = listOf(
            host("com.pay.disabled", RedirectionStrategy.NATIVE),
            host("com.pay.nometa", RedirectionStrategy.NATIVE),
            host("com.pay.good", RedirectionStrategy.NATIVE, fingerprint = "00:11"),
            host("com.pay.old", RedirectionStrategy.NATIVE),
        )
        val features = setOf(RiderLinkType("com.pay.good"))

        // Only when a correct entry for "com.pay.good" is appended does the launch go native, to
        // that app's Main activity with the PAYMENT action.
        val payIntent = launch(RedirectionConfig(features, passedOver + host("com.pay.good", RedirectionStrategy.NATIVE), null))
        assertEquals("com.yandex.pay.PAYMENT", payIntent.action)
        assertEquals(ComponentName("com.pay.good", "com.pay.good.Main"), payIntent.component)
        assertEquals("native", lastResolution())

        // The account-manager route targets the app by package rather than by component.
        val amIntent = launch(RedirectionConfig(features, passedOver + host("com.am", RedirectionStrategy.ACCOUNT_MANAGER), null))
        assertEquals("com.am", amIntent.`package`)
        assertEquals("account_manager", lastResolution())

        // With no acceptable host, the launch falls back to the installed browser, whose package
        // the last report names.
        launch(RedirectionConfig(features, passedOver, null))
        assertEquals("web", lastResolution())
        assertEquals("org.browser", reports.last().attributes?.get("redirection_app_name"))

        // With the config's last field false, the browser is not used even though it is installed;
        // the intent opens ErrorResultActivity and the resolution is "error".
        val fallback = launch(RedirectionConfig(features, passedOver, false))
        assertEquals(ComponentName(activity, ErrorResultActivity::class.java), fallback.component)
        assertEquals("error", lastResolution())
    }

    @Test
    fun missingRedirectionConfigIsReported() {
        // A null config yields exactly one "RedirectionConfigLoadFailure" error event, and without
        // a browser the launch resolves to "error".
        launch(null)
        assertEquals("[Logic] - RedirectionConfigLoadFailure", reports.single { it.kind == "error" }.name)
        assertEquals("error", lastResolution())

        installBrowser()
        // The same null config resolves to "web" once a browser is installed.
        launch(null)
        assertEquals("web", lastResolution())
        // Without the app's client id (its manifest meta-data) the browser is not used.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).applicationInfo!!.metaData = null
        launch(null)
        assertEquals("error", lastResolution())
    }

    @Test
    fun resultParsing() {
        // EncryptedPrefs needs an AndroidKeyStore provider, so a fresh one is registered first.
        Security.removeProvider(AndroidKeyStoreProvider.NAME)
        Security.addProvider(AndroidKeyStoreProvider())
        val scopes = CoroutineScopes()
        val storage = StorageFactory(StorageFactory.Providers({ scopes }, { CoroutineDispatchers() }, { api }))
        val contract = PayResultContract(ValueHolder(PaymentState()))
        // Launching with storage comes before parseResult; afterwards the contract exposes
        // paymentComponents, which are read below.
        launch(null, contract, storage)
        val success = YPayResult.Success(OrderId("o-1"), null)
        val returned = Intent().putExtra("result_key", success).putExtra("user_token", ShortPersonalizationToken("tok-1"))
        // Result code 1 with a "result_key" extra returns that Success unchanged and reports
        // finish with status "success".
        assertEquals(success, contract.parseResult(1, returned))
        assertEquals("success", reports.last { it.name == "finish" }.attributes?.get("status"))

        val components = contract.paymentComponents!!
        // Waits for the components' job so that the token write has finished before it is read
        // back.
        runBlocking { (components.job as Job).join() }
        assertEquals("tok-1", (components.preferences as EncryptedPrefs).getString("user_token"))
        // The token reads back through EncryptedPrefs, but no value in "PayEncryptedPreferences"
        // contains its plain text.
        assertFalse(activity.getSharedPreferences("PayEncryptedPreferences", 0).all.toString().contains("tok-1"))

        // Result codes map as follows: 1 without a result extra gives a parsing failure, 0 gives
        // Cancelled even with null data, and any other code, such as 7, gives "invalid result
        // code".
        assertEquals(YPayResult.Failure("invalid intent parsing", null), contract.parseResult(1, Intent()))
        assertEquals(YPayResult.Cancelled, contract.parseResult(0, null))
        assertEquals(YPayResult.Failure("invalid result code", null), contract.parseResult(7, null))
    }
}
