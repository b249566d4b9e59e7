package analytics

import security.ClientSettings

/** The redirect id the payment API gave for the payment URL, or none. */
data class RedirectIdEvent(val redirectId: String?) : ClientSettings() {
    override val method = "redirect_id"
    override val params = mapOf("redirect_id" to (redirectId ?: "null"))
}
