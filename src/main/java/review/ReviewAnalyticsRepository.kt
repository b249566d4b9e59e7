/*
 * Pairs a ReviewAnalyticsMapper with a MetricsClient and holds no logic of its own.
 */
package review

import metrics.MetricsClient

internal class ReviewAnalyticsRepository(
    val mapper: ReviewAnalyticsMapper,
    val metricsClient: MetricsClient,
)
