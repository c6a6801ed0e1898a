/*
 * Gson-mapped description of how to play one channel: the stream address, a backup address, DRM
 * scheme and licence URL, stream type, and the extra HTTP headers, cookies and user agent to send.
 */
package com.normetec.lite.data.api

import com.google.gson.annotations.SerializedName

/**
 * Only channelId and url lack defaults, so Kotlin callers must pass them; url is read from JSON
 * "url" or "manifest_url", and every field is nullable.
 */
data class PlaybackInfo(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("channel_id")
    val channelId: Int?,
    @SerializedName(value = "url", alternate = ["manifest_url"])
    val url: String?,
    @SerializedName("backup_url")
    val backupUrl: String? = null,
    @SerializedName("drm_scheme")
    val drmScheme: String? = null,
    @SerializedName("drm_license_url")
    val drmLicenseUrl: String? = null,
    @SerializedName("stream_type")
    val streamType: String? = null,
    @SerializedName("headers")
    val headers: Map<String, String>? = null,
    @SerializedName("cookies")
    val cookies: String? = null,
    @SerializedName("user_agent")
    val userAgent: String? = null
)
