/*
 * Gson-mapped summary of a subscription's plan, status, expiry and channel count.
 */
package com.normetec.lite.data.api

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default; expiryDate stays a raw string.
 */
data class SubscriptionInfo(
    @SerializedName("plan_name")
    val planName: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("expiry_date")
    val expiryDate: String? = null,
    @SerializedName("channel_count")
    val channelCount: Int? = null
)
