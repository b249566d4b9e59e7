/*
 * Wraps a raw session id; two are equal when their strings match.
 */
package coroutines.sync

data class SessionId(val raw: String)
