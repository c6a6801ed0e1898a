/*
 * Gathers the app's fixed values in one place: server endpoint paths, network timeouts, paging and
 * cache limits, preference keys, account error codes, UI and player timing values, and the string
 * tokens for device types, stream quality, stream formats and broadcast actions.
 */
package com.normetec.lite.utils

/**
 * Every member is a const val, so Kotlin copies each value into the reading code at compile time
 * instead of looking it up at run time.
 */
object Constants {
    
    // App Information
    const val APP_NAME = "NormeTec+ Lite"
    const val APP_VERSION = "1.0.0"
    
    // API Configuration
    const val BASE_URL = "https://tvservice.example/api/v1/"
    /**
     * Endpoint names have no leading slash, so appending one to BASE_URL, which ends in a slash,
     * keeps it under the base path.
     */
    const val ENDPOINT_AUTH = "auth.php"
    const val ENDPOINT_CHANNELS_LITE = "channels_lite.php"
    const val ENDPOINT_CHANNELS_SIMPLE = "channels_simple.php"
    const val ENDPOINT_CHANNELS = "channels.php"
    const val ENDPOINT_EPG = "epg.php"
    const val ENDPOINT_FAVORITES = "favorites.php"
    const val ENDPOINT_PLAYBACK = "playback.php"
    const val ENDPOINT_PROFILE = "profile.php"
    const val ENDPOINT_DEVICES = "devices.php"
    const val ENDPOINT_SUBSCRIPTIONS = "subscriptions.php"
    const val ENDPOINT_STREAM_PROXY = "stream_proxy.php"
    const val ENDPOINT_ANALYTICS = "analytics.php"
    const val ENDPOINT_CHANNEL_OVERLAY_ADS = "channel_overlay_ads.php"
    /**
     * Holds the same file name as ENDPOINT_EPG, so both constants point at one endpoint.
     */
    const val ENDPOINT_EPG_NOW = "epg.php"
    
    // Network Timeouts (in seconds)
    const val NETWORK_TIMEOUT_SECONDS = 30L
    /**
     * Connect, read and write timeouts are all 30 seconds, typed Long.
     */
    const val NETWORK_READ_TIMEOUT_SECONDS = 30L
    const val NETWORK_WRITE_TIMEOUT_SECONDS = 30L
    
    // Pagination
    const val CHANNELS_PER_PAGE = 200              // Default per-page limit
    /**
     * Equals 50 full pages at CHANNELS_PER_PAGE: 10000 / 200 = 50.
     */
    const val MAX_CHANNELS_CACHE = 10000           // Max channels in memory
    
    // SharedPreferences Keys
    const val PREF_ACCESS_TOKEN = "access_token"
    /**
     * These strings are storage keys, so renaming one leaves data saved under the old key
     * unreadable.
     */
    const val PREF_REFRESH_TOKEN = "refresh_token"
    const val PREF_USER_ID = "user_id"
    const val PREF_USER_EMAIL = "user_email"
    const val PREF_USER_NAME = "user_name"
    const val PREF_DEVICE_ID = "device_id"
    const val PREF_FAVORITE_CHANNELS = "favorite_channels"
    const val PREF_RECENTLY_WATCHED = "recently_watched"
    /**
     * Key text need not match the constant name: this one is user_data, and PREF_LAST_CHANNEL
     * below is last_channel_id.
     */
    const val PREF_USER = "user_data"
    const val PREF_REMEMBER_ME = "remember_me"
    const val PREF_LAST_CHANNEL = "last_channel_id"
    const val PREF_LAST_CHANNEL_LCN = "last_channel_lcn"
    const val PREF_VOLUME = "volume"
    const val PREF_LAST_SYNC_TIME = "last_sync_time"
    
    // Limits
    const val MAX_RECENT_CHANNELS = 50
    const val MAX_FAVORITE_CHANNELS = 200

    // Subscription & Account Status Error Codes
    const val ERROR_SUBSCRIPTION_EXPIRED = "SUBSCRIPTION_EXPIRED"
    /**
     * Each code's text is its constant's name without the ERROR_ prefix; for example,
     * ERROR_DEVICE_DEACTIVATED holds DEVICE_DEACTIVATED.
     */
    const val ERROR_DEVICE_LIMIT_REACHED = "DEVICE_LIMIT_REACHED"
    const val ERROR_DEVICE_DEACTIVATED = "DEVICE_DEACTIVATED"
    const val ERROR_ACCOUNT_SUSPENDED = "ACCOUNT_SUSPENDED"
    const val ERROR_ACCOUNT_INACTIVE = "ACCOUNT_INACTIVE"

