package appearance

/** The button's colours; the order follows the `ypay_color_scheme` attribute. DARK is the night-mode scheme. */
enum class ColorScheme { LIGHT, DARK }
