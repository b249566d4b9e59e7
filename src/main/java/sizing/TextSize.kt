package sizing

import ru.exist.mobile.R

/** The caption for each width class; MIN, too, shows the short text beside the icon. */
enum class TextSize(val text: Int?) {
    MAX(R.string.ypay_button_text_full),
    MEDIUM(R.string.ypay_button_text_short),
    MIN(R.string.ypay_button_text_short),
}
