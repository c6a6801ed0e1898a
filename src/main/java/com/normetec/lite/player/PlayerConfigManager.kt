package com.normetec.lite.player

import android.content.SharedPreferences
import android.util.Log
import com.normetec.lite.data.api.ApiService
import com.normetec.lite.data.model.PlayerConfig
import com.normetec.lite.data.model.PlayerConfigResponse
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * PlayerConfigManager — manages the player config.
 *
 * [getConfig] returns whatever is cached (server config or embedded defaults).
 * User-selected aspect ratio persists in SharedPreferences and overrides server default.
 */
@Singleton
class PlayerConfigManager @Inject constructor(
    private val apiService: ApiService,
    private val prefs: SharedPreferences
) {
    companion object {
        private const val TAG = "PlayerConfigManager"
        private const val PREF_SERVER_CONFIG = "server_player_config"
        private const val PREF_ASPECT_RATIO = "player_aspect_ratio"
        private const val PREF_CONFIG_FETCHED_AT = "server_config_fetched_at"
        // Cache for max 6 hours before re-fetching
        private const val CACHE_MAX_AGE_MS = 6 * 60 * 60 * 1000L

        // Bump this when the PlayerConfig schema changes in a way that
        // invalidates cached configs (new fields, renamed fields, etc.).
        // Stale cache is cleared when this manager is created.
        private const val PREF_CONFIG_SCHEMA = "player_config_schema_version"
        private const val CURRENT_SCHEMA_VERSION = 2
    }

    private val gson = Gson()
    private var cachedConfig: PlayerConfig? = null

    init {
        // If the stored schema version is old, wipe the cached config
        // so the next fetchFromServer() pulls a fresh copy.
        val stored = prefs.getInt(PREF_CONFIG_SCHEMA, 0)
        // A missing key reads as 0, so a first install also takes this path. Writing the current
        // version makes it run once per bump. It clears only stored prefs; the in-memory cache is
        // still null at construction.
        if (stored < CURRENT_SCHEMA_VERSION) {
            Log.d(TAG, "Schema version changed ($stored → $CURRENT_SCHEMA_VERSION), clearing cached config")
            prefs.edit()
                .remove(PREF_SERVER_CONFIG)
                .remove(PREF_CONFIG_FETCHED_AT)
                .putInt(PREF_CONFIG_SCHEMA, CURRENT_SCHEMA_VERSION)
                .apply()
        }
    }

    /**
     * Fetch app config from server and cache it.
     * Returns true if a fresh config was stored.
     */
    suspend fun fetchFromServer(): Boolean {
        return try {
            val response = apiService.getAppConfig()
            if (response.isSuccessful && response.body()?.success == true) {
                // A successful response with null data returns false and keeps the previous cache.
                val config = response.body()?.data ?: return false
                cachedConfig = config

                // The timestamp is written together with the config, so needsRefresh measures the
                // age of this copy.
                prefs.edit()
                    .putString(PREF_SERVER_CONFIG, gson.toJson(config))
                    .putLong(PREF_CONFIG_FETCHED_AT, System.currentTimeMillis())
                    .apply()

                Log.d(TAG, "Server player config fetched (version=${config.configVersion})")
                true
            } else {
                Log.w(TAG, "Server config fetch failed: ${response.code()}")
                false
            }
        } catch (e: Exception) {
            Log.w(TAG, "Server config fetch error: ${e.message}")
            false
        }
    }

    /**
     * Get the full player config.
     * Priority: in-memory cache > SharedPreferences cache > embedded defaults.
     * Never throws.
     */
    fun getConfig(): PlayerConfig {
        // The in-memory copy wins. Prefs are read only until one config is fetched or parsed.
        cachedConfig?.let { return it }

        // Try to restore from SharedPreferences
        val stored = prefs.getString(PREF_SERVER_CONFIG, null)
        if (stored != null) {
            try {
                val parsed = gson.fromJson(stored, PlayerConfig::class.java)
                cachedConfig = parsed
                // A null parse result throws here, is caught below, and falls through to the
                // defaults.
                return parsed!!
            } catch (e: Exception) {
                Log.w(TAG, "Failed to parse cached config: ${e.message}")
            }
        }

        // Return embedded defaults
        return PlayerConfig()
    }

    /** Whether the cached config is stale and needs refresh. */
    fun needsRefresh(): Boolean {
        val fetchedAt = prefs.getLong(PREF_CONFIG_FETCHED_AT, 0L)
        // Zero means never fetched, or cleared by a schema bump, so it is always stale.
        if (fetchedAt == 0L) return true
        // Example: fetched 7 hours ago is 25,200,000 ms, which exceeds 21,600,000, so a refresh is
        // needed.
        return System.currentTimeMillis() - fetchedAt > CACHE_MAX_AGE_MS
    }

    /** Save user's selected aspect ratio (overrides server default). */
    fun saveAspectRatio(ratio: String) {
        prefs.edit().putString(PREF_ASPECT_RATIO, ratio).apply()
    }

    /** User's sticky aspect ratio (empty string = no override). */
    fun getAspectRatio(): String = prefs.getString(PREF_ASPECT_RATIO, "") ?: ""

    /**
     * Active aspect ratio for the player UI.
     * User choice > configured default.
     */
    val defaultAspectRatio: String get() {
        val user = getAspectRatio()
        // An empty string means the user has no override.
        if (user.isNotEmpty()) return user
        return getConfig().common.defaultAspectRatio
    }
}
