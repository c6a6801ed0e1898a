/*
 * Adds fixed client headers to each request, plus a bearer token when one is stored, then checks
 * the response status. A 401 clears stored tokens and broadcasts a forced logout, and a 403 is
 * parsed for a server error code that maps to its own broadcast. Broadcasts go through
 * LocalBroadcastManager, so only receivers in this app hear them, and the response is passed back
 * unchanged.
 */
package com.normetec.lite.data.api

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.normetec.lite.data.local.PreferenceManager
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

@Singleton
class AuthInterceptor @Inject constructor(
    private val context: Context,
    private val preferenceManager: PreferenceManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The token is read on every request, so a token saved or cleared elsewhere takes effect
        // on the next call.
        val token = preferenceManager.getAccessToken()

        val newRequest = request.newBuilder().apply {
            addHeader("User-Agent", "NormeTec-Lite/1.0 (Android)")
            addHeader("Accept", "application/json")
            if (!token.isNullOrEmpty()) {
                addHeader("Authorization", "Bearer $token")
                addHeader("Content-Type", "application/json")
            }
        }.build()

        val response = chain.proceed(newRequest)

        when (response.code) {
            401 -> handleUnauthorized()
            403 -> handleForbidden(response)
        }

        return response
    }

    private fun handleUnauthorized() {
        preferenceManager.clearTokens()
        broadcastEvent("com.normetec.lite.FORCE_LOGOUT")
    }

    private fun handleForbidden(response: Response) {
        try {
            // peekBody copies the body without consuming it, so the caller can still read the same
            // 403 response.
            val body = response.peekBody(Long.MAX_VALUE).string()
            val json = JSONObject(body)
            if (json.has("error")) {
                val error = json.getJSONObject("error")
                // The body is expected to look like {"error":{"code":...}}; an unlisted code sends
                // nothing, and a non-JSON body or a non-object error ends in the catch.
                when (error.optString("code", "")) {
                    "DEVICE_DEACTIVATED" -> broadcastEvent("com.normetec.lite.DEVICE_DEACTIVATED")
                    "SUBSCRIPTION_EXPIRED" -> broadcastEvent("com.normetec.lite.SUBSCRIPTION_EXPIRED")
                    "ACCOUNT_SUSPENDED", "ACCOUNT_INACTIVE" -> broadcastEvent("com.normetec.lite.ACCOUNT_SUSPENDED")
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun broadcastEvent(action: String) {
        val intent = Intent(action)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
