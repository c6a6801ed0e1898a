package com.normetec.lite.di

import android.content.Context
import androidx.room.Room
import com.normetec.lite.data.api.ApiService
import com.normetec.lite.data.api.AuthInterceptor
import com.normetec.lite.data.local.AppDatabase
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.data.repository.AdRepository
import com.normetec.lite.data.repository.ChannelRepository
import com.normetec.lite.data.repository.EpgRepository
import com.normetec.lite.player.ExoPlayerManager
import com.normetec.lite.player.NetworkStatsManager
import com.normetec.lite.player.PlayerConfigManager
import com.normetec.lite.utils.Constants
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the app-wide instances. Built from the application Context when the app starts
 * (NormeTecApplication.onCreate); every member is read through here afterwards.
 */
object ServiceLocator {

    private const val PLAYER_CONFIG_PREFS = "normetec_player_config"

    lateinit var preferenceManager: PreferenceManager
        private set
    lateinit var apiService: ApiService
        private set
    lateinit var channelRepository: ChannelRepository
        private set
    lateinit var epgRepository: EpgRepository
        private set
    lateinit var adRepository: AdRepository
        private set
    lateinit var playerConfigManager: PlayerConfigManager
        private set
    lateinit var exoPlayerManager: ExoPlayerManager
        private set
    lateinit var networkStatsManager: NetworkStatsManager
        private set

    fun init(context: Context) {
        val appContext = context.applicationContext
        preferenceManager = PreferenceManager(appContext)

        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(appContext, preferenceManager))
            .connectTimeout(Constants.NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(Constants.NETWORK_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(Constants.NETWORK_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

        apiService = Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)

        val database = Room.databaseBuilder(appContext, AppDatabase::class.java, AppDatabase.DATABASE_NAME)
            .build()

        channelRepository = ChannelRepository(apiService, database.channelDao(), preferenceManager)
        epgRepository = EpgRepository(apiService)
        adRepository = AdRepository(apiService)
        playerConfigManager = PlayerConfigManager(
            apiService,
            appContext.getSharedPreferences(PLAYER_CONFIG_PREFS, Context.MODE_PRIVATE)
        )
        exoPlayerManager = ExoPlayerManager(appContext, playerConfigManager)
        networkStatsManager = NetworkStatsManager(appContext)
    }
}
