package com.normetec.lite.data.local

/**
 * Simple data class for category queries
 */
data class CategoryInfo(
    val categoryId: Int?,
    val categoryName: String?
)
