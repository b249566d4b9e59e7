/*
 * Groups the review analytics and SDK info repositories, and builds a ReviewAnalyticsInitializer
 * from this holder only on first access.
 */
package review

import util.callbacks.ReviewAnalyticsInitializer

internal class ReviewAnalyticsDependencies(
    val reviewAnalyticsRepository: ReviewAnalyticsRepository,
    val sdkInfoRepository: SdkInfoRepository,
) {
    val lazyAnalytics = lazy {
        ReviewAnalyticsInitializer(this)
    }
}
