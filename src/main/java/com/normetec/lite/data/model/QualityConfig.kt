/*
 * Holds the video quality limits read from JSON; each field keeps its default when its key is
 * absent.
 */
package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

data class QualityConfig(
    @SerializedName("max_bitrate") val maxBitrate: Int = 15_000_000,
    @SerializedName("max_width")   val maxWidth: Int = 1920,
    @SerializedName("max_height")  val maxHeight: Int = 1080
)
