package sizing

import ru.exist.mobile.R

/** The caption for each width class; MIN has room for the icon only. */
enum class TextSize(val text: Int?) {
    MAX(R.string.ypay_button_text_full),
    MEDIUM(R.string.ypay_button_text_short),
    MIN(null),
}
