package review

/**
 * The generated equals compares only eventData, so it agrees with the overridden hashCode.
 */
internal data class ReviewAnalyticsEvent(
    val eventData: Map<String, String?>
) {
    // The event name is always "sdkInfo", so it only shows up in hashCode and toString.
    override fun hashCode(): Int = "sdkInfo".hashCode() * 31 + eventData.hashCode()

    override fun toString(): String = "ReviewAnalyticsEvent(eventName=sdkInfo, eventData=$eventData)"
}
