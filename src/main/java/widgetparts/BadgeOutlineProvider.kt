package widgetparts

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** A pill: a rounded rectangle whose corners are half the badge's height. */
class BadgeOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
    }
}
