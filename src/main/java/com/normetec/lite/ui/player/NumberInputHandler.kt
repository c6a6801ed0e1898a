/*
 * Collects remote-control digits into a channel number, shows it zero-padded in an overlay and
 * tunes by looking the number up in the channel repository. Every digit restarts a 1.5 s timer on
 * a main-thread handler. When the timer fires, or at once on the fifth digit, tuneToChannel
 * resolves the number and either reports the channel or shows a toast. It then schedules the
 * overlay fade and empties the input for the next entry.
 */
package com.normetec.lite.ui.player

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.normetec.lite.R
import com.normetec.lite.data.model.Channel
import com.normetec.lite.data.repository.ChannelRepository

class NumberInputHandler(
    private val activity: Activity,
    private val channelRepository: ChannelRepository,
    private val onChannelSelected: (Channel) -> Unit
) {
    private val numberDisplay: TextView? by lazy { activity.findViewById(R.id.tvNumberInput) }
    private val numberContainer: View? by lazy { activity.findViewById(R.id.numberInputContainer) }

    private val currentInput = StringBuilder()
    private val handler = Handler(Looper.getMainLooper())
    private var autoTuneRunnable: Runnable? = null
    private val AUTO_TUNE_DELAY = 1500L

    fun onNumberPressed(number: Int) {
        // Each digit cancels the pending auto-tune and the fade of a tuned number, so the 1.5 s
        // wait restarts from the last press.
        handler.removeCallbacksAndMessages(null)

        if (currentInput.length < 5) currentInput.append(number)
        numberContainer?.visibility = View.VISIBLE

        // Short input is padded for display only, so "7" shows as "007" while "1234" shows
        // unchanged.
        val displayText = currentInput.toString().padStart(3, '0')
        numberDisplay?.text = displayText

        numberContainer?.alpha = 0f
        numberContainer?.animate()?.alpha(1f)?.setDuration(200)?.start()

        // A full five-digit number tunes right away
        if (currentInput.length == 5) {
            tuneToChannel()
            return
        }

        autoTuneRunnable = Runnable { tuneToChannel() }
        handler.postDelayed(autoTuneRunnable!!, AUTO_TUNE_DELAY)
    }

    private fun tuneToChannel() {
        // "007" parses to 7; an empty input returns here without tuning, fading or clearing.
        val lcn = currentInput.toString().toIntOrNull() ?: return
        val channel = channelRepository.getByLcn(lcn)

        if (channel != null) {
            onChannelSelected(channel)
        } else {
            Toast.makeText(activity, "Channel $lcn not available", Toast.LENGTH_SHORT).show()
        }

        // The overlay fades one second after tuning, and a digit pressed within that second
        // cancels the fade through removeCallbacksAndMessages.
        handler.postDelayed({
            numberContainer?.animate()?.alpha(0f)?.setDuration(300)
                ?.withEndAction { numberContainer?.visibility = View.GONE }
                ?.start()
        }, 1000)

        currentInput.clear()
    }

    fun clear() {
        currentInput.clear()
        numberContainer?.visibility = View.GONE
        autoTuneRunnable?.let { handler.removeCallbacks(it) }
    }
}
