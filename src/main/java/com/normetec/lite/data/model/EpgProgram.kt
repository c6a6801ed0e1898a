/*
 * Holds one programme guide entry decoded from JSON by Gson and carried between Android components
 * as a Parcelable. The computed properties reparse the UTC start and stop strings on every access,
 * so live state and progress follow the current clock, and a missing or malformed time makes them
 * fall back to false, 0 or an empty string.
 */
package com.normetec.lite.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class EpgProgram(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("channel_id") val channelId: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("stop") val stop: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("episode_number") val episodeNumber: String? = null,
    @SerializedName("season_number") val seasonNumber: String? = null,
    @SerializedName("image") val image: String? = null
) : Parcelable {
    
    /**
     * Both ends are inclusive, so a programme counts as live at exactly its start and stop
     * milliseconds; a missing or unparseable time on either side means not live.
     */
    val isLive: Boolean
        get() {
            val now = System.currentTimeMillis()
            val startTime = startTimeMillis() ?: return false
            val endTime = stopTimeMillis() ?: return false
            return now in startTime..endTime
        }
    
    val progress: Int
        get() {
            if (!isLive) return 0
            val now = System.currentTimeMillis()
            val startTime = startTimeMillis() ?: return 0
            val endTime = stopTimeMillis() ?: return 0
            // The result is a whole percentage of elapsed over total time: a slot from 10:00:00Z
            // to 11:00:00Z checked at 10:15:00Z gives 900000 / 3600000 * 100 = 25, then it is
            // clamped to 0..100.
            val duration = endTime - startTime
            val elapsed = now - startTime
            return ((elapsed.toFloat() / duration.toFloat()) * 100).toInt().coerceIn(0, 100)
        }
    
    val formattedStartTime: String
        get() {
            val time = startTimeMillis() ?: return ""
            return displayTimeFormat.format(Date(time))
        }
    
    val formattedStopTime: String
        get() {
            val time = stopTimeMillis() ?: return ""
            return displayTimeFormat.format(Date(time))
        }
    
    /**
     * Each half is empty when its time fails to parse, so a missing start alone gives " - 11:00
     * AM".
     */
    val timeRange: String
        get() = "$formattedStartTime - $formattedStopTime"
    
    private fun startTimeMillis(): Long? {
        return try {
            // A null start, or any exception from parsing such as a string not matching the
            // pattern, yields null.
            start?.let { dateFormat.parse(it)?.time }
        } catch (e: Exception) {
            null
        }
    }
    
    private fun stopTimeMillis(): Long? {
        return try {
            stop?.let { dateFormat.parse(it)?.time }
        } catch (e: Exception) {
            null
        }
    }
    
    companion object {
        /**
         * The pattern needs a literal T and a trailing Z, and the UTC zone makes that Z read as
         * UTC rather than device time.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        
        /**
         * Uses the default locale captured when the companion initialises and the default time
         * zone, so a UTC time shows as local hour, minute and AM/PM.
         */
        private val displayTimeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
        
        @JvmField
        val CREATOR: Parcelable.Creator<EpgProgram> = object : Parcelable.Creator<EpgProgram> {
            override fun createFromParcel(source: Parcel): EpgProgram {
                return EpgProgram(
                    id = if (source.readInt() == 0) null else source.readInt(),
                    channelId = if (source.readInt() == 0) null else source.readInt(),
                    title = source.readString(),
                    description = source.readString(),
                    start = source.readString(),
                    stop = source.readString(),
                    category = source.readString(),
                    rating = source.readString(),
                    episodeNumber = source.readString(),
                    seasonNumber = source.readString(),
                    image = source.readString()
                )
            }
            
            override fun newArray(size: Int): Array<EpgProgram?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if (channelId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(channelId)
        }
        // The strings follow in constructor order, the same order createFromParcel reads them
        // back.
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(start)
        dest.writeString(stop)
        dest.writeString(category)
        dest.writeString(rating)
        dest.writeString(episodeNumber)
        dest.writeString(seasonNumber)
        dest.writeString(image)
    }
}
