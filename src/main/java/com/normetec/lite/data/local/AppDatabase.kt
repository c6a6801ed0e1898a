/*
 * Declares the Room database with a single channels table built from CachedChannel, reached
 * through ChannelDao; Room generates the concrete implementation.
 */
package com.normetec.lite.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room database for NormeTec Lite
 */
@Database(
    entities = [CachedChannel::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun channelDao(): ChannelDao

    companion object {
        const val DATABASE_NAME = "normetec_lite_db"
    }
}
