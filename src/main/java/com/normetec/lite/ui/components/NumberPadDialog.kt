/*
 * Lets the user type a channel number of up to four digits on an on-screen pad in the activity's
 * layout, and switches channel only when the repository finds that number. currentInput is the
 * shared state: digit buttons append to it, Clear trims it, show and hide reset it, and Go parses
 * it. On a match the number goes to onChannelSwitch and the pad hides; otherwise "Not Found" is
 * shown for a second. All buttons are wired in init, so the activity's content view must be set
 * before construction.
 */
package com.normetec.lite.ui.components

import android.app.Activity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.normetec.lite.R
import com.normetec.lite.data.repository.ChannelRepository

class NumberPadDialog(
    private val activity: Activity,
    private val channelRepository: ChannelRepository,
    private val onChannelSwitch: (Int) -> Unit
) {
    /**
     * Nullable lookups mean that a layout without these ids makes show and hide do nothing and
     * makes isVisible return false.
     */
    private val container: View? by lazy { activity.findViewById(R.id.numberPadContainer) }
    private val display: TextView? by lazy { activity.findViewById(R.id.tvNumberPadDisplay) }
    /**
     * Holds only the characters 0 to 9, at most four of them.
     */
    private var currentInput = ""

    init {
        setupButtons()
    }

    private fun setupButtons() {
        // Number buttons 0-9
        listOf(
            R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
            R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9
        ).forEachIndexed { index, id ->
            activity.findViewById<Button>(id)?.setOnClickListener {
                onNumberPressed(index)
            }
        }

        // Clear button
        activity.findViewById<Button>(R.id.btnClear)?.setOnClickListener {
            onClearPressed()
        }

        // Go button
        activity.findViewById<Button>(R.id.btnGo)?.setOnClickListener {
            onGoPressed()
        }

        // Close button
        activity.findViewById<ImageButton>(R.id.btnCloseNumberPad)?.setOnClickListener {
            hide()
        }
    }

    fun show() {
        // The start state is set before animating so the fade-in begins fully transparent at 80%
        // size.
        container?.apply {
            visibility = View.VISIBLE
            alpha = 0f
            scaleX = 0.8f
            scaleY = 0.8f

            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
        currentInput = ""
        updateDisplay()
    }

    fun hide() {
        // The view stays VISIBLE during the 250 ms fade-out, so isVisible and toggle treat it as
        // open until the end action runs.
        container?.apply {
            animate()
                .alpha(0f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(250)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    visibility = View.GONE
                }
                .start()
        }
        // Input is reset at once, even though the pad is still fading out.
        currentInput = ""
    }

    fun toggle() {
        if (isVisible()) {
            hide()
        } else {
            show()
        }
    }

    fun isVisible(): Boolean {
        return container?.visibility == View.VISIBLE
    }

    private fun onNumberPressed(number: Int) {
        if (currentInput.length < 4) { // Max 4-digit channels
            currentInput += number.toString()
            updateDisplay()
        }
    }

    private fun onClearPressed() {
        if (currentInput.isNotEmpty()) {
            // Works like backspace: "123" becomes "12".
            currentInput = currentInput.dropLast(1)
            updateDisplay()
        }
    }

    private fun onGoPressed() {
        if (currentInput.isNotEmpty()) {
            // The input holds at most four digits, so it always fits an Int; "0042" parses to 42,
            // which drops leading zeros before the lookup.
            val channelNumber = currentInput.toIntOrNull()
            if (channelNumber != null) {
                // Check if channel exists
                val channel = channelRepository.getByLcn(channelNumber)
                if (channel != null) {
                    // The parsed number is passed, not the typed text, so "07" switches to 7.
                    onChannelSwitch(channelNumber)
                    hide()
                } else {
                    // Channel not found - show error
                    display?.text = "Not Found"
                    // The input is cleared at once; after 1000 ms the display shows it again
                    // (empty, or the digits typed since).
                    currentInput = ""
                    // The runnable reads currentInput when it runs, not when it is posted.
                    display?.postDelayed({
                        updateDisplay()
                    }, 1000)
                }
            }
        }
    }

    private fun updateDisplay() {
        display?.text = if (currentInput.isNotEmpty()) currentInput else ""
    }
}
