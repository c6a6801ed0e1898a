package com.normetec.lite.data.local

import android.content.Context
import android.content.SharedPreferences
import com.normetec.lite.utils.Constants

/**
 * Reads and writes the same SharedPreferences file and keys as LoginActivity and SplashActivity,
 * so a token saved at login is the one AuthInterceptor sends.
 */
class PreferenceManager(context: Context) {

    companion object {
        const val PREFS_NAME = "normetec_secure_prefs"
        private const val PREF_USER_PHONE = "user_phone"
        private const val PREF_QUALITY = "video_quality"
        private const val PREF_PARENTAL_PIN = "parental_pin"
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // ── Tokens ────────────────────────────────────────────────

    fun saveTokens(accessToken: String, refreshToken: String) {
        prefs.edit()
            .putString(Constants.PREF_ACCESS_TOKEN, accessToken)
            .putString(Constants.PREF_REFRESH_TOKEN, refreshToken)
            .apply()
    }

    fun getAccessToken(): String? = prefs.getString(Constants.PREF_ACCESS_TOKEN, null)

    fun getRefreshToken(): String? = prefs.getString(Constants.PREF_REFRESH_TOKEN, null)

    fun hasValidToken(): Boolean = !getAccessToken().isNullOrEmpty()

    fun clearTokens() {
        prefs.edit()
            .remove(Constants.PREF_ACCESS_TOKEN)
            .remove(Constants.PREF_REFRESH_TOKEN)
            .apply()
    }

    fun clearAll() {
        prefs.edit().clear().apply()
    }

    // ── User ──────────────────────────────────────────────────

    fun saveUserId(id: Int) = prefs.edit().putInt(Constants.PREF_USER_ID, id).apply()

    fun getUserId(): Int = prefs.getInt(Constants.PREF_USER_ID, 0)

    fun saveUserName(name: String) = prefs.edit().putString(Constants.PREF_USER_NAME, name).apply()

    fun getUserName(): String? = prefs.getString(Constants.PREF_USER_NAME, null)

    fun saveUserEmail(email: String) = prefs.edit().putString(Constants.PREF_USER_EMAIL, email).apply()

    fun getUserEmail(): String? = prefs.getString(Constants.PREF_USER_EMAIL, null)

    fun saveUserPhone(phone: String) = prefs.edit().putString(PREF_USER_PHONE, phone).apply()

    fun getUserPhone(): String? = prefs.getString(PREF_USER_PHONE, null)

    fun saveDeviceId(deviceId: String) = prefs.edit().putString(Constants.PREF_DEVICE_ID, deviceId).apply()

    fun getDeviceId(): String? = prefs.getString(Constants.PREF_DEVICE_ID, null)

    fun saveRememberMe(remember: Boolean) = prefs.edit().putBoolean(Constants.PREF_REMEMBER_ME, remember).apply()

    // ── Channels ──────────────────────────────────────────────

    fun saveFavorites(ids: Set<Int>) {
        prefs.edit().putStringSet(Constants.PREF_FAVORITE_CHANNELS, ids.map { it.toString() }.toSet()).apply()
    }

    fun getFavorites(): Set<Int> =
        prefs.getStringSet(Constants.PREF_FAVORITE_CHANNELS, null)
            ?.mapNotNull { it.toIntOrNull() }?.toSet() ?: emptySet()

    /** Stored as "12,5,7", most recent first, so the order survives. */
    fun saveRecentChannels(lcns: List<Int>) {
        prefs.edit().putString(Constants.PREF_RECENTLY_WATCHED, lcns.joinToString(",")).apply()
    }

    fun getRecentChannelsList(): List<Int> =
        prefs.getString(Constants.PREF_RECENTLY_WATCHED, null)
            ?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()

    fun saveLastChannelLcn(lcn: Int) = prefs.edit().putInt(Constants.PREF_LAST_CHANNEL_LCN, lcn).apply()

    val lastChannelLcn: Int
        get() = prefs.getInt(Constants.PREF_LAST_CHANNEL_LCN, 1)

    // ── Player ────────────────────────────────────────────────

    fun saveQualityPreference(quality: String) = prefs.edit().putString(PREF_QUALITY, quality).apply()

    fun getQualityPreference(): String = prefs.getString(PREF_QUALITY, null) ?: "Auto"

    fun saveVolume(volume: Int) = prefs.edit().putInt(Constants.PREF_VOLUME, volume).apply()

    fun getVolume(): Int = prefs.getInt(Constants.PREF_VOLUME, 100)

    fun saveParentalPin(pin: String) = prefs.edit().putString(PREF_PARENTAL_PIN, pin).apply()

    fun getParentalPin(): String? = prefs.getString(PREF_PARENTAL_PIN, null)
}
