package events

import security.ClientSettings

/** The analytics events a payment finishes with, one per result kind. */
object SuccessFinishEvent : ClientSettings() {
    override val method = "finish"
    override val params = mapOf("status" to "success")
}

object CancelFinishEvent : ClientSettings() {
    override val method = "finish"
    override val params = mapOf("status" to "cancelled")
}

object FailureFinishEvent : ClientSettings() {
    override val method = "finish"
    override val params = mapOf("status" to "failure")
}
