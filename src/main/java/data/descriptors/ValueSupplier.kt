/*
 * Lazily yields the classifier of the first type for kinds 0 and 1, otherwise the whole list.
 */
package data.descriptors

import kotlin.reflect.KType

class ValueSupplier(
    private val kind: Int,
    private val items: List<Any>,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> (items[0] as KType).classifier!!
            1 -> (items[0] as KType).classifier!!
            else -> items
        }
    }
}
