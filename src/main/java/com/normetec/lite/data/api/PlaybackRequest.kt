/*
 * Gson-mapped request body asking for playback of one channel.
 */
package com.normetec.lite.data.api

import com.google.gson.annotations.SerializedName

/**
 * channelId is the only non-null field; quality defaults to "auto" when omitted.
 */
data class PlaybackRequest(
    @SerializedName("channel_id")
    val channelId: Int,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("quality")
    val quality: String? = "auto",
    @SerializedName("session_id")
    val sessionId: String? = null
)
