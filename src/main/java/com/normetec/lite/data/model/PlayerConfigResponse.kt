package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * Respuesta envuelta del backend: { "success": true, "data": { ... } }
 */
data class PlayerConfigResponse(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("data")
    val data: PlayerConfig? = null
)
