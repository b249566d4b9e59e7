package review

import errors.ReviewError
import listeners.ReviewResultListener
import ru.rustore.sdk.review.model.ReviewInfo

// Kind 3 delivers a review info; every other kind delivers an error.
internal class ReviewResultCallback(
    val callback: ReviewResultListener,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // A null argument, or one that does not match the kind, makes the cast throw.
            3 -> callback.onSuccess(p1 as ReviewInfo)
            else -> callback.onFailure(p1 as ReviewError)
        }
    }
}
