/*
 * Web redirect at resolution 1, listing the installed apps joined with comma-space separators.
 */
package redirect2

data class ChromeTab(val appName: String, val appsList: ArrayList<String>) : RedirectTarget(
    resolution = 1,
    params = mapOf(
        "type" to "web",
        "redirection_app_name" to appName,
        "installed_apps_list" to appsList.joinToString()
    )
)
