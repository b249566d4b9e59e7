package net.rentarex

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import security.CommonUtils
import java.io.IOException
import kotlin.coroutines.resume

/**
 * OkHttp callback of [BaseApiClient.executeRequest]: resumes with the response, or with a failed
 * Result that names the request.
 */
class ResponseCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val request: CommonUtils,
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resume(Result.failure<Any?>(IOException(request.describe(), e)))
    }
}
