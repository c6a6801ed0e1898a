package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * Configuración de reproducción.
 *
 * La respuesta del servidor usa el formato:
 * { "config_version": N, "tv": {...}, "phone": {...}, "common": {...} }
 */
data class PlayerConfig(
    @SerializedName("tv")
    val tv: DeviceConfig = DeviceConfig(),

    @SerializedName("phone")
    val phone: DeviceConfig = DeviceConfig(),

    @SerializedName("common")
    val common: CommonConfig = CommonConfig(),

    @SerializedName("config_version")
    val configVersion: Long = 0L
)
