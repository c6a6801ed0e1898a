/*
 * Declares the Retrofit endpoints the app calls, each a suspend function for coroutines with a
 * path relative to the client's base URL. Results come wrapped in Response, so a non-2xx status is
 * returned rather than thrown and callers must check it. Only app config and payment QR have typed
 * bodies; the rest return a raw JsonElement that callers parse. No auth header is declared here,
 * and AuthInterceptor can add one.
 */
package com.normetec.lite.data.api

import com.normetec.lite.data.model.PaymentQRResponse
import com.normetec.lite.data.model.PlayerConfigResponse
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    // ── App Config ─────────────────────────────────────────────

    @GET("app-config.php")
    suspend fun getAppConfig(): Response<PlayerConfigResponse>

    // ── Auth ──────────────────────────────────────────────────

    @POST("auth.php?action=login")
    suspend fun login(@Body request: Map<String, @JvmSuppressWildcards Any>): Response<JsonElement>

    /**
     * Unlike the password login, which takes a loose map, this sends a typed LoginCodeRequest and
     * uses its own path rather than an auth.php action.
     */
    @POST("auth/login-code.php")
    suspend fun loginWithCode(@Body request: LoginCodeRequest): Response<JsonElement>

    /**
     * The refresh token string is the whole request body, not a field inside an object, and its
     * encoding is left to the converter.
     */
    @POST("auth.php?action=refresh")
    suspend fun refreshToken(@Body refreshToken: String): Response<JsonElement>

    @POST("auth.php?action=logout")
    suspend fun logout(): Response<JsonElement>

    // ── Channels ──────────────────────────────────────────────

    @GET("channels.php")
    suspend fun getChannels(
        @Query("page") page: Int      = 1,
        @Query("per_page") perPage: Int = 1000
    ): Response<JsonElement>

    /** Channel list fetched from a full URL given at call time */
    @GET
    suspend fun getChannelsDynamic(
        @Url url: String,
        @Query("action") action: String = "list",
        @Query("page") page: Int        = 1,
        @Query("per_page") perPage: Int = 1000
    ): Response<JsonElement>

    @POST("favorites.php")
    suspend fun toggleFavorite(@Body data: Map<String, Int>): Response<JsonElement>

    @GET("favorites.php")
    suspend fun getFavorites(): Response<JsonElement>

    // ── Playback ──────────────────────────────────────────────

    @POST("playback.php")
    suspend fun getPlaybackInfo(@Body request: PlaybackRequest): Response<JsonElement>

    @POST("analytics.php")
    suspend fun trackAnalytics(@Body data: Map<String, @JvmSuppressWildcards Any>): Response<JsonElement>

    // ── EPG ───────────────────────────────────────────────────

    @GET("epg.php")
    suspend fun getEpg(
        @Query("channel_id") channelId: Int,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null
    ): Response<JsonElement>

    @GET("epg.php?action=now")
    suspend fun getEpgNow(@Query("channels") channelIds: String): Response<JsonElement>

    // ── Profile & Subscription ────────────────────────────────

    @GET("profile.php")
    suspend fun getProfile(): Response<JsonElement>

    @GET("subscriptions.php")
    suspend fun getSubscription(): Response<JsonElement>

    @GET("subscriber_account.php")
    suspend fun getSubscriberAccount(): Response<JsonElement>

    @GET("payment-qr.php")
    suspend fun getPaymentQR(): Response<PaymentQRResponse>

    @GET("channel_overlay_ads.php")
    suspend fun getChannelOverlayAds(
        @Query("channel_id") channelId: Int,
        @Query("device_type") deviceType: String
    ): Response<JsonElement>

    // ── Devices ───────────────────────────────────────────────

    @GET("devices.php")
    suspend fun getDevices(): Response<JsonElement>

    @HTTP(method = "DELETE", path = "devices.php", hasBody = true)
    suspend fun removeDevice(@Body data: Map<String, String>): Response<JsonElement>
}
