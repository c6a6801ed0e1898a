/*
 * A channel record that Gson fills from JSON using the keys in each SerializedName, and that can
 * be passed between Android components as a Parcelable. Most fields are read-only. isFavorite,
 * lastWatched and watchDuration are var, so they can change after parsing. The last two have no
 * SerializedName, so Gson matches them by field name. The two helper methods derive a list label
 * and the URL to play from the stored fields.
 */
package com.normetec.lite.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Data models for Gamma TV
 */

@Parcelize
data class Channel(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("name")
    val name: String,
    
    @SerializedName("logo")
    val logo: String? = null,
    
    @SerializedName("category")
    val category: String = "General",
    
    @SerializedName("language")
    val language: String = "English",
    
    @SerializedName("stream_url")
    val streamUrl: String,
    
    @SerializedName("backup_stream_url")
    val backupStreamUrl: String? = null,
    
    @SerializedName("stream_type")
    val streamType: String = "HLS",
    
    @SerializedName("is_premium")
    val isPremium: Boolean = false,
    
    @SerializedName("is_adult")
    val isAdult: Boolean = false,
    
    @SerializedName("is_favorite")
    var isFavorite: Boolean = false,
    
    @SerializedName("channel_number")
    val channelNumber: Int,
    
    @SerializedName("epg_channel_id")
    val epgChannelId: String? = null,
    
    @SerializedName("aspect_ratio")
    val aspectRatio: String = "16:9",
    
    @SerializedName("is_active")
    val isActive: Boolean = true,
    
    @SerializedName("country")
    val country: String? = null,
    
    @SerializedName("description")
    val description: String? = null,
    
    @SerializedName("sort_order")
    val sortOrder: Int = 0,
    
    var lastWatched: Long = 0,
    var watchDuration: Long = 0
) : Parcelable {
    
    fun getDisplayName(): String {
        // Prefixes the name with the channel number, so channelNumber 5 and name "News" give "5.
        // News".
        return "$channelNumber. $name"
    }
    
    // Falls back to the backup stream when the primary URL is empty
    fun getActiveStreamUrl(): String {
        // The elvis applies only to the else branch. An empty primary with backupStreamUrl null
        // returns "", and an empty backup also returns "".
        return if (streamUrl.isNotEmpty()) streamUrl else backupStreamUrl ?: ""
    }
}
