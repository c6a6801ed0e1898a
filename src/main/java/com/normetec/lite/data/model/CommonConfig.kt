package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/** Configuración común: tiempos de espera, reintentos y valores por defecto del reproductor. */
data class CommonConfig(
    @SerializedName("connect_timeout")      val connectTimeout: Int     = 30,
    @SerializedName("read_timeout")         val readTimeout: Int        = 60,
    @SerializedName("write_timeout")        val writeTimeout: Int       = 15,
    @SerializedName("user_agent")           val userAgent: String       = "VLC/3.0.20.3 LibVLC/3.0.20",
    @SerializedName("default_aspect_ratio") val defaultAspectRatio: String = "Fill",
    @SerializedName("default_quality")      val defaultQuality: String  = "Auto",
    @SerializedName("retry_count")          val retryCount: Int         = 3,
    @SerializedName("retry_delay_ms")       val retryDelayMs: Int       = 2000,
    @SerializedName("loading_timeout_ms")   val loadingTimeoutMs: Int   = 45000
)
