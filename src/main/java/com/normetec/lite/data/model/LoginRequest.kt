/*
 * Login credentials sent as a JSON body, with optional device and app details; rememberMe is true
 * unless the caller sets it otherwise.
 */
package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("device_id") val deviceId: String? = null,
    @SerializedName("device_name") val deviceName: String? = null,
    @SerializedName("device_type") val deviceType: String? = null,
    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("remember_me") val rememberMe: Boolean = true
)
