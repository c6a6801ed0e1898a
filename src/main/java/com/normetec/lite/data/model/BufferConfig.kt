package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * Player buffer configuration, deserialized from JSON.
 */
data class BufferConfig(
    @SerializedName("min_buffer_ms")
    val minBufferMs: Int = 15000,           // Minimum buffered duration
    
    @SerializedName("max_buffer_ms")
    val maxBufferMs: Int = 50000,           // Maximum buffered duration
    
    @SerializedName("playback_buffer_ms")
    val playbackBufferMs: Int = 2500,       // Buffer required to start playback
    
    @SerializedName("rebuffer_ms")
    val rebufferMs: Int = 5000,             // Buffer required after rebuffering
    
    @SerializedName("target_buffer_bytes")
    val targetBufferBytes: Int = 50 * 1024 * 1024  // Target buffer size (50 MB)
)
