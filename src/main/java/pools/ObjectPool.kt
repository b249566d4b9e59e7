package pools

/** A pool of reusable objects holding at most [capacity]. */
class ObjectPool(val capacity: Int) {
    private val items = ArrayDeque<Any>()

    fun acquire(): Any? = items.removeFirstOrNull()

    fun release(item: Any): Boolean = (items.size < capacity).also { if (it) items.addLast(item) }
}
