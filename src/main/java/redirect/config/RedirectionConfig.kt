package redirect.config

import links.RiderLinkType

/**
 * The merchant's redirection config: the link types it allows, the host apps to try in order,
 * and whether the browser may be used (null when the server does not say).
 */
data class RedirectionConfig(
    val options: Set<RiderLinkType>,
    val hosts: List<HostApp>,
    val browserEnabled: Boolean?,
)
