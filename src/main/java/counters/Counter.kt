package counters

/** A mutable counter starting at [value]. */
class Counter(var value: Int)
