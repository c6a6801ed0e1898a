/*
 * Loads a channel's overlay ads and records ad impressions and clicks through the injected
 * ApiService, running each call on the IO dispatcher. Ad loading accepts either an envelope object
 * whose data field holds the ad array or a bare array. It turns every other outcome, exceptions
 * included, into an empty list. Both tracking methods send the same three-key analytics map,
 * differing only in the event name.
 */
package com.normetec.lite.data.repository

import com.normetec.lite.data.api.ApiService
import com.normetec.lite.data.model.ApiResponse
import com.normetec.lite.data.model.OverlayAd
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class AdRepository @Inject constructor(
    private val apiService: ApiService
) {
    suspend fun getChannelOverlayAds(channelId: Int, deviceType: String): Result<List<OverlayAd>> = 
        withContext(Dispatchers.IO) {
            try {
                // Get channel-specific overlays
                val response = apiService.getChannelOverlayAds(channelId, deviceType)
                val gson = Gson()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Only a JSON object is parsed as an envelope; a bare array body leaves parsed
                    // null, so it falls through and is read directly as the list.
                    val parsed = if (body.isJsonObject) gson.fromJson(body, ApiResponse::class.java) else null
                    // Use the wrapped data when the response is an ApiResponse envelope, otherwise the raw body
                    val dataElement = if (parsed?.success == true) parsed.data else body
                    // For example, an envelope with success true but null data, or one with
                    // success false, yields an empty list rather than an error.
                    if (dataElement != null && dataElement.isJsonArray) {
                        val listType = object : TypeToken<List<OverlayAd>>() {}.type
                        val ads: List<OverlayAd> = gson.fromJson(dataElement, listType)
                        return@withContext Result.success(ads)
                    } else {
                        return@withContext Result.success(emptyList())
                    }
                } else {
                    return@withContext Result.success(emptyList())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Callers therefore cannot tell a failed fetch from a channel that has no ads.
                return@withContext Result.success(emptyList())
            }
        }

    suspend fun trackAdImpression(adId: Int, channelId: Int): Result<Boolean> = 
        withContext(Dispatchers.IO) {
            try {
                apiService.trackAnalytics(mapOf(
                    "event" to "ad_impression",
                    "channel_id" to channelId,
                    "ad_id" to adId
                ))
                // Success depends only on the call not throwing; its return value is not
                // inspected.
                Result.success(true)
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
        }

    suspend fun trackAdClick(adId: Int, channelId: Int): Result<Boolean> = 
        withContext(Dispatchers.IO) {
            try {
                apiService.trackAnalytics(mapOf(
                    "event" to "ad_click",
                    "channel_id" to channelId,
                    "ad_id" to adId
                ))
                Result.success(true)
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
        }
}
