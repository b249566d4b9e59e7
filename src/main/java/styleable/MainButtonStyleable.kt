/*
 * Exposes the MainButton styleable attribute array as a static field.
 */
package styleable

import ru.exist.mobile.R

object MainButtonStyleable {
    /** [0] ypay_compact, [1] ypay_size, [2] ypay_title */
    @JvmField
    val ATTRS: IntArray = R.styleable.MainButton
}
