/*
 * Turns a payment request into a launch Intent, and turns the returned activity result back into a
 * YPayResult. createIntent stores the request in the shared PaymentState and launches a
 * UrlReportTask with the payment URL. When the session has a storage factory, it also builds
 * encrypted token storage. It then picks a redirection scheme: the first configured host that
 * resolves as a Pay app or account manager app, else a browser, else a fallback. parseResult maps
 * the result code to Success, Cancelled or Failure, saves any returned user token through the
 * components built earlier, reports a finish event and clears the request, so createIntent must
 * run first for the session and storage to be reachable.
 */
package com.yandex.pay

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import api.PayApi

import chrometab.PaymentAppsScanner as AuthHostFinder
import authhost.AuthHostScheme

import authinfo.AuthHost


import browser.BrowserFilter
import browser.BrowserScheme

import com.yandex.pay.core.models.ShortPersonalizationToken
import com.yandex.pay.internal.strategy.error.presentation.ErrorResultActivity

import contract.ResultContract

import daead.DaeadSetup
import daead.DaeadWrapper

import events.CancelFinishEvent
import events.FailureFinishEvent
import events.SuccessFinishEvent

import fallback.FallbackScheme

import app.payment2.ServiceRequest as PaymentRequest
import app.payment2.PaymentSession
import flow.PaymentState
import app.payment2.PaymentResultAction as ResolverInitializer
import flow.UrlReportTask

import holders.ValueHolder

import io.appmetrica.analytics.IReporter

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import keybuilder.KeysetManagerBuilder

import keymanager.Bootstrap
import keymanager.PrimitiveEntry
import keymanager.SivKeyManager

import com.google.crypto.tink.proto.AesSivKey

import keys.KeyAliases

import ordering.IndexedComparator

import org.json.JSONObject

import params.ParamsMap

import payhost.PayHostFinder
import payhost.PayHostScheme

import payinfo.PayHost

import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import primitives.KeysetReader
import primitives.PrimitiveRegistry

import app.analytics.ReporterProvider as AuthResolverInitializer
import app.analytics.LazyReporter

import resolve.ResolverContext

import schemes.ActivityScheme
import security.PackageQueries

import securestore.EncryptedPrefs
import securestore.KeyScheme
import securestore.ValueScheme

import signing.SignatureReader

import storage.SaveTokenTask
import storage.StorageFactory

import coroutines.CoroutineDispatchers
import coroutines.CoroutineScopes

/**
 * stateHolder carries the PaymentState between createIntent and parseResult; the request stored in
 * it is the only route to the PaymentSession and the redirection config.
 */
class PayResultContract(val stateHolder: ValueHolder) : ResultContract() {
    /**
     * Set by each createIntent call, and null when no storage factory was found; parseResult saves
     * a returned token only through this holder, so a result parsed without storage saves nothing.
     */
    var paymentComponents: ValueHolder? = null

