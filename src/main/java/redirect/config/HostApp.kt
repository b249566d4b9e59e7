/*
 * Immutable value holding a host app's minimum versions, package name, fingerprints and
 * redirection strategy.
 */
package redirect.config

data class HostApp(
    val minPaySdkVersionForRedirect: Int,
    val minAmVersionForRedirect: Int,
    val packageName: String,
    val fingerprints: List<String>,
    val redirectionStrategy: RedirectionStrategy,
)
