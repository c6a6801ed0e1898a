package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * Detailed Payment model
 */
data class Payment(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("amount")
    val amount: Float,
    
    @SerializedName("payment_date")
    val paymentDate: String,
    
    @SerializedName("payment_method")
    val paymentMethod: String?,
    
    @SerializedName("transaction_id")
    val transactionId: String?,
    
    @SerializedName("status")
    val status: String,
    
    @SerializedName("plan_name")
    val planName: String?,
    
    @SerializedName("operator_name")
    val operatorName: String?,
    
    @SerializedName("notes")
    val notes: String?
)
