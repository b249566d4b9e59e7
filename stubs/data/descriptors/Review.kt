// Stands in for the RuStore review manager (not served): with no RuStore app and service on this device, a review flow answers with an error.
package data.descriptors

import android.content.Context
import android.content.pm.PackageManager
import errors.ReviewError

/** Starts a review flow for applicationId in context. */
class ReviewHolder(val context: Any?, val applicationId: Any?) {
    fun start(context: Context, onError: (Any?) -> Unit, session: ReviewSession) {
        try {
            context.packageManager.getPackageInfo(STORE_PACKAGE, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            onError(ReviewError("RuStore is not installed"))
            return
        }
        session.request()
    }

    companion object {
        const val STORE_PACKAGE = "ru.vk.store"
    }
}

/** One review request: its answer goes to onSuccess (a ReviewInfo) or onFailure (a ReviewError). */
class ReviewSession(
    context: Context,
    applicationId: String,
    onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit,
) {
    fun request() = onFailure(ReviewError("RuStore review service is not available"))
}
