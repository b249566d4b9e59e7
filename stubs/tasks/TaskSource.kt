// Stands in for Play services' TaskCompletionSource (an AAR); the location service would complete it.
package tasks

class TaskSource
