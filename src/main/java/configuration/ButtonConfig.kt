/*
 * The settings a button is drawn with, kept in ButtonConfigurator's ConfigState.
 */
package configuration

import appearance.ColorScheme
import appearance.LocaleOption

data class ButtonConfig(
    val buttonColorScheme: ColorScheme,
    val cornerRadius: Float,
    val hasOutlineBorder: Boolean,
    val locale: LocaleOption,
)
