package com.normetec.lite.testing

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The device's decoders, which Robolectric lacks: stand-ins for H.264 video and AAC audio (the
 * stand-in server's segments) that pass each buffer through, so ExoPlayer's renderers can play.
 */
object FakeDecoders {
    private const val BUFFER_SIZE = 1 shl 20

    fun register() {
        add("fake.decoder.avc", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080),
            CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel51 })
        add("fake.decoder.aac", MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2),
            CodecProfileLevel().apply { profile = CodecProfileLevel.AACObjectLC })
        MediaCodecUtil.clearDecoderInfoCache()
    }

    private fun add(name: String, format: MediaFormat, profileLevel: CodecProfileLevel) {
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(format)
            .setIsEncoder(false)
            .setProfileLevels(arrayOf(profileLevel))
            .apply {
                // Robolectric accepts colour formats for video decoders only.
                if (format.getString(MediaFormat.KEY_MIME)!!.startsWith("video/"))
                    setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
            }
            .build()
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(capabilities).build()
        )
        val audio = format.getString(MediaFormat.KEY_MIME)!!.startsWith("audio/")
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE) { input, output ->
            // The audio sink reads the output as 16-bit PCM frames (its volume ramp after a
            // discontinuity fails on a partial frame), so audio passes whole frames of up to two channels.
            if (audio) input.limit(input.position() + input.remaining() / 4 * 4)
            output.put(input)
        })
    }
}
