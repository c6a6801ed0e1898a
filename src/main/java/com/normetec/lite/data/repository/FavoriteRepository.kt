/*
 * Keeps the user's favorite channel ids in an in-memory set that callers observe through a
 * read-only StateFlow. toggleFavorite flips one id after the API accepts the call. syncFavorites
 * replaces the whole set from the favorites endpoint, which may return either a bare JSON array or
 * a success wrapper around one. Neither method lets an exception escape.
 */
package com.normetec.lite.data.repository

import com.normetec.lite.data.api.ApiService
import com.normetec.lite.data.local.ChannelDao
import com.normetec.lite.data.model.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class FavoriteRepository @Inject constructor(
    private val apiService: ApiService,
    private val channelDao: ChannelDao
) {
    /**
     * Starts empty, so until syncFavorites succeeds every toggle is treated as an add.
     */
    private val _favorites = MutableStateFlow<Set<Int>>(emptySet())
    val favorites: StateFlow<Set<Int>> = _favorites

    suspend fun toggleFavorite(channelId: Int): Result<Boolean> {
        return try {
            // Add or remove is decided from the local set alone, and both branches send the same
            // request. The set changes only after the server accepts that call.
            val isFav = _favorites.value.contains(channelId)
            
            if (isFav) {
                // Remove
                check(apiService.toggleFavorite(mapOf("channel_id" to channelId)).isSuccessful) { "Failed to toggle favorite" }
                _favorites.value = _favorites.value - channelId
            } else {
                // Add
                check(apiService.toggleFavorite(mapOf("channel_id" to channelId)).isSuccessful) { "Failed to toggle favorite" }
                _favorites.value = _favorites.value + channelId
            }
            // Returns the new state: true means the id is now a favorite. A rejected response
            // makes check throw IllegalStateException, which the catch below turns into a failure
            // result.
            Result.success(!isFav)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun syncFavorites() {
        try {
            val response = apiService.getFavorites()
            val gson = Gson()
            
            if (response.isSuccessful && response.body() != null) {
                var jsonElement: JsonElement? = response.body()!!

                // Unwrap if it's a standard wrapper { success: true, data: [...] }
                val wrapper = if (jsonElement?.isJsonObject == true) gson.fromJson(jsonElement, ApiResponse::class.java) else null
                // For {"success":true,"data":[3,7]} this yields [3,7]. A wrapper with success
                // false keeps the object itself, so the array test below fails and the set stays
                // unchanged.
                if (wrapper != null && wrapper.success == true) {
                    jsonElement = wrapper.data
                }

                if (jsonElement != null && jsonElement.isJsonArray) {
                    val typeToken = object : TypeToken<List<Int>>() {}.type
                    val favorites = gson.fromJson<List<Int>>(jsonElement, typeToken)
                    // Duplicate ids collapse into one entry, and any parse or network error leaves
                    // the previous set in place.
                    _favorites.value = favorites.toSet()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
