/*
 * Holds one overlay ad's settings, filled by Gson from the JSON keys in each SerializedName, and
 * lets it travel between Android components as a Parcelable. The creator reads fields in exactly
 * the order writeToParcel writes them, so any added, removed or reordered field must change both
 * together. The helper methods classify the ad by comparing its strings against the companion
 * constants.
 */
package com.normetec.lite.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Overlay Advertisement Model
 * Represents all types of overlay ads (ticker, popup, L-band, etc.)
 */
data class OverlayAd(
    @SerializedName("id")
    val id: Int? = null,
    
    @SerializedName("title")
    val title: String? = null,
    
    @SerializedName("ad_type")
    val adType: String? = null, // banner_image, banner_text, ticker, popup, l_band, pre_roll_image
    
    // Media
    @SerializedName("media_url")
    val mediaUrl: String? = null,
    
    @SerializedName("media_thumbnail")
    val mediaThumbnail: String? = null,
    
    // Content
    @SerializedName("text_content")
    val textContent: String? = null,
    
    // Navigation
    @SerializedName("click_url")
    val clickUrl: String? = null,
    
    @SerializedName("click_action")
    val clickAction: String? = null, // open_url, open_channel, open_app, call_phone, none
    
    @SerializedName("click_value")
    val clickValue: String? = null,
    
    // Display Settings
    @SerializedName("position")
    val position: String? = null, // l_band_bottom, l_band_right, top_banner, bottom_overlay
    
    @SerializedName("width_percent")
    val widthPercent: Int? = 100,
    
    @SerializedName("height_px")
    val heightPx: Int? = 60,
    
    @SerializedName("opacity")
    val opacity: Float? = 0.95f,
    
    @SerializedName("background_color")
    val backgroundColor: String? = "#000000",
    
    @SerializedName("text_color")
    val textColor: String? = "#FFFFFF",
    
    @SerializedName("display_duration_seconds")
    val displayDurationSeconds: Int? = 5,
    
    @SerializedName("priority")
    val priority: Int? = 5
) : Parcelable {
    
    /**
     * These strings are the exact values expected in adType, clickAction and position. The helpers
     * compare them with ==, so a differently cased value from the server matches none of them.
     */
    companion object {
        // Ad Types
        const val TYPE_BANNER_IMAGE = "banner_image"
        const val TYPE_BANNER_TEXT = "banner_text"
        const val TYPE_TICKER = "ticker"
        const val TYPE_POPUP = "popup"
    const val TYPE_PRE_ROLL = "pre_roll_image"
    const val TYPE_L_BAND = "l_band"
        
        // Click Actions
        const val ACTION_OPEN_URL = "open_url"
        const val ACTION_OPEN_CHANNEL = "open_channel"
        const val ACTION_OPEN_APP = "open_app"
        const val ACTION_CALL_PHONE = "call_phone"
        const val ACTION_NONE = "none"
        
        // Positions
    const val POSITION_L_BAND_BOTTOM = "l_band_bottom"
    const val POSITION_L_BAND_RIGHT = "l_band_right"
    const val POSITION_TOP_BANNER = "top_banner"
    const val POSITION_BOTTOM_OVERLAY = "bottom_overlay"
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<OverlayAd> {
            // Kotlin evaluates named arguments in the order they appear at the call site, so this
            // argument list also fixes the read order and must mirror writeToParcel. For each
            // nullable number a flag int is read first: 0 yields null and consumes nothing more,
            // anything else reads the value. For example, an id of 42 arrives as 1 then 42, while
            // a null id is a single 0.
            override fun createFromParcel(parcel: Parcel): OverlayAd {
                return OverlayAd(
                    id = if (parcel.readInt() == 0) null else parcel.readInt(),
                    title = parcel.readString(),
                    adType = parcel.readString(),
                    mediaUrl = parcel.readString(),
                    mediaThumbnail = parcel.readString(),
                    textContent = parcel.readString(),
                    clickUrl = parcel.readString(),
                    clickAction = parcel.readString(),
                    clickValue = parcel.readString(),
                    position = parcel.readString(),
                    widthPercent = if (parcel.readInt() == 0) null else parcel.readInt(),
                    heightPx = if (parcel.readInt() == 0) null else parcel.readInt(),
                    opacity = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    backgroundColor = parcel.readString(),
                    textColor = parcel.readString(),
                    displayDurationSeconds = if (parcel.readInt() == 0) null else parcel.readInt(),
                    priority = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }
            
            // Fills the array with nulls only; the framework uses it when unparcelling typed
            // arrays and fills it afterwards.
            override fun newArray(size: Int): Array<OverlayAd?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    /**
     * Check if this is a banner-type ad
     */
    fun isBannerType(): Boolean {
        // Gives true only for banner_image and banner_text; ticker, popup, l_band, pre_roll_image
        // and a null adType all give false.
        return adType == TYPE_BANNER_IMAGE || adType == TYPE_BANNER_TEXT
    }
    
    /**
     * Check if this ad has a clickable action
     */
    fun hasClickAction(): Boolean {
        // Both conditions must hold. A null clickAction is not equal to "none", so a null action
        // with a URL gives true. An open_channel action that carries only clickValue and no
        // clickUrl gives false.
        return clickAction != ACTION_NONE && !clickUrl.isNullOrEmpty()
    }
    
    /**
     * 0 declares that no special contents, such as file descriptors, are written.
     */
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are written as a presence flag followed by the value
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // Strings need no presence flag, because writeString records null itself and readString
        // returns it.
        parcel.writeString(title)
        parcel.writeString(adType)
        parcel.writeString(mediaUrl)
        parcel.writeString(mediaThumbnail)
        parcel.writeString(textContent)
        parcel.writeString(clickUrl)
        parcel.writeString(clickAction)
        parcel.writeString(clickValue)
        parcel.writeString(position)
        // Constructor defaults such as 100 apply only when an argument is omitted. An explicit
        // null is written as flag 0 and comes back as null, not 100.
        if (widthPercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(widthPercent)
        }
        if (heightPx == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(heightPx)
        }
        // The flag is written as an int but the value as a float, so the reader must switch to
        // readFloat after the flag.
        if (opacity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(opacity)
        }
        parcel.writeString(backgroundColor)
        parcel.writeString(textColor)
        if (displayDurationSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayDurationSeconds)
        }
        if (priority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priority)
        }
    }
}
