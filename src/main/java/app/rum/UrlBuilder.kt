package app.rum

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Builds an upload url: base url, endpoint path, then the parameters and options as query.
 */
object UrlBuilder {
    fun build(baseUrl: String, params: Map<String, Any?>, path: String, options: Map<String, String>): HttpUrl =
        baseUrl.toHttpUrl().newBuilder().addPathSegments(path).apply {
            (params + options).forEach { (name, value) -> addQueryParameter(name, value?.toString()) }
        }.build()
}
