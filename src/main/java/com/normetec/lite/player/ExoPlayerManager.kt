package com.normetec.lite.player

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.normetec.lite.data.model.DeviceConfig
import com.normetec.lite.utils.Constants
import com.normetec.lite.utils.DnsHelper
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

/**
 * ExoPlayer Manager with configurable settings.
 *
 * Settings are loaded through PlayerConfigManager.
 *
 * Config sections:
 * - common: User-Agent, timeouts (shared)
 * - tv: Buffer, quality, network for TVs and large screens
 * - phone: Buffer, quality, network for phones/tablets
 */
@Singleton
class ExoPlayerManager @Inject constructor(
    private val context: Context,
    private val configManager: PlayerConfigManager
) {
    companion object {
        private const val TAG = "ExoPlayerManager"

        /**
         * VLC User-Agent, used when the config has none
         */
        private const val DEFAULT_USER_AGENT = "VLC/3.0.20.3 LibVLC/3.0.20"

        /**
         * VLC-like default request headers for IPTV streams
         */
        private val IPTV_HEADERS = mapOf(
            "Accept" to "*/*",
            "Accept-Encoding" to "identity",
            "Accept-Language" to "en-US,en;q=0.9,*;q=0.8",
            "Connection" to "keep-alive",
            "Cache-Control" to "no-cache",
            "Pragma" to "no-cache"
        )
    }

    private var player: ExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var playerListener: Player.Listener? = null // Store listener for recreation
    private var isH264OnlyMode = false // Track H264-only mode for HEVC decoder failures
    private var isAudioSoftwareFallbackMode = false // Track software audio fallback mode

    /**
     * Detect device type
     * - TV: uiModeManager reports TV type OR screen layout size is large or bigger
     * - Phone/Tablet: otherwise
     */
    private val isLargeTV: Boolean by lazy {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isTV = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        // Also check screen size for edge cases (LEAN BACK apps on phones, etc.)
        val screenSize = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val isLargeScreen = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
        isTV || isLargeScreen
    }

    /**
     * Single OkHttpClient used for streaming, created on first use
     */
    private val streamingOkHttpClient: OkHttpClient by lazy {
        createStreamingOkHttpClient()
    }

    /**
     * Shared DataSource factory for ALL player instances.
     * Uses the streamingOkHttpClient singleton.
     */
    private val sharedDataSourceFactory: OkHttpDataSource.Factory by lazy {
        val ua = configManager.getConfig().common.userAgent.ifEmpty { DEFAULT_USER_AGENT }
        OkHttpDataSource.Factory(streamingOkHttpClient)
            .setUserAgent(ua)
            .setDefaultRequestProperties(IPTV_HEADERS)
    }

    /**
     * Get device config based on TV or phone detection
     */
    private val deviceConfig: DeviceConfig
        get() {
            val config = configManager.getConfig()
            return if (isLargeTV) config.tv else config.phone
        }

    /**
     * Initialize ExoPlayer with device-optimized configuration
     */
    fun initializePlayer(): ExoPlayer {
        if (player != null) return player!!

        // Detect network speed for adaptive bitrate
        val networkSpeed = detectNetworkSpeed()
        val cfg = deviceConfig
        val quality = cfg.quality
        val buffer = cfg.buffer

        Log.d(TAG, "Device: isLargeTV=$isLargeTV, networkSpeed=$networkSpeed")

        // Track selector with ADAPTIVE quality + bandwidth constraints
        trackSelector = DefaultTrackSelector(context).apply {
            val builder = buildUponParameters()
                // Enable adaptive stream selection
                .setAllowVideoMixedMimeTypeAdaptiveness(true)
                .setAllowAudioMixedMimeTypeAdaptiveness(true)
                // Let ExoPlayer's adaptive selection choose best quality
                .setForceHighestSupportedBitrate(false)
                // Set max constraints but allow lower qualities
                .setMinVideoBitrate(0) // Allow lowest quality for bad networks
                .setMaxVideoBitrate(quality.maxBitrate)
                .setMaxVideoSize(quality.maxWidth, quality.maxHeight)
                // Allow quality switches
                .setAllowVideoNonSeamlessAdaptiveness(true)

            if (isLargeTV) {
                builder.setViewportSizeToPhysicalDisplaySize(this@ExoPlayerManager.context, true)
            }

            setParameters(builder)
        }

        // Load control with configurable buffer settings
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                buffer.minBufferMs,
                buffer.maxBufferMs,
                buffer.playbackBufferMs,
                buffer.rebufferMs
            )
            .setPrioritizeTimeOverSizeThresholds(true)
            .setBackBuffer(if (isLargeTV) 5000 else 2000, true) // 5s TV, 2s phone
            .setTargetBufferBytes(buffer.targetBufferBytes)
            .build()

        val renderersFactory = DefaultRenderersFactory(context)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
            .setEnableDecoderFallback(true)

        // Adaptive bandwidth meter with network-aware initial estimate
        val bandwidthMeter = DefaultBandwidthMeter
            .Builder(context)
            .setInitialBitrateEstimate(getInitialBitrateEstimate(networkSpeed))
            .build()

        // Use shared sharedDataSourceFactory (uses streamingOkHttpClient)
        // DefaultDataSource.Factory handles file://, content://, rtmp://, and other schemes
        // that OkHttpDataSource doesn't support, while using OkHttp for HTTP/HTTPS streams
        val dataSourceFactory = DefaultDataSource.Factory(context, sharedDataSourceFactory)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        Log.d(TAG, "Player init - isTV=$isLargeTV, network=$networkSpeed, " +
                "maxBuffer=${buffer.maxBufferMs}ms/${buffer.targetBufferBytes/1024/1024}MB, maxBitrate=${quality.maxBitrate/1000}kbps, maxRes=${quality.maxWidth}x${quality.maxHeight}")

        player = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector!!)
            .setLoadControl(loadControl)
            .setRenderersFactory(renderersFactory)
            .setBandwidthMeter(bandwidthMeter)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
            .apply {
                setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                playWhenReady = true
            }

        return player!!
    }

    /**
     * Build media item with stream type detection
     */
    fun buildMediaItem(url: String, streamType: String? = null): MediaItem {
        val type = streamType ?: detectStreamType(url)

        val builder = MediaItem.Builder().setUri(url)

        when (type) {
            Constants.STREAM_TYPE_SMOOTH -> builder.setMimeType(MimeTypes.APPLICATION_SS)
            Constants.STREAM_TYPE_HLS -> builder.setMimeType(MimeTypes.APPLICATION_M3U8)
            Constants.STREAM_TYPE_TS -> builder.setMimeType(MimeTypes.VIDEO_MP2T)
            Constants.STREAM_TYPE_DASH -> builder.setMimeType(MimeTypes.APPLICATION_MPD)
        }

        return builder.build()
    }

    /**
     * Play URL with automatic stream type detection
     */
    fun play(url: String, streamType: String? = null, headers: Map<String, String>? = null, userAgent: String? = null) {
        val mediaItem = buildMediaItem(url, streamType)

        // DataSource with configurable User-Agent
        val ua = userAgent ?: configManager.getConfig().common.userAgent.ifEmpty { DEFAULT_USER_AGENT }

        // When no custom headers needed, use shared sharedDataSourceFactory
        // Only create a new data source factory when custom headers/UA are required
        val dataSourceFactory = if (headers != null || userAgent != null) {
            // Custom per-stream headers/user-agent needed - new factory on the shared client
            val allHeaders = IPTV_HEADERS.toMutableMap()
            headers?.let { allHeaders.putAll(it) }
            val customDataSource = OkHttpDataSource.Factory(streamingOkHttpClient)
                .setUserAgent(ua)
                .setDefaultRequestProperties(allHeaders)
            DefaultDataSource.Factory(context, customDataSource)
        } else {
            // Share single OkHttpClient for connection pooling
            // DefaultDataSource.Factory handles file://, content://, rtmp://, etc.
            // while using OkHttp for HTTP/HTTPS
            DefaultDataSource.Factory(context, sharedDataSourceFactory)
        }

        val mediaSource = DefaultMediaSourceFactory(dataSourceFactory)
            .createMediaSource(mediaItem)

        player?.apply {
            stop()
            clearMediaItems()
            setMediaSource(mediaSource, true)
            prepare()
            playWhenReady = true
        }
    }

    /**
     * Detect network speed for adaptive bitrate initial estimate
     */
    private fun detectNetworkSpeed(): String {
        return try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return "medium"

            val network = connectivityManager.activeNetwork ?: return "slow"
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return "slow"

            // Check bandwidth
            val bandwidthKbps = capabilities.linkDownstreamBandwidthKbps

            when {
                bandwidthKbps > 20000 -> "fast"   // >20 Mbps
                bandwidthKbps > 5000 -> "medium"  // 5-20 Mbps
                else -> "slow"                     // <=5 Mbps
            }
        } catch (e: Exception) {
            Log.w(TAG, "Network speed detection failed: ${e.message}")
            "medium"
        }
    }

    /**
     * Get initial bitrate estimate based on network speed
     */
    private fun getInitialBitrateEstimate(networkSpeed: String): Long {
        return when (networkSpeed) {
            "fast" -> if (isLargeTV) 5_000_000L else 1_200_000L
            "medium" -> if (isLargeTV) 2_000_000L else 800_000L
            "slow" -> if (isLargeTV) 800_000L else 500_000L
            else -> 1_000_000L
        }
    }

    /**
     * Detect stream type from URL - optimized for IPTV types
     */
    private fun detectStreamType(url: String): String {
        return when {
            url.contains(".m3u8", ignoreCase = true) -> Constants.STREAM_TYPE_HLS
            url.contains(".mpd", ignoreCase = true) -> Constants.STREAM_TYPE_DASH
            url.startsWith("rtmp", ignoreCase = true) -> Constants.STREAM_TYPE_RTMP
            url.startsWith("rtsp", ignoreCase = true) -> Constants.STREAM_TYPE_RTSP
            url.contains(".ts", ignoreCase = true) -> Constants.STREAM_TYPE_TS
            url.startsWith("udp://", ignoreCase = true) -> Constants.STREAM_TYPE_UDP
            url.startsWith("rtp://", ignoreCase = true) -> Constants.STREAM_TYPE_RTP
            url.contains(".ism", ignoreCase = true) -> Constants.STREAM_TYPE_SMOOTH
            else -> Constants.STREAM_TYPE_PROGRESSIVE
        }
    }

    /**
     * Play MediaItem directly
     */
    fun play(mediaItem: MediaItem) {
        player?.apply {
            stop()
            clearMediaItems()
            setMediaItem(mediaItem, true)
            prepare()
            playWhenReady = true
        }
    }

    /**
     * Play with URL string, same as play()
     */
    fun playUrl(url: String, streamType: String? = null, headers: Map<String, String>? = null, userAgent: String? = null) {
        play(url, streamType, headers, userAgent)
    }

    /**
     * Pause playback
     */
    fun pause() {
        player?.playWhenReady = false
    }

    /**
     * Resume playback
     */
    fun resume() {
        player?.playWhenReady = true
    }

    /**
     * Stop playback
     */
    fun stop() {
        player?.stop()
    }

    /**
     * Release player resources
     */
    fun release() {
        player?.release()
        player = null
        trackSelector = null
        // The fallback modes belonged to the released player's selector and renderers
        isH264OnlyMode = false
        isAudioSoftwareFallbackMode = false
    }

    /**
     * Get current player instance
     */
    fun getPlayer(): ExoPlayer? = player

    /**
     * Check if player is playing
     */
    fun isPlaying(): Boolean = player?.isPlaying == true

    /**
     * Enable H.264-only mode for IPTV streams with HEVC decoder failures.
     * Makes track selection prefer video/avc (H.264/AVC) tracks.
     *
     * Call this method when detecting HEVC decoder initialization failures.
     */
    fun enableH264OnlyMode() {
        if (isH264OnlyMode) return // Already enabled

        isH264OnlyMode = true
        Log.w(TAG, "Enabling H.264-only mode (HEVC decoder failed)")

        trackSelector?.setParameters(
            trackSelector!!.buildUponParameters()
                .setPreferredVideoMimeTypes(MimeTypes.VIDEO_H264)
        )
    }

    /**
     * Enable audio fallback for AudioTrack init failures.
     * Changes audio track selection to prefer MP4A/AAC, AC3, then EAC3.
     * Renderers are only changed by recreatePlayerWithSoftwareAudio().
     */
    fun enableAudioSoftwareFallback() {
        if (isAudioSoftwareFallbackMode) return // Already enabled

        isAudioSoftwareFallbackMode = true
        Log.w(TAG, "Enabling audio software fallback (AudioTrack init failed)")

        // Force re-selection of audio track with preferred codecs
        trackSelector?.setParameters(
            trackSelector!!.buildUponParameters()
                .setAllowAudioMixedMimeTypeAdaptiveness(true)
                // Prefer AAC first (most compatible)
                .setPreferredAudioMimeTypes(
                    MimeTypes.AUDIO_AAC,
                    MimeTypes.AUDIO_AC3,
                    MimeTypes.AUDIO_E_AC3
                )
        )
    }

    /**
     * Recreate player with EXTENSION_RENDERER_MODE_PREFER for
     * software audio renderers. This is more thorough than just changing
     * track selection parameters.
     */
    fun recreatePlayerWithSoftwareAudio(): ExoPlayer {
        Log.w(TAG, "Recreating player with software audio renderers")

        // Preserve listener before release
        val savedListener = playerListener

        // Release current player
        player?.release()
        player = null
        trackSelector = null

        // Get config for recreation
        val cfg = deviceConfig
        val buffer = cfg.buffer
        val quality = cfg.quality
        val networkSpeed = detectNetworkSpeed()

        // Create new track selector with audio codec preference
        trackSelector = DefaultTrackSelector(context).apply {
            val builder = buildUponParameters()
                .setAllowVideoMixedMimeTypeAdaptiveness(true)
                .setAllowAudioMixedMimeTypeAdaptiveness(true)
                .setForceHighestSupportedBitrate(false)
                .setMinVideoBitrate(0)
                .setMaxVideoBitrate(quality.maxBitrate)
                .setMaxVideoSize(quality.maxWidth, quality.maxHeight)
                .setAllowVideoNonSeamlessAdaptiveness(true)
                // Prefer AAC first
                .setPreferredAudioMimeTypes(
                    MimeTypes.AUDIO_AAC,
                    MimeTypes.AUDIO_AC3,
                    MimeTypes.AUDIO_E_AC3
                )

            if (isLargeTV) {
                builder.setViewportSizeToPhysicalDisplaySize(this@ExoPlayerManager.context, true)
            }
            // Keep H.264-only mode across the recreation
            if (isH264OnlyMode) builder.setPreferredVideoMimeTypes(MimeTypes.VIDEO_H264)

            setParameters(builder)
        }

        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                buffer.minBufferMs,
                buffer.maxBufferMs,
                buffer.playbackBufferMs,
                buffer.rebufferMs
            )
            .setPrioritizeTimeOverSizeThresholds(true)
            .setBackBuffer(if (isLargeTV) 5000 else 2000, true)
            .setTargetBufferBytes(buffer.targetBufferBytes)
            .build()

        // Use EXTENSION_RENDERER_MODE_PREFER for software audio fallback
        // This prefers extension renderers over hardware decoders
        val renderersFactory = DefaultRenderersFactory(context)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            .setEnableDecoderFallback(true)

        val bandwidthMeter = DefaultBandwidthMeter
            .Builder(context)
            .setInitialBitrateEstimate(getInitialBitrateEstimate(networkSpeed))
            .build()

        // Use shared sharedDataSourceFactory (uses streamingOkHttpClient)
        // DefaultDataSource.Factory handles file://, content://, rtmp://, and other schemes
        // that OkHttpDataSource doesn't support, while using OkHttp for HTTP/HTTPS streams
        val dataSourceFactory = DefaultDataSource.Factory(context, sharedDataSourceFactory)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        isAudioSoftwareFallbackMode = true

        player = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector!!)
            .setLoadControl(loadControl)
            .setRenderersFactory(renderersFactory)
            .setBandwidthMeter(bandwidthMeter)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
            .apply {
                setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                playWhenReady = true
            }

        // Restore listener
        savedListener?.let {
            player?.addListener(it)
            playerListener = it
        }

        Log.d(TAG, "Player recreated with EXTENSION_RENDERER_MODE_PREFER (software audio)")
        return player!!
    }

    /**
     * Reset to normal codec mode and disable video size constraints.
     * Call this to allow both HEVC and H.264 codecs again, and allow high-resolution playback.
     */
    fun resetCodecMode() {
        if (!isH264OnlyMode && !isAudioSoftwareFallbackMode) return // Not in any fallback mode

        if (isH264OnlyMode) {
            isH264OnlyMode = false
            Log.d(TAG, "Reset to normal codec mode (HEVC allowed)")
        }

        if (isAudioSoftwareFallbackMode) {
            isAudioSoftwareFallbackMode = false
            Log.d(TAG, "Reset audio software fallback mode")
        }

        trackSelector?.setParameters(
            trackSelector!!.buildUponParameters()
                // Clear video size constraints
                .clearVideoSizeConstraints()
                // Reset preferred MIME types to allow all codecs
                .setPreferredVideoMimeTypes()
                // Reset preferred audio MIME types
                .setPreferredAudioMimeTypes()
        )
    }

    /**
     * Set the player's listener, replacing any earlier one.
     * Stores listener so it survives player recreation.
     */
    fun setPlayerListener(listener: Player.Listener) {
        playerListener?.let { player?.removeListener(it) }
        playerListener = listener
        player?.addListener(listener)
    }

    /**
     * Remove listener from player.
     */
    fun removePlayerListener() {
        playerListener?.let { player?.removeListener(it) }
        playerListener = null
    }

    /**
     * Set volume
     */
    fun setVolume(volume: Float) {
        player?.volume = volume.coerceIn(0f, 1f)
    }

    /**
     * Get volume
     */
    fun getVolume(): Float = player?.volume ?: 0.5f

    /**
     * Mute/Unmute
     */
    fun setMute(mute: Boolean) {
        player?.volume = if (mute) 0f else 1f
    }

    /**
     * Create the OkHttpClient used for streaming via sharedDataSourceFactory.
     *
     * Uses DNS-over-HTTPS, the platform's trusted certificates and OkHttp's host name check,
     * takes pool size and timeouts from config and has no call timeout.
     */
    private fun createStreamingOkHttpClient(): OkHttpClient {
        val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }.trustManagers[0] as X509TrustManager
        val sslContext = SSLContext.getInstance("TLS").apply {
            init(null, arrayOf(trustManager), SecureRandom())
        }

        val config = configManager.getConfig()
        val netCfg = deviceConfig.network

        return OkHttpClient.Builder()
            // Use DNS-over-HTTPS
            .dns(DnsHelper.dohDns)
            // Platform default trust store; OkHttp's default verifier checks the host name
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            // Connection pool sized from config
            .connectionPool(
                ConnectionPool(
                    maxIdleConnections = netCfg.connectionPoolSize,
                    keepAliveDuration = netCfg.keepaliveSeconds,
                    TimeUnit.SECONDS
                )
            )
            // Connect timeout - config value
            .connectTimeout(config.common.connectTimeout.toLong(), TimeUnit.SECONDS)
            // Read timeout for streaming - config value
            .readTimeout(config.common.readTimeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(config.common.writeTimeout.toLong(), TimeUnit.SECONDS)
            // No call timeout for continuous streaming
            .callTimeout(0, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Check if currently in H.264-only mode
     */
    fun isInH264OnlyMode(): Boolean = isH264OnlyMode

    /**
     * Check if currently in audio software fallback mode
     */
    fun isInAudioSoftwareFallbackMode(): Boolean = isAudioSoftwareFallbackMode
}
