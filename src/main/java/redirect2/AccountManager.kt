/*
 * Account-manager redirect at resolution 1; the installed apps are joined with comma-space
 * separators, or left empty.
 */
package redirect2

data class AccountManager(val appName: String, val appsList: List<String> = listOf()) : RedirectTarget(
    resolution = 1,
    params = mapOf(
        "type" to "account_manager",
        "redirection_app_name" to appName,
        "installed_apps_list" to appsList.joinToString()
    )
)
