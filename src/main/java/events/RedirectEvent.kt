package events

import security.ClientSettings

/** The payment screen came back to the front: from the return link (true) or by the user (false). */
data class RedirectEvent(val fromReturnLink: Boolean) : ClientSettings(), RedirectRequest {
    override val method = "redirect_back"
    override val params = mapOf("by_link" to fromReturnLink.toString())
}
