package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * API Response wrapper for QR code
 */
data class PaymentQRResponse(
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("data")
    val data: PaymentQRData? = null,
    
    @SerializedName("error")
    val error: String? = null,
    
    @SerializedName("message")
    val message: String? = null
)
