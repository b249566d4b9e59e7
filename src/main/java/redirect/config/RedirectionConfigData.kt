/*
 * Value grouping required feature flags, a mutable host app list and a nullable Chrome tab
 * setting.
 */
package redirect.config

data class RedirectionConfigData(
    val requiredFeatureFlags: Set<String>,
    val hostApps: ArrayList<HostApp>,
    val chromeTabEnabled: Boolean?
)
