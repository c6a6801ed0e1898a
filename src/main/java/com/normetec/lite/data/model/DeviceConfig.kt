package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * Configuración específica del dispositivo.
 */
data class DeviceConfig(
    @SerializedName("buffer")  val buffer: BufferConfig    = BufferConfig(),
    @SerializedName("quality") val quality: QualityConfig  = QualityConfig(),
    @SerializedName("network") val network: NetworkConfig  = NetworkConfig()
)
