/*
 * Times each call from before the request goes down the chain until the response comes back, then
 * writes one debug line.
 */
package com.dranerio.core.http.httpbase.interceptor.loging

import com.dranerio.core.log.ZKLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Description: logs each request's method, url, answer code and time.
 */
class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The time covers the rest of the chain and the network, but not reading the body.
        val start = System.nanoTime()
        // If proceed throws, nothing is logged and the exception propagates.
        val response = chain.proceed(request)
        // Nanoseconds are divided by 1,000,000 into whole milliseconds, so 2,500,000 ns logs as 2
        // ms.
        ZKLog.d("${request.method} ${request.url} -> ${response.code} (${(System.nanoTime() - start) / 1_000_000} ms)")
        return response
    }
}
