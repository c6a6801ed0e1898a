/*
 * Fills the activity's ad banner container with a single overlay ad for a channel.
 * loadAdsForChannel fetches the ads in the given coroutine scope, then either shows the first ad
 * or hides the container. showAd builds an image, marquee or text view depending on the ad type.
 * Impressions and clicks go to the repository in separate coroutines, and an open_url click also
 * launches a view intent. The container is looked up only once, lazily, so the layout must already
 * be set when it is first used.
 */
package com.normetec.lite.ui.player

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.normetec.lite.R
import com.normetec.lite.data.model.OverlayAd
import com.normetec.lite.data.repository.AdRepository
import com.normetec.lite.util.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches overlay ads for a channel and shows them in the ad banner container
 */
class AdOverlayManager(
    private val activity: Activity,
    private val adRepository: AdRepository,
    private val lifecycleScope: CoroutineScope
) {

    /**
     * This is null when the layout has no such view. Every use goes through ?., so display calls
     * then do nothing, while impressions are still tracked.
     */
    private val adContainer: FrameLayout? by lazy {
        activity.findViewById(R.id.adBannerContainer)
    }

    /**
     * Load and display the overlay ads for a specific channel
     */
    fun loadAdsForChannel(channelId: Int, deviceType: String) {
        lifecycleScope.launch {
            val result = adRepository.getChannelOverlayAds(channelId, deviceType)

            // A failed result gives an empty list here, so a failure and an empty list both lead
            // to hiding the container.
            val ads = result.getOrNull().orEmpty()

            if (result.isSuccess && ads.isNotEmpty()) {
                // Display first ad
                showAd(ads.first())
            } else {
                // No ads: hide the container
                adContainer?.visibility = View.GONE
            }
        }
    }

    private fun showAd(ad: OverlayAd) {
        adContainer?.visibility = View.VISIBLE
        // Clears the previous ad so that repeated loads don't stack views.
        adContainer?.removeAllViews()

        // An unrecognized adType leaves the container visible but empty, and its impression is
        // still tracked.
        when (ad.adType) {
            "banner_image" -> {
                val imageView = ImageView(activity).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    load(ad.mediaUrl) {
                        crossfade(true)
                    }
                    setOnClickListener { handleAdClick(ad) }
                }
                // Full width, with a height of 60 converted by the dp helper. The other ad types
                // use the default params of addView.
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    60.dp(activity)
                )
                adContainer?.addView(imageView, layoutParams)
            }
            "ticker" -> {
                val textView = TextView(activity).apply {
                    text = ad.textContent ?: ""
                    setTextColor(Color.parseColor("#F5C518"))
                    textSize = 14f
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    // -1 repeats the marquee without limit. The marquee only scrolls while
                    // isSelected is true.
                    marqueeRepeatLimit = -1
                    isSelected = true
                    setBackgroundColor(Color.parseColor("#CC000000"))
                    // These padding values are raw pixels, unlike the 60.dp banner height.
                    setPadding(16, 4, 16, 4)
                }
                adContainer?.addView(textView)
            }
            "banner_text" -> {
                val textView = TextView(activity).apply {
                    text = ad.textContent ?: ""
                    setTextColor(Color.WHITE)
                    textSize = 14f
                    gravity = Gravity.CENTER
                    setBackgroundColor(Color.parseColor("#CC000000"))
                    setPadding(16, 8, 16, 8)
                    setOnClickListener { handleAdClick(ad) }
                }
                adContainer?.addView(textView)
            }
        }

        // Track impression
        ad.id?.let { trackImpression(it) }
    }

    private fun handleAdClick(ad: OverlayAd) {
        // An ad without an id is reported as a click on id 0, while its impressions are skipped.
        val adId = ad.id ?: 0
        trackClick(adId)

        when (ad.clickAction) {
            "open_url" -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ad.clickUrl))
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app opens this URL: the click is only tracked.
                }
            }
            "open_channel" -> {
                // Channel opening is not handled here
            }
        }
    }

    private fun trackImpression(adId: Int) {
        // The repository result is discarded, and showAd does not wait for this call.
        lifecycleScope.launch {
            adRepository.trackAdImpression(adId, 0)
        }
    }

    /**
     * Like trackImpression, this passes 0 as the second argument and ignores the result.
     */
    private fun trackClick(adId: Int) {
        lifecycleScope.launch {
            adRepository.trackAdClick(adId, 0)
        }
    }
}
