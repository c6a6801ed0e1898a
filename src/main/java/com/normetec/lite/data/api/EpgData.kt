/*
 * Pairs a channel_id with its programme list, with programs defaulting to null.
 */
package com.normetec.lite.data.api

import com.normetec.lite.data.model.EpgProgram
import com.google.gson.annotations.SerializedName

data class EpgData(
    @SerializedName("channel_id") val channelId: Int = 0,
    @SerializedName("programs") val programs: List<EpgProgram>? = null,
)
