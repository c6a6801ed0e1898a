package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * API Response wrapper for the auth endpoints
 */
data class AuthResponse(
    @SerializedName("success")
    val success: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: AuthData? = null
)

data class AuthData(
    @SerializedName("access_token")
    val accessToken: String? = null,

    @SerializedName("refresh_token")
    val refreshToken: String? = null,

    @SerializedName("user")
    val user: User? = null
)
