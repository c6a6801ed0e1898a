/*
 * Builds an ApiService whose requests are answered by a test's own interceptor, and ready-made
 * JSON responses for that interceptor to return.
 */
package com.normetec.lite.data

import android.content.Context
import com.normetec.lite.data.api.ApiService
import com.normetec.lite.data.api.AuthInterceptor
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.utils.Constants
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** ApiService as ServiceLocator builds it, with [answer] between AuthInterceptor and the stand-in. */
fun apiWith(context: Context, answer: Interceptor): ApiService {
    // AuthInterceptor is added before answer, so it sees the request first and the answer's
    // response last, as if it came from the network. An answer that calls chain.proceed lets the
    // request go on to BASE_URL.
    val client = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor(context, PreferenceManager(context)))
        .addInterceptor(answer)
        .build()
    return Retrofit.Builder().baseUrl(Constants.BASE_URL).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
}

/**
 * Builds a complete Response without any network. The message is fixed, and only the code and body
 * vary.
 */
fun jsonResponse(request: Request, code: Int, json: String): Response =
    Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("Stand-in")
        .body(json.toResponseBody("application/json".toMediaType())).build()
