package com.normetec.lite.data.api

import com.google.gson.annotations.SerializedName

/** Typed request body for the login code endpoint */
data class LoginCodeRequest(
    @SerializedName("login_code") val loginCode: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("device_type") val deviceType: String = "android"
)
