// Stands in for Huawei Location lite's HTTP call (not served): runs a request on the holder's client through its interceptors and hands the response to the listener.
package com.huawei.location.lite.common.http

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class c_2(private val listener: t6.a_2, private val holder: a_2) {
    fun a(request: Request): Response {
        val builder = holder.c.newBuilder()
        holder.a.forEach { builder.addInterceptor(it as Interceptor) }
        val response = builder.build().newCall(request).execute()
        listener.a(response)
        return response
    }
}
