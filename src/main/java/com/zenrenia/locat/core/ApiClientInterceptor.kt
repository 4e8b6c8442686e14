/*
 * Adds client headers to each outgoing OkHttp request: auth token, language, UTC offset, country,
 * location, app version and, when known, a OneSignal user id. It then stores the server's
 * timestamp header in ApiService.timestamp, or the device clock if the header is absent.
 */
package com.zenrenia.locat.core

import com.onesignal.OneSignal
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal object ApiClientInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.addHeader("authorization", ApiService.me.accessToken)
        request.addHeader("language", Locale.getDefault().language.lowercase(Locale.US))

        val timeZone = TimeZone.getDefault()
        // The offset is taken at the current instant, so daylight saving counts; UTC+5:30 gives
        // 330, and zones west of UTC give negative minutes.
        val minutes = TimeUnit.MINUTES.convert(timeZone.getOffset(Calendar.getInstance(timeZone).timeInMillis).toLong(), TimeUnit.MILLISECONDS)
        request.addHeader("timezone", minutes.toString())

        request.addHeader("country", PrefService.country)
        request.addHeader("version", "2.1.6/android")
        request.addHeader("location", PrefService.location)

        val subscriptionState = OneSignal.getPermissionSubscriptionState()
        // The header is skipped if the state, the status or the user id is null.
        subscriptionState?.subscriptionStatus?.userId?.let { request.addHeader("onesignal", it) }

        val response = chain.proceed(request.build())
        ApiService.timestamp = response.header("timestamp")?.toLong() ?: System.currentTimeMillis()
        return response
    }
}
