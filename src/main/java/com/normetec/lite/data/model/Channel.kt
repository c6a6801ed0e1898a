/*
 * Holds one channel record decoded by Gson from JSON whose keys may vary, and lets it pass between
 * Android components as a Parcelable. The parcel constructor reads fields back in exactly the
 * order writeToParcel writes them, so the two must change together or every later field is
 * misread. Nullable Int and Boolean fields carry a presence int before their value, while strings
 * and the string list use Parcel's own null handling. The remaining methods derive display values
 * from the decoded fields.
 */
package com.normetec.lite.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Each alternate lets Gson fill the same property from a differently named JSON key, so one class
 * reads several feed layouts.
 */
data class Channel(
    @SerializedName("id", alternate = ["channel_id", "cid", "pk"]) val id: Int? = null,
    @SerializedName("name", alternate = ["title", "short_name", "label", "display_name"]) val name: String? = null,
    @SerializedName("logo_small", alternate = ["logo", "icon", "thumb", "image"]) val logoSmall: String? = null,
    @SerializedName("logo_medium", alternate = ["logo_med", "icon_med"]) val logoMedium: String? = null,
    @SerializedName("logo_large", alternate = ["logo_big", "icon_big"]) val logoLarge: String? = null,
    @SerializedName("category_id", alternate = ["cat_id", "group_id"]) val categoryId: Int? = null,
    @SerializedName("category_name", alternate = ["category", "group", "genre"]) val categoryName: String? = null,
    @SerializedName("language", alternate = ["lang"]) val language: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("primary_url", alternate = ["url", "link", "stream_url", "source", "cmd"]) val primaryUrl: String? = null,
    @SerializedName("backup_urls", alternate = ["backup", "alt_urls"]) val backupUrls: List<String>? = null,
    @SerializedName("stream_type", alternate = ["type", "format"]) val streamType: String? = null,
    @SerializedName("lcn_number", alternate = ["lcn", "lcnNumber", "channel_number", "number", "order", "pos", "position"]) val lcnNumber: Int? = null,
    @SerializedName("is_premium") val isPremium: Boolean? = false,
    @SerializedName("is_hd") val isHd: Boolean? = false,
    @SerializedName("is_4k") val is4k: Boolean? = false,
    @SerializedName("parental_rating") val parentalRating: String? = null,
    @SerializedName("is_favorite") var isFavorite: Boolean? = false,
    @SerializedName("epg_id") val epgId: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
) : Parcelable {
    // Nullable values are stored as a presence flag (0/1) followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // Writes in constructor order: for example, id 42 writes 1 then 42, while a null id writes
    // only 0 and the reader skips the value read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // Strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(name)
        parcel.writeString(logoSmall)
        parcel.writeString(logoMedium)
        parcel.writeString(logoLarge)
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        parcel.writeString(categoryName)
        parcel.writeString(language)
        parcel.writeString(description)
        parcel.writeString(status)
        parcel.writeString(primaryUrl)
        // Paired with createStringArrayList in the constructor, so backupUrls comes back as an
        // ArrayList, or null if it was null.
        parcel.writeStringList(backupUrls)
        parcel.writeString(streamType)
        if (lcnNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lcnNumber)
        }
        if (isPremium == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints: the presence flag 1, then 1 for true or 0 for false, which
            // the reader turns back with readInt() != 0.
            parcel.writeInt(if (isPremium) 1 else 0)
        }
        if (isHd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isHd) 1 else 0)
        }
        if (is4k == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is4k) 1 else 0)
        }
        parcel.writeString(parentalRating)
        // isFavorite is a var, so it is copied to a local before the null check to let the
        // compiler smart-cast it to Boolean.
        val favorite = isFavorite
        if (favorite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (favorite) 1 else 0)
        }
        parcel.writeString(epgId)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // 4K is checked before HD, so a channel flagged as both shows "4K". Null and false count the
    // same, giving "SD".
    fun getQualityBadge(): String {
        return when {
            is4k == true -> "4K"
            isHd == true -> "HD"
            else -> "SD"
        }
    }

    fun isActive(): Boolean {
        // A null status gives false. The match ignores case, so "ACTIVE" also counts as active.
        return status?.equals("active", ignoreCase = true) ?: false
    }
    
    // Get display name prefixed with the LCN
    fun getDisplayName(): String {
        // Missing values get fallbacks: a null lcnNumber with name "News" gives "0 - News", and a
        // null name gives "Unknown Channel".
        val lcn = lcnNumber ?: 0
        val channelName = name ?: "Unknown Channel"
        return "$lcn - $channelName"
    }
    
    // Get best available logo URL
    fun getBestLogoUrl(): String? {
        // Returns the first non-null logo from large to medium to small, or null when all three
        // are null.
        return logoLarge ?: logoMedium ?: logoSmall
    }

    // Android finds this companion by the name CREATOR when it rebuilds a Channel from a parcel.
    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            return Channel(parcel)
        }

        override fun newArray(size: Int): Array<Channel?> {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return arrayOfNulls(size)
        }
    }
}
