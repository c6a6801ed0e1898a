@file:JvmName("CachedChannelKt")

package com.normetec.lite.data.local

import com.normetec.lite.data.model.Channel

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
