/*
 * Reads and writes the cached channels table through Room-generated queries. Most list queries
 * return rows sorted by lcnNumber ascending, and the flow variant re-emits whenever the table
 * changes. The distinct queries are the exception: they sort by category name or language instead.
 * Writes replace rows by primary key id.
 */
package com.normetec.lite.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for channel operations
 */
@Dao
interface ChannelDao {
    
    @Query("SELECT * FROM channels ORDER BY lcnNumber ASC")
    suspend fun getAllChannels(): List<CachedChannel>
    
    @Query("SELECT * FROM channels ORDER BY lcnNumber ASC")
    fun getAllChannelsFlow(): Flow<List<CachedChannel>>
    
    /**
     * BETWEEN is inclusive at both ends, so start 1 and end 10 returns channels 1 through 10, and
     * start greater than end returns nothing.
     */
    @Query("SELECT * FROM channels WHERE lcnNumber BETWEEN :start AND :end ORDER BY lcnNumber ASC")
    suspend fun getChannelsInRange(start: Int, end: Int): List<CachedChannel>
    
    @Query("SELECT * FROM channels WHERE id = :channelId")
    suspend fun getChannelById(channelId: Int): CachedChannel?
    
    @Query("SELECT * FROM channels WHERE lcnNumber = :lcn")
    suspend fun getChannelByLcn(lcn: Int): CachedChannel?
    
    @Query("SELECT * FROM channels WHERE status = 'active' ORDER BY lcnNumber ASC")
    suspend fun getActiveChannels(): List<CachedChannel>
    
    @Query("SELECT * FROM channels WHERE categoryId = :categoryId ORDER BY lcnNumber ASC")
    suspend fun getChannelsByCategory(categoryId: Int): List<CachedChannel>
    
    @Query("SELECT * FROM channels WHERE language = :language ORDER BY lcnNumber ASC")
    suspend fun getChannelsByLanguage(language: String): List<CachedChannel>
    
    @Query("SELECT * FROM channels WHERE isHd = 1 ORDER BY lcnNumber ASC")
    suspend fun getHdChannels(): List<CachedChannel>
    
    /**
     * The query is wrapped in wildcards, so "news" matches "World News". An empty query matches
     * every row, and % or _ typed by the user act as wildcards.
     */
    @Query("SELECT * FROM channels WHERE name LIKE '%' || :query || '%' ORDER BY lcnNumber ASC")
    suspend fun searchChannels(query: String): List<CachedChannel>
    
    /**
     * Rows are distinct by the id and name pair, so one name stored under two ids yields two
     * entries.
     */
    @Query("SELECT DISTINCT categoryId, categoryName FROM channels WHERE categoryName IS NOT NULL ORDER BY categoryName ASC")
    suspend fun getDistinctCategories(): List<CategoryInfo>
    
    @Query("SELECT DISTINCT language FROM channels WHERE language IS NOT NULL ORDER BY language ASC")
    suspend fun getDistinctLanguages(): List<String>
    
    /**
     * A row with an existing id is replaced whole, including lastUpdated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannels(channels: List<CachedChannel>)
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannel(channel: CachedChannel)
    
    /**
     * Matches by id only; if no row has that id, nothing changes.
     */
    @Update
    suspend fun updateChannel(channel: CachedChannel)
    
    @Delete
    suspend fun deleteChannel(channel: CachedChannel)
    
    @Query("DELETE FROM channels")
    suspend fun deleteAllChannels()
    
    @Query("SELECT COUNT(*) FROM channels")
    suspend fun getChannelCount(): Int
}
