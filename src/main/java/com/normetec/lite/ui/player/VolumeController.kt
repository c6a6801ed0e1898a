/*
 * Drives the player's software volume on a 0–100 scale and shows an overlay bar that fades out
 * after each change. The saved level is read once at construction and applied to the player. The
 * step and set methods all go through applyVolume, which clears mute, saves the level and shows
 * the bar. toggleMute only switches the player between silence and the stored level, without
 * saving.
 */
package com.normetec.lite.ui.player

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import com.normetec.lite.R
import com.normetec.lite.data.local.PreferenceManager

/**
 * Handles volume control via software (ExoPlayer audio volume).
 * Shows a temporary volume bar overlay.
 */
class VolumeController(
    private val activity: Activity,
    internal var player: ExoPlayer,
    private val prefs: PreferenceManager
) {
    /**
     * Views are looked up on first use and may be null if the layout lacks them, which is why
     * every access uses safe calls.
     */
    private val volumeBar: View? by lazy { activity.findViewById(R.id.volumeBarContainer) }
    private val volumeProgress: ProgressBar? by lazy { activity.findViewById(R.id.volumeProgress) }
    private val volumeIcon: TextView? by lazy { activity.findViewById(R.id.tvVolumeIcon) }
    private val volumePercent: TextView? by lazy { activity.findViewById(R.id.tvVolumePercent) }

    private val handler = Handler(Looper.getMainLooper())
    private var hideRunnable: Runnable? = null

    /**
     * The setters clamp this to 0..100, and the player gets it divided by 100, so 35 becomes
     * 0.35f.
     */
    private var currentVolume = 0
    private var isMuted = false

    init {
        // Restore saved volume from prefs
        currentVolume = prefs.getVolume()
        player.volume = currentVolume / 100f
    }

    fun volumeUp() {
        // Example: 98 + 5 = 103, which is clamped to 100.
        currentVolume = (currentVolume + 5).coerceAtMost(100)
        applyVolume()
    }

    fun volumeDown() {
        currentVolume = (currentVolume - 5).coerceAtLeast(0)
        applyVolume()
    }

    fun setVolume(percent: Int) {
        currentVolume = percent.coerceIn(0, 100)
        applyVolume()
    }

    fun toggleMute() {
        isMuted = !isMuted
        player.volume = if (isMuted) 0f else currentVolume / 100f
        showVolumeBar()
    }

    fun isMuted() = isMuted

    fun getVolume() = currentVolume

    private fun applyVolume() {
        isMuted = false
        player.volume = currentVolume / 100f
        prefs.saveVolume(currentVolume)
        showVolumeBar()
    }

    private fun showVolumeBar() {
        volumeBar?.visibility = View.VISIBLE
        // While muted the bar shows zero, but currentVolume is left unchanged so unmuting restores
        // it.
        volumeProgress?.progress = if (isMuted) 0 else currentVolume
        volumePercent?.text = if (isMuted) "Muted" else "$currentVolume%"
        // Order matters: muted is checked first, then above 50, then 1 to 50, then 0.
        volumeIcon?.text = when {
            isMuted -> "🔇"
            currentVolume > 50 -> "🔊"
            currentVolume > 0 -> "🔉"
            else -> "🔈"
        }

        // Auto-hide after 2 seconds
        hideRunnable?.let { handler.removeCallbacks(it) }
        // Each call replaces the pending hide, so repeated presses keep the bar up until two
        // seconds after the last one.
        hideRunnable = Runnable {
            volumeBar?.animate()?.alpha(0f)?.setDuration(300)?.withEndAction {
                volumeBar?.visibility = View.GONE
                // Alpha is reset because showVolumeBar only sets visibility and would otherwise
                // reveal a transparent bar.
                volumeBar?.alpha = 1f
            }?.start()
        }
        handler.postDelayed(hideRunnable!!, 2000)
    }
}
