package callback

import security.ClientSettings

/** How the payment screen left for the browser. */
object BackResultCallback {
    enum class ResultEvent(val type: String) {
        CUSTOM_TAB_REDIRECT("custom_tab"),
        WEB_REDIRECT("web");

        val event: ClientSettings = object : ClientSettings() {
            override val method = "browser_redirect"
            override val params = mapOf("type" to type)
        }
    }
}
