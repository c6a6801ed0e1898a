/*
 * Holds one device record, with Gson mapping snake_case JSON keys onto these properties.
 */
package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * deviceId is declared non-null; the other four fields are nullable and have no defaults.
 */
data class Device(
    @SerializedName("device_id")   val deviceId: String,
    @SerializedName("device_name") val deviceName: String?,
    @SerializedName("device_type") val deviceType: String?,
    @SerializedName("last_active") val lastActive: String?,
    @SerializedName("status")      val status: String?
)
