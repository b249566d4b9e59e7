// Stand-in name for Play services' TaskCompletionSource (one class: v3.ResultCallback).
package tasks

typealias TaskSource = v3.ResultCallback<Any?>
