package com.normetec.lite.player

object StreamTypeDetector {
    fun detect(url: String): String {
        val u = url.lowercase().trim()
        // The first match wins, so order matters: a URL containing both ".m3u8" and ".ts" is
        // "hls", and anything unmatched also falls back to "hls".
        return when {
            u.contains(".m3u8") -> "hls"
            u.contains(".mpd") -> "dash"
            u.startsWith("rtmp://") || u.startsWith("rtmps://") -> "rtmp"
            u.startsWith("rtsp://") -> "rtsp"
            u.contains(".ts") -> "ts"
            u.startsWith("udp://") -> "udp"
            u.startsWith("rtp://") -> "rtp"
            u.contains(".mp4") || u.contains(".mkv") || u.contains(".avi") -> "progressive"
            u.contains(".ism") -> "smooth"
            else -> "hls"
        }
    }
}
