// Stands in for RuStore's review result listener (not served).
package listeners

import errors.ReviewError
import ru.rustore.sdk.review.model.ReviewInfo

interface ReviewResultListener {
    fun onSuccess(info: ReviewInfo)

    fun onFailure(error: ReviewError)

    fun onError(error: Throwable)
}
