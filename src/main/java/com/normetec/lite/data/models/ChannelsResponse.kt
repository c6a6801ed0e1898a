/*
 * The Gson-mapped reply for a channel list: a success flag, the Channel entries, a total and an
 * optional message.
 */
package com.normetec.lite.data.models

import com.google.gson.annotations.SerializedName

data class ChannelsResponse(
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("channels")
    val channels: List<Channel> = emptyList(),
    
    @SerializedName("total")
    val total: Int = 0,
    
    @SerializedName("message")
    val message: String? = null
)
