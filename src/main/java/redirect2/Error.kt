/*
 * Error redirect at resolution 1, carrying only the type and app name.
 */
package redirect2

data class Error(val appName: String = "com.yandex.pay") : RedirectTarget(
    resolution = 1,
    params = mapOf(
        "type" to "error",
        "redirection_app_name" to appName
    )
)
