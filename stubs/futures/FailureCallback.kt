// Stands in for a Pigeon plugin's failure callback (a Flutter plugin, not served).
package futures

fun interface FailureCallback<T> {
    fun onFailure(throwable: Throwable)
}
