/*
 * Shared handlers that ignore throwables and unit values.
 */
package util.callbacks

object ErrorCallbacks {

    @JvmField
    val THROWABLE_HANDLER: Function1<Throwable, Unit> = { }
    @JvmField
    val UNIT_HANDLER: Function1<Unit, Unit> = { }
}
