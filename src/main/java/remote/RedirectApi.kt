package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The redirection config endpoint of the pay API.
 */
interface RedirectApi {
    /** The merchant's redirection config, or null when it could not be had. */
    suspend fun getRedirectConfig(merchantId: String): RedirectConfigDto?
}

@Serializable
data class RedirectConfigDto(
    @SerialName("allowed_apps") val allowedApps: List<AllowedAppDto> = emptyList(),
    @SerialName("host_apps") val hostApps: List<HostAppDto> = emptyList(),
    @SerialName("web_view_fallback") val webViewFallback: Boolean? = null,
)

@Serializable
data class AllowedAppDto(@SerialName("package_name") val packageName: String)

@Serializable
data class HostAppDto(
    @SerialName("min_version") val minVersion: Int,
    @SerialName("max_version") val maxVersion: Int,
    @SerialName("package_name") val packageName: String,
    val signatures: List<String>,
    val strategy: String,
)
