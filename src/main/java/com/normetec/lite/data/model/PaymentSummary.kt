package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * Payment summary statistics
 */
data class PaymentSummary(
    @SerializedName("total_paid")
    val totalPaid: Float,
    
    @SerializedName("last_payment_date")
    val lastPaymentDate: String?,
    
    @SerializedName("payment_count")
    val paymentCount: Int
)