    /**
     * input must be a PaymentRequest, and any other type throws ClassCastException at the cast.
     * The request is stored in the state first, because getPaymentSession and the redirection
     * config lookup both read it back from there.
     */
    override fun createIntent(context: FragmentActivity, input: Any?): Intent {
        val request = input as PaymentRequest
        (stateHolder.value as PaymentState).request = request

        val urlFlowData = request.flowData
        getPaymentSession()?.let { session ->
            val paymentUrl = urlFlowData.url
            // The URL task runs as a coroutine in the session's scope, so building the intent does
            // not wait for it.
            session.scopes.scope().launch(block = UrlReportTask(session, paymentUrl, null))
        }

        // A null config means the request lacks a session, settings or config; it is reported as
        // an error below, and the host loop is skipped, leaving only the browser or fallback.
        val redirectionConfig =
            (stateHolder.value as PaymentState).request?.paymentSession?.settings?.redirectionConfig

        if (redirectionConfig == null) {
            getPaymentSession()?.analytics?.let { analytics ->
                JSONObject().put("timestamp", System.currentTimeMillis())
                // Event params combine the analytics base and extra params with the session id,
                // and the built map is serialized to JSON as the payload of the error report.
                val params = ParamsMap()
                params.putAll(analytics.baseParams)
                params.putAll(analytics.extraParams as Map<String, Any?>)
                params.put("session_id", analytics.session.id)
                val builtParams = params.build()
                val reporter = (analytics.reporterSource as LazyReporter).reporter.value as IReporter
                // The error name is assembled as "[Logic] - RedirectionConfigLoadFailure", with no
                // throwable attached.
                reporter.reportError(
                    StringBuilder("[").append("Logic").append("] - ")
                        .append("RedirectionConfigLoadFailure").toString(),
                    JSONObject(builtParams).toString(),
                    null
                )
            }
        }

        // Encrypted storage is built only when the session component exposes a storage factory;
        // otherwise paymentComponents becomes null.
        val storageFactory = (stateHolder.value as PaymentState).request?.paymentSession?.component
            ?.storageFactoryRef?.value as StorageFactory?

        paymentComponents = if (storageFactory != null) {
            val applicationContext = context.applicationContext
            val providers = storageFactory.providers
            // Scopes, dispatchers and the Pay API are taken from the factory's providers and kept
            // on the holder; parseResult later launches SaveTokenTask with this holder, using its
            // scopes and background dispatcher.
            val scopes = providers.scopesProvider.get() as CoroutineScopes
            val dispatchers = providers.dispatchersProvider.get() as CoroutineDispatchers
            val payApi = providers.payApiProvider.get() as PayApi
            val components = ValueHolder(0)
            components.scopes = scopes
            components.dispatchers = dispatchers
            components.payApi = payApi

            // Both keysets below are tied to the same Android Keystore master key alias; names use
            // AES256-SIV, which is deterministic, so equal inputs give equal ciphertexts, while
            // values use AES256-GCM.
            val masterKeyAlias = KeyAliases.masterKeyAlias.value as String
            val keyScheme = KeyScheme.AES256_SIV
            val valueScheme = ValueScheme.AES256_GCM
            // Read only for its side effect of loading the class.
            val daeadSetupState = DaeadSetup.registered
            // Registration must come before the keysets are built, because a DeterministicAead
            // primitive is requested from the key keyset below.
            val entries = arrayOf(PrimitiveEntry(9, DeterministicAead::class.java))
            PrimitiveRegistry.registerKeyManager(SivKeyManager(AesSivKey::class.java, entries, 8), true)
            PrimitiveRegistry.registerWrapper(DaeadWrapper())
            Bootstrap.run()

            // The key keyset is kept in shared preferences under the androidx key-keyset name and
            // bound to the master key through its android-keystore URI.
            val keyBuilder = KeysetManagerBuilder(6)
            keyBuilder.keyTemplate = keyScheme.template
            keyBuilder.withSharedPref(applicationContext, "__androidx_security_crypto_encrypted_prefs_key_keyset__")
            val keyUri = "android-keystore://" + masterKeyAlias
            if (!keyUri.startsWith("android-keystore://")) {
                throw IllegalArgumentException("key URI must start with android-keystore://")
            }
            keyBuilder.masterKeyUri = keyUri
            val keyManager = keyBuilder.build()
            // The read holds keyManager's monitor, so it is serialized with any other code that
            // synchronizes on the same manager.
            val keyKeyset = synchronized(keyManager) {
                (keyManager.reader as KeysetReader).read()
            }

            // The value keyset is built the same way, but from the GCM template and under the
            // androidx value-keyset name.
            val valueBuilder = KeysetManagerBuilder(6)
            valueBuilder.keyTemplate = valueScheme.template
            valueBuilder.withSharedPref(applicationContext, "__androidx_security_crypto_encrypted_prefs_value_keyset__")
            val valueUri = "android-keystore://" + masterKeyAlias
            if (!valueUri.startsWith("android-keystore://")) {
                throw IllegalArgumentException("key URI must start with android-keystore://")
            }
            valueBuilder.masterKeyUri = valueUri
            val valueManager = valueBuilder.build()
            val valueKeyset = synchronized(valueManager) {
                (valueManager.reader as KeysetReader).read()
            }

            // The deterministic cipher comes from the key keyset and the AEAD cipher from the
            // value keyset; both wrap the PayEncryptedPreferences file, which is opened with mode
            // 0, private to the app.
            val deterministicCipher = keyKeyset.primitive(DeterministicAead::class.java) as DeterministicAead
            val aeadCipher = valueKeyset.primitive(Aead::class.java) as Aead
            val sharedPreferences = applicationContext.getSharedPreferences("PayEncryptedPreferences", 0)
            components.preferences = EncryptedPrefs(sharedPreferences, aeadCipher, deterministicCipher)
            components
        } else {
            null
        }

        // The resolver context pairs the activity with the config, which may be null, and is
        // shared by both finders and the browser step.
        val resolverContext = ResolverContext(context, redirectionConfig)

        // The labelled block returns early with the first host scheme found; when no host yields
        // one, control falls through to the browser and fallback step.
        val activitySchemeResolver: ActivityScheme = run resolve@{
            if (redirectionConfig != null) {
                // The finders are lazy, so each is built only when a host of its type is first
                // reached, and at most once across all hosts.
                val payHostFinderLazy = lazy(ResolverInitializer(1, resolverContext, redirectionConfig))
                val authHostFinderLazy = lazy(AuthResolverInitializer(1, resolverContext))
                // Hosts are tried in config order, and each host's index is stored in the PayHost
                // or AuthHost it produces.
                for ((index, host) in redirectionConfig.hosts.withIndex()) {
                    // A host is accepted only if any of these configured fingerprints matches a
                    // signature of the installed package.
                    val signatures = host.fingerprints
                    val hostPackage = host.packageName
                    // Host types: 0 is a Pay app, 1 is an account manager app, 2 is skipped.
                    when (host.redirectionStrategy.ordinal) {
                        0 -> {
                            val finder = payHostFinderLazy.value as PayHostFinder
                            val features = finder.features
                            // Any failing check yields null. The package must be among the
                            // finder's candidates, enabled, carry com.yandex.pay.VERSION metadata,
                            // match a fingerprint and meet the minimum version.
                            val payHost: PayHost? = try {
                                run pay@{
                                    val info = (finder.candidates as Iterable<ResolveInfo>).firstOrNull {
                                        TextUtils.equals(hostPackage, it.activityInfo.applicationInfo.packageName)
                                    } ?: return@pay null
                                    val applicationInfo = info.activityInfo.applicationInfo
                                    if (!applicationInfo.enabled) return@pay null
                                    val metaData = applicationInfo.metaData ?: return@pay null
                                    if (!metaData.containsKey("com.yandex.pay.VERSION")) return@pay null
                                    val installedSignatures =
                                        SignatureReader.read(finder.packageManager, applicationInfo.packageName)
                                            ?: return@pay null
                                    if (!signatures.any { installedSignatures.contains(it) }) return@pay null
                                    val version = metaData.getInt("com.yandex.pay.VERSION")
                                    var minVersion = host.minPaySdkVersionForRedirect
                                    // Non-empty features raise the minimum to at least 5: a
                                    // configured 3 with features gives 5, while a configured 7
                                    // stays 7.
                                    if (!features.isEmpty()) {
                                        minVersion = maxOf(minVersion, 5)
                                    }
                                    if (version < minVersion) return@pay null
                                    val activityInfo = info.activityInfo
                                    // The intent targets the matched activity explicitly, with the
                                    // PAYMENT action and the DEFAULT category.
                                    val intent = Intent("com.yandex.pay.PAYMENT")
                                    intent.addCategory("android.intent.category.DEFAULT")
                                    intent.setComponent(
                                        ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
                                    )
                                    PayHost(intent, info.activityInfo.packageName, version, index)
                                }
                            } catch (e: Exception) {
                                // An exception during the checks counts as no match, so the loop
                                // moves on to the next host instead of failing.
                                val message = "Error resolving Pay host '" + hostPackage + "': " + e.message
                                null
                            }
                            val scheme = if (payHost != null) PayHostScheme(payHost, features) else null
                            if (scheme != null) return@resolve scheme
                        }
                        1 -> {
                            val finder = authHostFinderLazy.value as AuthHostFinder
                            val packageManager = finder.packageManager
                            val authHost: AuthHost? = try {
                                run auth@{
                                    val info = (finder.paymentApps as Iterable<ResolveInfo>).firstOrNull {
                                        TextUtils.equals(hostPackage, it.activityInfo.applicationInfo.packageName)
                                    } ?: return@auth null
                                    val applicationInfo = info.activityInfo.applicationInfo
                                    if (!applicationInfo.enabled) return@auth null
                                    val metaData = applicationInfo.metaData ?: return@auth null
                                    // Both version keys must be present, but only the internal
                                    // version is compared.
                                    if (!metaData.containsKey("com.yandex.auth.VERSION") ||
                                        !metaData.containsKey("com.yandex.auth.INTERNAL_VERSION")
                                    ) {
                                        return@auth null
                                    }
                                    val installedSignatures =
                                        SignatureReader.read(packageManager, applicationInfo.packageName)
                                            ?: return@auth null
                                    if (!signatures.any { installedSignatures.contains(it) }) return@auth null
                                    val version = metaData.getInt("com.yandex.auth.INTERNAL_VERSION")
                                    // The required internal version is never below 74306: a
                                    // configured 70000 still requires 74306, while 80000 requires
                                    // 80000.
                                    if (version < maxOf(host.minAmVersionForRedirect, 74306)) return@auth null
                                    AuthHost(info.activityInfo.packageName, version, index)
                                }
                            } catch (e: Exception) {
                                val message = "Error resolving AM host '" + hostPackage + "': " + e.message
                                null
                            }
                            val scheme = if (authHost == null) {
                                null
                            } else {
                                // The client id is read from this app's own metadata, not the
                                // host's; without it, a host that passed every check is still
                                // dropped.
                                val clientId = PackageQueries.appInfo(packageManager, finder.activity.packageName)
                                    .metaData?.getString("com.yandex.auth.CLIENT_ID")
                                if (clientId == null) null else AuthHostScheme(authHost, clientId)
                            }
                            if (scheme != null) return@resolve scheme
                        }
                        2 -> Unit
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            // Falls back to a browser unless the config disables it.
            val browserDisabled = redirectionConfig?.browserEnabled == false
            // A null config also lands here, since browserDisabled is true only when the config
            // explicitly says false.
            if (!browserDisabled) {
                val activity = resolverContext.source
                val browserFilter = BrowserFilter(activity)
                val uri = Uri.parse("https://yandex.ru")
                val intent = Intent("android.intent.action.VIEW", uri)
                val packageManager = activity.packageManager
                // The first query passes flag 131072 and the second passes 0; both results are
                // filtered by BrowserFilter and ordered by IndexedComparator(9), and the top entry
                // is taken.
                val sortedBrowsers = browserFilter
                    .filter(PackageQueries.queryActivities(packageManager, intent, 131072L))
                    .sortedWith(IndexedComparator(9))
                // Every package from the first query is passed on to BrowserScheme along with the
                // chosen one.
                val browserPackages = sortedBrowsers.map { it.activityInfo.packageName }
                var browserPackage = sortedBrowsers.firstOrNull()?.activityInfo?.packageName

                val anyUri = Uri.parse("https://yandex.ru")
                val anyIntent = Intent("android.intent.action.VIEW", anyUri)
                val anyPackageManager = activity.packageManager
                val anyBrowserPackage = browserFilter
                    .filter(PackageQueries.queryActivities(anyPackageManager, anyIntent, 0L))
                    .sortedWith(IndexedComparator(9))
                    .firstOrNull()?.activityInfo?.packageName

                // The second query's top browser is used only when the first query found none.
                if (browserPackage == null) {
                    browserPackage = anyBrowserPackage
                }
                // A browser scheme also needs this app's client id; with no browser or no client
                // id, the fallback scheme is used.
                val browserScheme = if (browserPackage == null) {
                    null
                } else {
                    val clientId = PackageQueries.appInfo(activity.packageManager, activity.packageName)
                        .metaData?.getString("com.yandex.auth.CLIENT_ID")
                    if (clientId != null) BrowserScheme(browserPackage, clientId, browserPackages) else null
                }
                browserScheme ?: FallbackScheme()
            } else {
                FallbackScheme()
            }
        }

        // The chosen scheme's analytics event is reported before the intent is built, so it is
        // sent even if building fails.
        getPaymentSession()?.analytics?.report(activitySchemeResolver.analyticsEvent())

        // If the chosen scheme cannot build an intent, ErrorResultActivity is launched instead, so
        // this step does not throw out of createIntent.
        return try {
            activitySchemeResolver.buildIntent(context, request)
        } catch (e: Exception) {
            Intent(context, ErrorResultActivity::class.java)
        }
    }

    /**
     * Code 1 reads the result from the intent, code 0 gives Cancelled, and any other code gives a
     * Failure with "invalid result code".
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        val result: YPayResult = when (resultCode) {
            1 -> {
                runCatching {
                    // A user_token extra, if present, is saved before the result is read; a
                    // missing token skips the save but still returns the result.
                    val bindCardToken = intent?.getParcelableExtra<ShortPersonalizationToken?>(
                        "user_token"
                    )
                    val token = bindCardToken?.value

                    // The raw value is wrapped in a new ShortPersonalizationToken and read back,
                    // which passes it through that constructor before it is saved.
                    token?.let { nonNullToken ->
                        ShortPersonalizationToken(nonNullToken).value
                    }?.let { validatedToken ->
                        paymentComponents?.apply {
                            // A save still running from an earlier result is cancelled, so only
                            // the newest token's save continues; the new job is stored on the
                            // holder for the next call to check.
                            val activeJob: Job? = job as Job?
                            if (activeJob != null && activeJob.isActive) {
                                (job as Job?)?.cancel(null)
                            }
                            job = (scopes as CoroutineScopes).scope().launch(
                                (dispatchers as CoroutineDispatchers).background,
                                block = SaveTokenTask(this, validatedToken, null),
                            )
                        }
                    }

                    // A missing result_key extra throws inside runCatching and, like any exception
                    // above, becomes a Failure with "invalid intent parsing"; a token save already
                    // launched keeps running.
                    intent?.getParcelableExtra<YPayResult>("result_key")
                        ?: error("Required value was null.")
                }.getOrElse {
                    YPayResult.Failure(
                        errorText = "invalid intent parsing",
                        data = null
                    )
                }
            }
            0 -> YPayResult.Cancelled
            else -> YPayResult.Failure(
                errorText = "invalid result code",
                data = null
            )
        }
        // The finish event matches the result type and is sent while the request, and so the
        // session, is still in the state.
        getPaymentSession()?.analytics?.report(
            when (result) {
                is YPayResult.Success -> SuccessFinishEvent
                is YPayResult.Cancelled -> CancelFinishEvent
                is YPayResult.Failure -> FailureFinishEvent
            }
        )
        (stateHolder.value as PaymentState).request = null
        // The request was cleared just before this line, so getPaymentSession returns null from
        // here until the next createIntent.
        return result
    }

    /**
     * Returns null when no request is stored, or when the request lacks a session, component or
     * session provider; otherwise the provider's value is cast to PaymentSession.
     */
    fun getPaymentSession(): PaymentSession? {
        return (stateHolder.value as PaymentState).request?.paymentSession?.component
            ?.sessionProvider?.get() as PaymentSession?
    }
}
