package com.normetec.lite.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Generic API envelope; data stays untyped so callers parse it into their own model.
 */
data class ApiResponse(
    @SerializedName("success")
    val success: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: JsonElement? = null
) {
    val isSuccessful: Boolean
        get() = success == true
}
