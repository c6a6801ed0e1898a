/*
 * Describes one registered device as the server sends it; every field is nullable, so callers must
 * handle any missing value.
 */
package com.normetec.lite.data.api

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("id") val id: Int?,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("device_name") val deviceName: String?,
    @SerializedName("device_type") val deviceType: String?,
    @SerializedName("last_active") val lastActive: String?,
    @SerializedName("is_current") val isCurrent: Boolean? = false,
)
