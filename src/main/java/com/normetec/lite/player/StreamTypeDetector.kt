/*
 * Sorts a stream URL into one of the Constants stream types by testing the lowercased, trimmed
 * string against extensions and schemes in a fixed order, and falls back to HLS when nothing
 * matches.
 */
package com.normetec.lite.player

import com.normetec.lite.utils.Constants

object StreamTypeDetector {
    fun detect(url: String): String {
        val u = url.lowercase().trim()
        return when {
            u.contains(".m3u8") -> Constants.STREAM_TYPE_HLS
            u.contains(".mpd") -> Constants.STREAM_TYPE_DASH
            u.startsWith("rtmp://") || u.startsWith("rtmps://") -> Constants.STREAM_TYPE_RTMP
            u.startsWith("rtsp://") -> Constants.STREAM_TYPE_RTSP
            u.contains(".ts") -> Constants.STREAM_TYPE_TS
            u.startsWith("udp://") -> Constants.STREAM_TYPE_UDP
            u.startsWith("rtp://") -> Constants.STREAM_TYPE_RTP
            u.contains(".mp4") || u.contains(".mkv") || u.contains(".avi") -> Constants.STREAM_TYPE_PROGRESSIVE
            u.contains(".ism") -> Constants.STREAM_TYPE_SMOOTH
            else -> Constants.STREAM_TYPE_HLS
        }
    }
}
