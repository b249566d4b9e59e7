/*
 * Wraps a redirect id string; two are equal when their strings match.
 */
package domain

data class RedirectId(val redirectId: String)
