package configuration

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import appearance.ColorScheme
import appearance.LocaleOption
import layout.ButtonBinding
import ru.exist.mobile.R
import util.ResourceHelper

/** What YPayButton draws from: its current config, its icons and the spinner's fade. */
class ButtonConfigurator(val binding: ButtonBinding) {
    val configState = ConfigState()

    /** Icons by (language, night-mode scheme). */
    val languageIcons: Map<Pair<String, Boolean>, Int> = mapOf(
        Pair("ru", false) to R.drawable.ypay_icon_ru_light,
        Pair("ru", true) to R.drawable.ypay_icon_ru_dark,
        Pair("en", false) to R.drawable.ypay_icon_en_light,
        Pair("en", true) to R.drawable.ypay_icon_en_dark,
    )

    val progressBarFadeAnimator: ObjectAnimator = ObjectAnimator.ofFloat(binding.spinner, View.ALPHA, 0f, 1f)

    fun context(): Context = binding.mainContainer.context

    fun isNightModeEnabled(scheme: ColorScheme): Boolean = scheme == ColorScheme.DARK

    class ConfigState {
        var config = ButtonConfig(ColorScheme.LIGHT, 0f, true, LocaleOption.SYSTEM)
    }

    companion object {
        /** The height the content is laid out for, in px like the heights it is compared with. */
        @JvmField
        val MIN_HEIGHT_DP: Int = ResourceHelper.dp(45)
    }
}
