package com.normetec.lite.ui.player

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import coil.Coil
import coil.request.ImageRequest
import com.normetec.lite.R
import com.normetec.lite.data.model.Channel
import com.normetec.lite.di.ServiceLocator

/**
 * Manages the channel info overlay in the player screen.
 *
 * The overlay shows:
 * - LCN number
 * - Channel name
 * - Favorite star
 * - Category | Language (subtitle)
 * - Channel logo
 * - EPG information
 * - Volume/Quality indicators
 * - Network stats
 *
 * The overlay auto-hides after a fixed timeout.
 */
class OverlayManager(
    private val activity: Activity,
    private val viewModel: PlayerViewModel,
    private val lifecycleOwner: LifecycleOwner
) {

    private val overlay: View? by lazy { activity.findViewById(R.id.channelInfoContainer) }
    private val topNavBar: View? by lazy { activity.findViewById(R.id.topNavBar) }
    /**
     * Looked up once when this object is built, unlike the lazy lookups above, so the layout must
     * already be set by then.
     */
    private val btnChannelList: View? = activity.findViewById<View>(R.id.btnChannelList)
    private val handler = Handler(Looper.getMainLooper())
    private var hideRunnable: Runnable? = null
    /**
     * Milliseconds, shared by showOverlay() and resetAutoHideTimer().
     */
    private val OVERLAY_TIMEOUT = 5000L // 5 seconds

    /**
     * Shows the overlay with slide-up animation.
     */
    fun showOverlay() {
        overlay?.visibility = View.VISIBLE
        topNavBar?.visibility = View.VISIBLE
        overlay?.let { overlayView ->
            overlayView.translationY = overlayView.height.toFloat()
            overlayView.animate()
                .translationY(0f)
                .setDuration(400)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    // Focus is requested only after the slide-up ends, about 400 ms after the show
                    // starts.
                    requestFocusOnOverlayButtons()
                }
                .start()
        }
        // Cancels any pending hide so repeated shows restart the 5 s countdown instead of stacking
        // several hides.
        hideRunnable?.let { handler.removeCallbacks(it) }
        hideRunnable = Runnable { hideOverlay() }
        handler.postDelayed(hideRunnable!!, OVERLAY_TIMEOUT)
    }

    /**
     * Requests focus on overlay navigation buttons for TV remote control.
     * Focuses on GUIDE button by default.
     */
    fun requestFocusOnOverlayButtons() {
        // Request focus on GUIDE button by default so user can navigate with D-Pad
        val guideButton = activity.findViewById<View>(R.id.btnOverlayGuide)
        if (guideButton?.requestFocus() == true) {
            Log.d("OverlayManager", "🎯 Focus set on GUIDE button for TV navigation")
            // Succeeds only once the slide has finished, so the overlay stays up about 5.4 s after
            // the show starts.
            resetAutoHideTimer() // Reset timer so overlay doesn't hide while user navigates
        } else {
            Log.d("OverlayManager", "⚠️ Could not focus GUIDE button")
        }
    }

    /**
     * Resets the auto-hide timer. Call this when user interacts with overlay.
     */
    fun resetAutoHideTimer() {
        hideRunnable?.let { handler.removeCallbacks(it) }
        hideRunnable = Runnable { hideOverlay() }
        handler.postDelayed(hideRunnable!!, OVERLAY_TIMEOUT)
    }

    /**
     * Hides the overlay with slide-down animation.
     */
    fun hideOverlay() {
        overlay?.let { overlayView ->
            overlayView.animate()
                .translationY(overlayView.height.toFloat())
                .setDuration(400)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    // Becomes GONE only after the 400 ms slide. Until then, isOverlayVisible() is
                    // still true and toggleOverlay() will call showOverlay().
                    overlayView.visibility = View.GONE
                }
                .start()
        }
    }

    /**
     * Toggles the overlay visibility.
     */
    fun toggleOverlay() {
        // Visibility is the only state used here. A hide that is still animating counts as
        // visible.
        if (overlay?.visibility == View.VISIBLE) hideOverlay() else showOverlay()
    }

    /**
     * Checks if the overlay is currently visible.
     */
    val isOverlayVisible: Boolean get() = overlay?.visibility == View.VISIBLE

    /**
     * Updates the channel information display.
     */
    fun updateChannelInfo(channel: Channel) {
        // A null LCN clears the field rather than keeping the previous channel's number.
        activity.findViewById<TextView>(R.id.tvLcnNumber)?.text =
            channel.lcnNumber?.toString() ?: ""

        activity.findViewById<TextView>(R.id.tvChannelName)?.text =
            channel.name ?: "Unknown"

        // For example, category "News" with language "en" gives "News | EN". A null language gives
        // "News | ".
        val categoryLang = "${channel.categoryName ?: "General"} | ${channel.language?.uppercase() ?: ""}"
        activity.findViewById<TextView>(R.id.tvCategoryLanguage)?.text = categoryLang

        // Update favorite icon
        updateFavoriteIcon(ServiceLocator.channelRepository.isFavorite(channel.id ?: 0))

        // Update quality badges
        updateQualityBadges(channel.name ?: "")

        // Update channel logo
        activity.findViewById<ImageView>(R.id.ivChannelLogo)?.let { imageView ->
            val imageLoader = Coil.imageLoader(activity)
            // Prefers the medium logo and falls back to the small one. The placeholder shows while
            // loading and again if the load fails.
            val request = ImageRequest.Builder(activity)
                .data(channel.logoMedium ?: channel.logoSmall)
                .target(imageView)
                .placeholder(R.drawable.ic_channel_placeholder)
                .error(R.drawable.ic_channel_placeholder)
                .size(128)
                .build()
            imageLoader.enqueue(request)
        }
    }

    /**
     * Detects quality from channel name and shows/hides appropriate badges.
     */
    private fun updateQualityBadges(channelName: String) {
        val hdBadge = activity.findViewById<TextView>(R.id.tvHdBadge)
        val fourKBadge = activity.findViewById<TextView>(R.id.tv4kBadge)

        when {
            // 4K is checked before HD because "UHD" also contains "HD". For example, "Sports UHD"
            // shows only the 4K badge.
            channelName.contains("4K", ignoreCase = true) ||
            channelName.contains("UHD", ignoreCase = true) -> {
                fourKBadge?.visibility = View.VISIBLE
                hdBadge?.visibility = View.GONE
            }
            // Substring match with any case, so any name containing "hd" shows the HD badge.
            channelName.contains("HD", ignoreCase = true) -> {
                hdBadge?.visibility = View.VISIBLE
                fourKBadge?.visibility = View.GONE
            }
            else -> {
                hdBadge?.visibility = View.GONE
                fourKBadge?.visibility = View.GONE
            }
        }
    }

    /**
     * Updates the favorite icon (⭐ for favorite, ☆ for non-favorite).
     */
    fun updateFavoriteIcon(isFavorite: Boolean) {
        val icon = if (isFavorite) "⭐" else "☆"
        activity.findViewById<TextView>(R.id.tvFavoriteIcon)?.text = icon
    }

    /**
     * Updates the EPG information display.
     */
    fun updateEpg(nowTitle: String?, nextTitle: String?, progress: Int) {
        activity.findViewById<TextView>(R.id.tvNowPlaying)?.text =
            if (!nowTitle.isNullOrEmpty()) "▶ Now: $nowTitle" else "▶ Program info unavailable"

        activity.findViewById<TextView>(R.id.tvNextProgram)?.text =
            if (!nextTitle.isNullOrEmpty()) "Next: $nextTitle" else ""

        // Progress is measured against the bar's max set in the layout. This method does not clamp
        // it.
        activity.findViewById<ProgressBar>(R.id.pbEpgProgress)?.progress = progress
    }

    /**
     * Updates the volume indicator.
     */
    fun updateVolume(volume: Int, isMuted: Boolean) {
        val icon = when {
            isMuted -> "🔇"
            // Exactly 50 still gets the lower-volume icon.
            volume > 50 -> "🔊"
            else -> "🔉"
        }
        // For example, volume 40 not muted shows "🔉 40%". When muted, the level is still shown.
        activity.findViewById<TextView>(R.id.tvVolume)?.text = "$icon $volume%"
    }

    /**
     * Updates the quality indicator.
     */
    fun updateQuality(quality: String) {
        activity.findViewById<TextView>(R.id.tvQuality)?.text = quality
    }

    /**
     * Updates network statistics display.
     * @param downloadMbps Current download speed in Mbps
     * @param uploadMbps Current upload speed in Mbps
     * @param sessionData Data downloaded in current session
     * @param channelData Data used by current channel
     */
    fun updateNetworkStats(
        downloadMbps: Double,
        uploadMbps: Double,
        sessionData: String,
        channelData: String
    ) {
        // Download speed
        activity.findViewById<TextView>(R.id.tvDownSpeed)?.text =
            "%.1f Mbps".format(downloadMbps)
        activity.findViewById<TextView>(R.id.tvDownSpeed)?.setTextColor(Color.parseColor("#F5C518"))
        activity.findViewById<TextView>(R.id.tvDownSpeed)?.compoundDrawableTintList =
            ColorStateList.valueOf(Color.parseColor("#F5C518"))

        // Data usage (session only)
        activity.findViewById<TextView>(R.id.tvDataUsage)?.text = "📊 $sessionData"
        activity.findViewById<TextView>(R.id.tvDataUsage)?.setTextColor(Color.parseColor("#F5C518"))
    }

    /**
     * Updates the EPG progress bar and time display.
     * @param nowTitle Current program title
     * @param nextTitle Next program title
     * @param progress Progress bar value
     * @param timeRange Time range string
     */
    fun updateEpg(nowTitle: String?, nextTitle: String?, progress: Int, timeRange: String? = null) {
        activity.findViewById<TextView>(R.id.tvNowPlaying)?.text =
            if (!nowTitle.isNullOrEmpty()) "▶ Now: $nowTitle" else "▶ Program info unavailable"

        activity.findViewById<TextView>(R.id.tvNextProgram)?.text =
            if (!nextTitle.isNullOrEmpty()) "Next: $nextTitle" else ""

        activity.findViewById<ProgressBar>(R.id.pbEpgProgress)?.progress = progress

        // A null range clears the old time text instead of leaving it from the previous programme.
        activity.findViewById<TextView>(R.id.tvEpgTime)?.text = timeRange ?: ""
    }
}
