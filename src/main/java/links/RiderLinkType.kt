/*
 * A link type the merchant's redirection config allows, identified by its package name.
 */
package links

data class RiderLinkType(val packageName: String)
