// Stands in for androidx ActivityResultCallback.
package activityresult

fun interface ResultCallback<T> {
    fun onActivityResult(result: T)
}
