/*
 * Carries page metadata from a paginated JSON response and reports whether a further page exists.
 */
package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * Pagination metadata for paginated API responses
 */
data class Pagination(
    @SerializedName("current_page")
    val currentPage: Int? = 1,
    
    @SerializedName("per_page")
    val perPage: Int? = 50,
    
    @SerializedName("total")
    val total: Int? = 0,
    
    @SerializedName("last_page")
    val lastPage: Int? = 1,
    
    @SerializedName("from")
    val from: Int? = null,
    
    @SerializedName("to")
    val to: Int? = null
) {
    /**
     * Check if there are more pages
     */
    fun hasMorePages(): Boolean {
        // Null on either side counts as 1: current 2, last 5 gives true; both null gives 1 < 1,
        // false.
        return (currentPage ?: 1) < (lastPage ?: 1)
    }
}
