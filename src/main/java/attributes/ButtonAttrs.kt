/*
 * Holds the YPayButton attribute array as a plain static field.
 */
package attributes

import ru.exist.mobile.R

object ButtonAttrs {
    /** [1] ypay_color_scheme, [2] ypay_corner_radius, [3] ypay_outline_border */
    @JvmField
    val styleable: IntArray = R.styleable.YPayButton
}
