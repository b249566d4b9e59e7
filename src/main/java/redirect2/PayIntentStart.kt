/*
 * Redirect request for the pay_intent_start method, sending the order token as its only parameter.
 */
package redirect2

import events.RedirectRequest
import security.ClientSettings

data class PayIntentStart(val orderToken: String) : ClientSettings(), RedirectRequest {
    override val method: String = "pay_intent_start"
    override val params: Map<String, String> = mapOf(
        "order_token" to orderToken
    )
}
