package com.normetec.lite.data.model

import com.google.gson.annotations.SerializedName

/**
 * Payment QR Code response
 */
data class PaymentQRData(
    @SerializedName("upi_url")
    val upiUrl: String,
    
    @SerializedName("qr_code_url")
    val qrCodeUrl: String,
    
    @SerializedName("payee_name")
    val payeeName: String,
    
    @SerializedName("payee_upi")
    val payeeUpi: String,
    
    @SerializedName("amount")
    val amount: Float,
    
    @SerializedName("currency")
    val currency: String,
    
    @SerializedName("plan_name")
    val planName: String?,
    
    @SerializedName("transaction_note")
    val transactionNote: String
)
