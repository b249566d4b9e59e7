package pools

/** A pool of reusable objects holding at most [capacity]. */
class ObjectPool(val capacity: Int)
