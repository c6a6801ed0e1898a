/*
 * Connection pool size and keepalive in seconds, defaulting to 10 and 60.
 */
package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

data class NetworkConfig(
    @SerializedName("connection_pool_size") val connectionPoolSize: Int = 10,
    @SerializedName("keepalive_seconds") val keepaliveSeconds: Long = 60
)
