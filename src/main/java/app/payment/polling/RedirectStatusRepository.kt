/*
 * Fetches the redirect config for the session's flow id and maps the remote answer into a
 * RedirectionConfig. The allowed apps become a set of package names, each host app keeps its
 * version bounds, package and signatures with its strategy resolved by enum name, and the web view
 * fallback is passed through. A null answer from the API yields null.
 */
package app.payment.polling

import kotlinx.coroutines.Dispatchers

import links.RiderLinkType

import redirect.config.HostApp
import redirect.config.RedirectionConfig
import redirect.config.RedirectionStrategy

import remote.RedirectApi

import app.payment2.PaymentSessionInfo

import usecase.CoroutineUseCase

class RedirectStatusRepository(val api: RedirectApi, val config: PaymentSessionInfo) :
    CoroutineUseCase<Unit, RedirectionConfig?>(Dispatchers.IO) {

    /**
     * execute ignores its Unit input and delegates to fetchRedirect, which callers may also use
     * directly.
     */
    override suspend fun execute(value: Unit): RedirectionConfig? = fetchRedirect()

    suspend fun fetchRedirect(): RedirectionConfig? {
        val flowParams = config.flowParams
        // A null config skips the mapping entirely. toSet drops duplicate package names. Strategy
        // matching compares the exact enum name, so a name that differs only in letter case also
        // falls to UNKNOWN.
        return api.getRedirectConfig(flowParams.id)?.let { destination ->
            RedirectionConfig(
                destination.allowedApps.map { riderLinkType -> RiderLinkType(riderLinkType.packageName) }.toSet(),
                destination.hostApps.map { remoteSdkApp ->
                    // Strategy names the app does not know map to UNKNOWN.
                    val redirectiveHostKind = RedirectionStrategy.entries.firstOrNull { it.name == remoteSdkApp.strategy }
                        ?: RedirectionStrategy.UNKNOWN
                    HostApp(
                        remoteSdkApp.minVersion,
                        remoteSdkApp.maxVersion,
                        remoteSdkApp.packageName,
                        remoteSdkApp.signatures,
                        redirectiveHostKind
                    )
                },
                destination.webViewFallback
            )
        }
    }
}
