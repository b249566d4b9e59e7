/*
 * Native redirect at resolution 1; omitting the apps list gives an empty installed_apps_list
 * value.
 */
package redirect2

data class Native(val appName: String, val appsList: List<String> = listOf()) : RedirectTarget(
    resolution = 1,
    params = mapOf(
        "type" to "native",
        "redirection_app_name" to appName,
        "installed_apps_list" to appsList.joinToString()
    )
)
