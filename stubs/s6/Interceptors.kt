// Stands in for Huawei Location lite's OkHttp interceptors (not served): a_2 logs the request (2) or the response (0), b_2 retries a failed call a times.
package s6

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class a_2(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (kind == 2) w6.b_2.f("HttpClient", "request " + request.method + " " + request.url)
        val response = chain.proceed(request)
        if (kind == 0) w6.b_2.f("HttpClient", "response " + response.code + " for " + request.url)
        return response
    }
}

class b_2 : Interceptor {
    @JvmField
    var a: Int = 3

    override fun intercept(chain: Interceptor.Chain): Response {
        var failures = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                if (failures++ >= a) throw e
            }
        }
    }
}
