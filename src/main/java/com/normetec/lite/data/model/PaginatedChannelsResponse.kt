package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * Paginated channels response
 */
data class PaginatedChannelsResponse(
    @SerializedName("data")
    val data: List<Channel>,

    @SerializedName("pagination")
    val pagination: Pagination?
)
