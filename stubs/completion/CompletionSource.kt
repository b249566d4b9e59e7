// Stand-in name for Play services' TaskCompletionSource (one class: v3.ResultCallback).
package completion

typealias CompletionSource = v3.ResultCallback<Any?>
