package geo.plugin

import java.util.concurrent.Callable

/** A submitted task: runs its callable for the item it was made for. */
class TaskWrapper(val kind: Int, private val callable: Callable<*>, val item: Any?) : Callable<Any?> {
    override fun call(): Any? = callable.call()
}
