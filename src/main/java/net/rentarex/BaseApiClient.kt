/*
 * Base for HTTP clients that turn a request description into an OkHttp call against a base URL
 * supplied by the subclass. executeRequest encodes params with the client's serializer and builds
 * the headers, body and URL. It then enqueues the call and suspends until the callback resumes it,
 * and cancelling the coroutine cancels the call.
 */
package net.rentarex

import app.handlers.AppInfoHandler
import await.ResultSink
import security.CommonUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

abstract class BaseApiClient(
    serializer: Serializer,
    client: OkHttpClient,
) {
    private val serializer: Serializer = serializer
    private val client: OkHttpClient = client

    /**
     * Must parse as an HTTP URL, or toHttpUrl throws while the request is being built.
     */
    abstract fun getBaseUrl(): String

    companion object {
        @JvmField
        val EMPTY_BODY: RequestBody = "".toRequestBody(null)

        fun requestIdFrom(response: Response): String {
            // A missing header yields an empty string rather than null.
            return response.headers["X-Request-Id"] ?: ""
        }

        /**
         * Suspends until the OkHttp callback (AppInfoHandler) resumes the continuation with the
         * response, or with a failed Result, whose RequestException naming the request is thrown.
         */
        suspend fun executeRequest(
            client: BaseApiClient,
            request: CommonUtils
        ): Any? = suspendCancellableCoroutine<Any?> { continuation ->
            val params = request.getParamsEncoder().encode(request.getParams(), client.serializer)
            val defaults = request.defaultMap
            val headers = Headers.Builder().apply {
                // This header is always sent with an empty value. Default entries are added after
                // it, so a duplicate key adds a second value rather than replacing the first.
                add("x-pay-form-id", "")
                for (key in defaults.keys) {
                    add(key, defaults[key]!!)
                }
            }.build()
            // Only methods 1 and 2 carry a body; an empty one is sent when none is given.
            val body = when (request.httpMethod.ordinal) {
                0 -> null
                1, 2 -> params.body ?: EMPTY_BODY
                3 -> null
                else -> throw NoWhenBranchMatchedException()
            }
            // The region is appended after the base path as already-encoded path segments, while
            // each query pair is encoded when added.
            val url = client.getBaseUrl().toHttpUrl().newBuilder()
                .addEncodedPathSegments(request.region)
                .apply {
                    params.query.forEach { (name, value) -> addQueryParameter(name, value) }
                }
                .build()
            val httpRequest = Request.Builder()
                .url(url)
                .headers(headers)
                .method(request.httpMethod.value, body)
                .build()
            val call = client.client.newCall(httpRequest)
            // A value that is already a Result is passed through as is; any other value resumes
            // the coroutine as a success.
            call.enqueue(AppInfoHandler(1, ResultSink { continuation.resumeWith(it as? Result<Any?> ?: Result.success(it)) }, request))
            continuation.invokeOnCancellation { call.cancel() }
        }
    }
}
