/*
 * Configures a SwitchCompat with custom thumb and track drawables, no padding or background, and a
 * minimum width taken from a dimension. Track and thumb tints come from state lists that
 * buildTintList turns into ColorStateLists. Each entry pairs a checked state and an enabled state,
 * and a negative attribute means that state must be absent.
 */
package com.yandex.pay.core.widgets

import widgetparts.StateColor
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * A switch with its own thumb and track drawables and state-dependent tints.
 */
public class SwitchToggle(context: Context, attributes: AttributeSet) : SwitchCompat(
    context, attributes
) {
    init {
        setThumbResource(R.drawable.switch_toggle_thumb)
        setTrackResource(R.drawable.switch_toggle_track)
        setEnforceSwitchWidth(false)
        thumbTextPadding = 0; switchPadding = 0
        // Clearing the background removes the default switch background, so only the thumb and
        // track drawables are drawn.
        background = null
        switchMinWidth = resources.getDimensionPixelSize(R.dimen.switch_toggle_min_width)

        // ColorStateList uses the first entry whose states all match. For example, enabled and
        // unchecked fails the first two entries, which need checked, and then matches the third,
        // giving track_off.
        trackTintList = buildTintList(
            StateColor(R.color.switch_toggle_track_on, android.R.attr.state_checked, android.R.attr.state_enabled),
            StateColor(R.color.switch_toggle_track_on_dim, android.R.attr.state_checked, -android.R.attr.state_enabled),
            StateColor(R.color.switch_toggle_track_off, -android.R.attr.state_checked, android.R.attr.state_enabled),
            StateColor(R.color.switch_toggle_track_off_dim, -android.R.attr.state_checked, -android.R.attr.state_enabled)
        )
        // The checked and unchecked entries share the same colours, so the thumb colour changes
        // only with the enabled state.
        thumbTintList = buildTintList(
            StateColor(R.color.switch_toggle_thumb_on, android.R.attr.state_checked, android.R.attr.state_enabled),
            StateColor(R.color.switch_toggle_thumb_on_dim, android.R.attr.state_checked, -android.R.attr.state_enabled),
            StateColor(R.color.switch_toggle_thumb_on, -android.R.attr.state_checked, android.R.attr.state_enabled),
            StateColor(R.color.switch_toggle_thumb_on_dim, -android.R.attr.state_checked, -android.R.attr.state_enabled)
        )
    }

    /**
     * Each StateColor becomes one row of two state attributes, stateA and stateB, with its
     * colorRes resolved against the current theme. Rows keep the order of the arguments, and that
     * order sets their match priority.
     */
    public fun buildTintList(vararg states: StateColor): ColorStateList {
        return ColorStateList(
            Array(states.size) { idx -> intArrayOf(states[idx].stateA, states[idx].stateB) },
            IntArray(states.size) { idx -> resources.getColor(states[idx].colorRes, context.theme) }
        )
    }
}
