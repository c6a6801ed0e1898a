package com.normetec.lite.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.normetec.lite.data.model.Channel

/**
 * Room entity for caching channels
 */
@Entity(tableName = "channels")
data class CachedChannel(
    @PrimaryKey
    val id: Int,
    val name: String,
    val logoSmall: String?,
    val logoMedium: String?,
    val logoLarge: String?,
    val categoryId: Int?,
    val categoryName: String?,
    val language: String?,
    val description: String?,
    val status: String,
    val primaryUrl: String,
    val streamType: String?,
    val lcnNumber: Int,
    val isPremium: Boolean = false,
    val isHd: Boolean = false,
    val is4k: Boolean = false,
    val parentalRating: String?,
    val epgId: String?,
    val lastUpdated: Long = System.currentTimeMillis()
)

/**
 * Extension function for converting a database model to an app model
 */
fun CachedChannel.toModel() = Channel(
    id = id,
    name = name,
    logoSmall = logoSmall,
    logoMedium = logoMedium,
    logoLarge = logoLarge,
    categoryId = categoryId,
    categoryName = categoryName,
    language = language,
    description = description,
    status = status,
    primaryUrl = primaryUrl,
    streamType = streamType,
    lcnNumber = lcnNumber,
    isPremium = isPremium,
    isHd = isHd,
    is4k = is4k,
    parentalRating = parentalRating,
    epgId = epgId
)
