package redirect2

import security.ClientSettings

/**
 * The analytics event of a resolved redirect: where the payment goes and which apps were found.
 */
open class RedirectTarget(val resolution: Int, override val params: Map<String, String>) : ClientSettings() {
    override val method: String = "redirect_resolution"
}
