package button

/** FULL shows the caption row, ICON only the brand icon; the order follows the `ypay_size` attribute. */
enum class ButtonSize { FULL, ICON }
