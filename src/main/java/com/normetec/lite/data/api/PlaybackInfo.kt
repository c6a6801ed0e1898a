package com.normetec.lite.data.api

import com.google.gson.annotations.SerializedName

/**
 * Gson fills url from either "url" or "manifest_url"; any key missing from the response leaves its
 * field null, so callers must check first.
 */
data class PlaybackInfo(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("channel_id")
    val channelId: Int?,
    @SerializedName(value = "url", alternate = ["manifest_url"])
    val url: String?,
    @SerializedName("backup_url")
    val backupUrl: String?,
    @SerializedName("drm_scheme")
    val drmScheme: String?,
    @SerializedName("drm_license_url")
    val drmLicenseUrl: String?,
    @SerializedName("stream_type")
    val streamType: String?,
    @SerializedName("headers")
    val headers: Map<String, String>? = null,
    @SerializedName("cookies")
    val cookies: String? = null,
    @SerializedName("user_agent")
    val userAgent: String? = null
)
