package app.rum

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Sends RUM uploads; [urlOptions] are query parameters added to every upload.
 */
class RumUploader(
    private val client: OkHttpClient = OkHttpClient(),
    val urlOptions: Map<String, String> = emptyMap(),
) {
    companion object {
        /** Sends one upload; a failed response throws. */
        suspend fun send(uploader: RumUploader, url: HttpUrl) = withContext(Dispatchers.IO) {
            uploader.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("RUM upload to ${url.encodedPath} failed: ${response.code}")
            }
        }
    }
}
