/*
 * Drives a voice search overlay that already exists in the activity's layout. show fades and
 * scales it in, resets its texts, and starts a looping mic pulse and a seven-bar waveform; hide
 * stops those animators and fades the overlay out before setting it GONE. Callers report progress
 * through updateCommand, showProcessing, showSuccess and showError, and the last two post the
 * shared hideRunnable on the container so the overlay closes itself. The hiding flag is set by
 * hide and cleared by show, so isVisible turns false as soon as a fade-out begins.
 */
package com.normetec.lite.ui.components

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.normetec.lite.R

class VoiceSearchDialog(
    private val activity: Activity,
    private val onVoiceResult: (String) -> Unit
) {
    /**
     * Resolved on first use; if the layout has no view with this id, every later call on it does
     * nothing.
     */
    private val container: View? by lazy { 
        activity.findViewById(R.id.voiceSearchContainer) 
    }
    private val micIcon: ImageView? by lazy {
        activity.findViewById(R.id.ivMicIcon)
    }
    private val statusText: TextView? by lazy {
        activity.findViewById(R.id.tvListeningStatus)
    }
    private val commandText: TextView? by lazy {
        activity.findViewById(R.id.tvVoiceCommand)
    }
    private val waveBars: List<View?> by lazy {
        listOf(
            activity.findViewById(R.id.waveBar1),
            activity.findViewById(R.id.waveBar2),
            activity.findViewById(R.id.waveBar3),
            activity.findViewById(R.id.waveBar4),
            activity.findViewById(R.id.waveBar5),
            activity.findViewById(R.id.waveBar6),
            activity.findViewById(R.id.waveBar7)
        )
    }
    
    private var micPulseAnimator: ValueAnimator? = null
    private var waveAnimator: ValueAnimator? = null
    /**
     * Kept as one instance so that removeCallbacks in show, hide and cleanup can cancel a delay
     * posted by showSuccess or showError.
     */
    private val hideRunnable = Runnable { hide() }
    private var hiding = false

    init {
        // Runs during construction, so the activity's content view must already hold the close
        // button, or no click listener is attached.
        setupButtons()
    }

    private fun setupButtons() {
        activity.findViewById<ImageButton>(R.id.btnCloseVoice)?.setOnClickListener {
            hide()
        }
    }

    fun show() {
        // Cancels a pending auto-hide, so an overlay reopened within the 1.5 s or 2 s delay is not
        // closed by the earlier result.
        container?.removeCallbacks(hideRunnable)
        hiding = false
        container?.apply {
            visibility = View.VISIBLE
            alpha = 0f
            scaleX = 0.9f
            scaleY = 0.9f
            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
        
        // Reset UI
        statusText?.text = "Listening..."
        commandText?.text = ""
        
        // Start animations
        startMicPulse()
        startWaveformAnimation()
    }

    fun hide() {
        // Stops a queued auto-hide from running hide a second time after a manual close.
        container?.removeCallbacks(hideRunnable)
        hiding = true
        stopAnimations()
        
        container?.animate()
            ?.alpha(0f)
            ?.scaleX(0.9f)
            ?.scaleY(0.9f)
            ?.setDuration(250)
            ?.setInterpolator(AccelerateInterpolator())
            ?.withEndAction {
                // The view goes GONE only after the fade ends; isVisible is already false during
                // the fade-out, so toggle() then shows the overlay again.
                container?.visibility = View.GONE
            }
            ?.start()
    }
    
    fun toggle() {
        if (isVisible) hide() else show()
    }
    
    /**
     * True only while the container is shown and no fade-out has started; a missing container
     * reads as hidden.
     */
    val isVisible: Boolean get() = container?.visibility == View.VISIBLE && !hiding

    fun updateCommand(command: String) {
        commandText?.text = command
    }
    
    fun showProcessing() {
        statusText?.text = "Processing..."
        // The mic keeps pulsing and only the bars stop, settling at half height.
        stopWaveformAnimation()
    }
    
    fun showSuccess(result: String) {
        statusText?.text = "✓ Found: $result"
        stopAnimations()
        
        // The caller has already acted on the result; the overlay only fades out 1.5 s later.
        container?.postDelayed(hideRunnable, 1500)
    }
    
    fun showError(message: String) {
        statusText?.text = "✗ $message"
        commandText?.text = ""
        stopAnimations()
        
        container?.postDelayed(hideRunnable, 2000)
    }
    
    private fun startMicPulse() {
        micPulseAnimator?.cancel()
        micPulseAnimator = ValueAnimator.ofFloat(1f, 1.2f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            // Values run from 1 to 1.2 over 1000 ms and then back, so one full pulse takes 2 s.
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                micIcon?.scaleX = scale
                micIcon?.scaleY = scale
            }
            start()
        }
    }
    
    private fun startWaveformAnimation() {
        waveAnimator?.cancel()
        waveAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                waveBars.forEachIndexed { index, bar ->
                    val offset = index * 0.15f
                    // Each bar lags the one before it by 0.15 of a cycle, and its height follows
                    // half a sine wave from 0.3 to 1.0. At progress 0, bar 0 gives 0.3, bar 3
                    // (offset 0.45) about 0.99 and bar 6 (offset 0.9) about 0.52.
                    val scale = 0.3f + 0.7f * kotlin.math.sin((progress + offset) % 1f * Math.PI).toFloat()
                    bar?.scaleY = scale
                }
            }
            start()
        }
    }
    
    private fun stopAnimations() {
        micPulseAnimator?.cancel()
        micPulseAnimator = null
        waveAnimator?.cancel()
        waveAnimator = null
        
        // Reset scales
        micIcon?.scaleX = 1f
        micIcon?.scaleY = 1f
        // Returns every bar and the mic to full size, unlike stopWaveformAnimation, which leaves
        // the bars at 0.5.
        waveBars.forEach { it?.scaleY = 1f }
    }
    
    private fun stopWaveformAnimation() {
        waveAnimator?.cancel()
        waveAnimator = null
        
        // Reset to small scale
        waveBars.forEach { it?.scaleY = 0.5f }
    }

    fun cleanup() {
        // Leaves visibility unchanged and only drops the animators and any pending auto-hide.
        stopAnimations()
        container?.removeCallbacks(hideRunnable)
    }
}
