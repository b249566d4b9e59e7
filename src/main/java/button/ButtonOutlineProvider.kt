package button

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import ru.exist.mobile.R

/** A rounded rectangle over the whole button, with the corners of its background. */
class ButtonOutlineProvider(private val button: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(
            0, 0, button.width, button.height,
            button.resources.getDimension(R.dimen.ypay_main_button_corner_radius),
        )
    }
}
