/*
 * Feeds review results and analytics through a listener that appends each callback's payload to
 * one list, so the assertions check both what arrived and in what order. A ReviewInfo reaches
 * onSuccess as given, and a ReviewError reaches onFailure as its message.
 */
package review

import data.descriptors.ReviewHolder
import data.descriptors.SwitchLambda
import errors.ReviewError
import java.util.concurrent.Future
import listeners.ReviewResultListener
import metrics.MetricsClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.rustore.sdk.review.model.ReviewInfo

@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    private val seen = ArrayList<Any>()
    private val listener = object : ReviewResultListener {
        override fun onSuccess(info: ReviewInfo) { seen += info }
        override fun onFailure(error: ReviewError) { seen += error.message!! }
        override fun onError(error: Throwable) { seen += error }
    }

    @Test
    fun review() {
        val info = ReviewInfo()
        ReviewResultCallback(listener, 3)(info)
        ReviewResultCallback(listener, 4)(ReviewError("denied"))
        // Kind 10 with the application context reports that RuStore is not installed, the third
        // entry; the call with an empty holder adds the fourth.
        SwitchLambda(10, ReviewHolder(RuntimeEnvironment.getApplication(), "ru.exist.mobile"))(listener)
        SwitchLambda(10, ReviewHolder(null, null))(listener)
        assertEquals(info, seen[0])
        assertEquals(listOf("denied", "RuStore is not installed"), seen.subList(1, 3))
        assertEquals(4, seen.size)

        val client = MetricsClient()
        val event = ReviewAnalyticsEvent(mapOf("sdkVersion" to "1"))
        (SwitchLambda(9, ReviewAnalyticsRepository(ReviewAnalyticsMapper(), client))(event) as Future<*>).get()
        assertEquals(listOf(event), client.sent)
    }
}
