package button

/** What MainButton shows: its status, size, caption and whether it uses the compact colours. */
data class ButtonState(
    val status: Status,
    val size: ButtonSize,
    val title: String,
    val isCompact: Boolean,
) {
    enum class Status { ENABLED, DISABLED, LOADING }

    /** The caption and enabled flag as callers outside the button name them. */
    fun copy(text: String, isEnabled: Boolean = status != Status.DISABLED): ButtonState =
        copy(title = text, status = if (isEnabled) Status.ENABLED else Status.DISABLED)

    companion object {
        @JvmField
        val DEFAULT = ButtonState(Status.ENABLED, ButtonSize.FULL, "", false)
    }
}
