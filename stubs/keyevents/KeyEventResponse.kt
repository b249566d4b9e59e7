// Stands in for Flutter's KeyEventChannel response handler: told whether the framework handled the key event.
package keyevents

fun interface KeyEventResponse {
    fun onHandled(handled: Boolean)
}