    // Subscription & Session
    const val DEVICE_LIMIT = 1  // Lite = 1 device only
    
    // Sync intervals
    const val CHANNEL_SYNC_INTERVAL_HOURS = 6L
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour; the L suffix makes the result a Long like
     * the other durations.
     */
    const val CHANNEL_LIST_CACHE_DURATION_MS = 60 * 60 * 1000L
    
    // Animation durations
    const val ANIMATION_DURATION_MS = 300L
    const val SPLASH_DURATION_MS = 2000L
    
    // Player Buffer Configuration (milliseconds)
    const val MIN_BUFFER_MS = 8000
    /**
     * Unlike most durations here, these are Int, and they keep the order 2500 < 5000 < 8000 <
     * 40000.
     */
    const val MAX_BUFFER_MS = 40000
    const val BUFFER_FOR_PLAYBACK_MS = 2500
    const val BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000
    
    // TV-Specific Constants
    const val CHANNEL_NUMBER_INPUT_TIMEOUT_MS = 2000L
    const val OVERLAY_AUTO_HIDE_DELAY_MS = 5000L
    const val DOUBLE_TAP_TIMEOUT_MS = 300L
    const val LONG_PRESS_DURATION_MS = 500L
    const val CHANNEL_SWITCH_TARGET_MS = 300
    
    // Volume Control
    const val VOLUME_BAR_AUTO_HIDE_MS = 2000L
    
    // Device Types
    const val DEVICE_TYPE_MOBILE = "mobile"
    /**
     * Mobile and phone are separate tokens with different text, so matching one does not match the
     * other.
     */
    const val DEVICE_TYPE_PHONE = "phone"
    const val DEVICE_TYPE_TV = "tv"
    const val DEVICE_TYPE_TABLET = "tablet"
    const val DEVICE_TYPE_BOX = "box"
    
    // Quality Settings
    const val QUALITY_AUTO = "auto"
    /**
     * Apart from auto and audio_only, each value is a vertical resolution written with a trailing
     * p.
     */
    const val QUALITY_360P = "360p"
    const val QUALITY_480P = "480p"
    const val QUALITY_720P = "720p"
    const val QUALITY_1080P = "1080p"
    const val QUALITY_AUDIO_ONLY = "audio_only"
    
    // Stream Types
    const val STREAM_TYPE_HLS = "hls"
    const val STREAM_TYPE_DASH = "dash"
    const val STREAM_TYPE_RTSP = "rtsp"
    const val STREAM_TYPE_RTMP = "rtmp"
    const val STREAM_TYPE_SMOOTH = "smooth"
    const val STREAM_TYPE_PROGRESSIVE = "progressive"
    const val STREAM_TYPE_UDP = "udp"
    const val STREAM_TYPE_RTP = "rtp"
    const val STREAM_TYPE_TS = "ts"
    
    // Animation constants
    const val FADE_DURATION_MS = 300L
    const val SLIDE_DURATION_MS = 300L
    
    // EPG specific
    const val EPG_REFRESH_INTERVAL_MS = 30000L // 30 seconds
    
    // Network statistics
    const val NETWORK_STATS_UPDATE_INTERVAL_MS = 1000L // 1 second
    const val AD_IMPRESSION_TRACK_DELAY_MS = 1000L // 1 second
    
    // Broadcast Actions - Subscription & Account Event Listeners
    const val ACTION_FORCE_LOGOUT = "com.normetec.lite.FORCE_LOGOUT"
    /**
     * Each action starts with the package-style prefix com.normetec.lite, which keeps it apart
     * from action names broadcast by other apps.
     */
    const val ACTION_SUBSCRIPTION_EXPIRED = "com.normetec.lite.SUBSCRIPTION_EXPIRED"
    const val ACTION_ACCOUNT_SUSPENDED = "com.normetec.lite.ACCOUNT_SUSPENDED"
    const val ACTION_DEVICE_DEACTIVATED = "com.normetec.lite.DEVICE_DEACTIVATED"
}
