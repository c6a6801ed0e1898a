/*
 * Holds one speed sample with session and channel byte counts, and turns them into display strings
 * and a speed label computed fresh on each read.
 */
package com.normetec.lite.data.model

/**
 * Network speed measurement result.
 */
data class NetworkSpeed(
    val downloadMbps: Double = 0.0,
    val uploadMbps: Double = 0.0,
    val sessionDataUsed: Long = 0, // bytes
    val channelDataUsed: Long = 0, // bytes
    val timestamp: Long = System.currentTimeMillis()
) {
    val formattedDownloadSpeed: String
        get() = when {
            // Picks units by magnitude: 1500 Mbps shows "1.5 Gbps", and 0.25 Mbps falls through to
            // "250 Kbps".
            downloadMbps >= 1000 -> "%.1f Gbps".format(downloadMbps / 1000)
            downloadMbps >= 1 -> "%.1f Mbps".format(downloadMbps)
            else -> "%.0f Kbps".format(downloadMbps * 1000)
        }

    val formattedUploadSpeed: String
        get() = when {
            uploadMbps >= 1000 -> "%.1f Gbps".format(uploadMbps / 1000)
            uploadMbps >= 1 -> "%.1f Mbps".format(uploadMbps)
            else -> "%.0f Kbps".format(uploadMbps * 1000)
        }

    val formattedSessionData: String get() = formatBytes(sessionDataUsed)
    val formattedChannelData: String get() = formatBytes(channelDataUsed)

    /**
     * Uses 1024-based units; KB divides integers, so 1536 bytes shows "1 KB", while MB and GB keep
     * decimals.
     */
    fun formatBytes(bytes: Long): String = when {
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> "${bytes / 1024} KB"
        bytes < 1024L * 1024 * 1024 -> "%.1f MB".format(bytes / (1024.0 * 1024))
        else -> "%.2f GB".format(bytes / (1024.0 * 1024 * 1024))
    }

    /**
     * Judges download only; exactly 2 Mbps counts as "medium".
     */
    val speedQuality: String
        get() = when {
            downloadMbps > 2 -> "fast"
            downloadMbps >= 1 -> "medium"
            else -> "slow"
        }
}
