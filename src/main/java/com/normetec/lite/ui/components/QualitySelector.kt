/*
 * Shows a panel of six fixed quality labels and marks the chosen one with a checkmark. It saves
 * the choice through PreferenceManager and reports it to a callback. currentQuality is the shared
 * state: it is loaded from preferences at construction and falls back to "Auto". Selecting a label
 * saves it, refreshes the checkmarks, notifies the callback and closes the panel after 500 ms.
 * Opening the panel fades it in and then moves focus to the selected label's button for D-pad
 * navigation.
 */
package com.normetec.lite.ui.components

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import com.normetec.lite.R
import com.normetec.lite.data.local.PreferenceManager

class QualitySelector(
    private val activity: Activity,
    private val prefs: PreferenceManager,
    private val onQualitySelected: (String) -> Unit
) {
    private val container: View? by lazy { activity.findViewById(R.id.qualitySelectorContainer) }
    /**
     * Maps each label to its checkmark view; keys must match the strings passed to selectQuality
     * and the cases in requestFocusOnCurrentQuality.
     */
    private val checkmarks = mapOf(
        "Auto" to R.id.ivAutoCheck,
        "4K" to R.id.iv4KCheck,
        "1080p" to R.id.iv1080pCheck,
        "720p" to R.id.iv720pCheck,
        "480p" to R.id.iv480pCheck,
        "360p" to R.id.iv360pCheck
    )

    private var currentQuality = "Auto"

    init {
        // Buttons are wired first, then the saved value is loaded. loadSavedQuality also refreshes
        // checkmarks, so the layout must already be inflated.
        setupButtons()
        loadSavedQuality()
    }

    private fun setupButtons() {
        // Quality option buttons
        activity.findViewById<View>(R.id.btnQualityAuto)?.setOnClickListener {
            selectQuality("Auto")
        }
        activity.findViewById<View>(R.id.btnQuality4K)?.setOnClickListener {
            selectQuality("4K")
        }
        activity.findViewById<View>(R.id.btnQuality1080p)?.setOnClickListener {
            selectQuality("1080p")
        }
        activity.findViewById<View>(R.id.btnQuality720p)?.setOnClickListener {
            selectQuality("720p")
        }
        activity.findViewById<View>(R.id.btnQuality480p)?.setOnClickListener {
            selectQuality("480p")
        }
        activity.findViewById<View>(R.id.btnQuality360p)?.setOnClickListener {
            selectQuality("360p")
        }

        // Close button
        activity.findViewById<ImageButton>(R.id.btnCloseQuality)?.setOnClickListener {
            hide()
        }
    }

    fun show() {
        container?.apply {
            visibility = View.VISIBLE
            // Start values are set before animating so the panel grows from 90% size while fading
            // in.
            alpha = 0f
            scaleX = 0.9f
            scaleY = 0.9f

            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    // Request focus on current quality for TV remote navigation
                    requestFocusOnCurrentQuality()
                }
                .start()
        }
        // Checkmarks are refreshed at once, not when the animation ends.
        updateCheckmarks()
    }

    /**
     * Request focus on the currently selected quality button
     */
    private fun requestFocusOnCurrentQuality() {
        // A saved label outside the six known ones puts focus on Auto; in that case the checkmarks
        // map has no matching key, so no checkmark shows.
        val focusButtonId = when (currentQuality) {
            "Auto" -> R.id.btnQualityAuto
            "4K" -> R.id.btnQuality4K
            "1080p" -> R.id.btnQuality1080p
            "720p" -> R.id.btnQuality720p
            "480p" -> R.id.btnQuality480p
            "360p" -> R.id.btnQuality360p
            else -> R.id.btnQualityAuto
        }

        activity.findViewById<View>(focusButtonId)?.let { button ->
            if (button.requestFocus()) {
                Log.d("QualitySelector", "🎯 Focus set on $currentQuality quality button for TV navigation")
            }
        }
    }

    fun hide() {
        container?.apply {
            animate()
                .alpha(0f)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(250)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    // GONE is set only when the fade ends, so until then isVisible still reports
                    // true.
                    visibility = View.GONE
                }
                .start()
        }
    }

    fun toggle() {
        // Reads the property below, which depends only on the container's visibility flag.
        if (isVisible) {
            hide()
        } else {
            show()
        }
    }

    val isVisible: Boolean get() {
        return container?.visibility == View.VISIBLE
    }

    private fun selectQuality(quality: String) {
        // State is updated and saved before the callback, so the callback sees the new value
        // already stored.
        currentQuality = quality
        prefs.saveQualityPreference(quality)

        // Update UI
        updateCheckmarks()

        // Notify callback
        onQualitySelected(quality)

        // Hide after short delay
        container?.postDelayed({
            hide()
        }, 500)
    }

    private fun updateCheckmarks() {
        checkmarks.forEach { (quality, checkId) ->
            activity.findViewById<ImageView>(checkId)?.apply {
                // Only the entry equal to currentQuality is shown; every other checkmark is GONE.
                visibility = if (quality == currentQuality) View.VISIBLE else View.GONE
            }
        }
    }

    private fun loadSavedQuality() {
        // A missing preference (null) falls back to "Auto".
        currentQuality = prefs.getQualityPreference() ?: "Auto"
        updateCheckmarks()
    }
}
