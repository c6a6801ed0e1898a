/*
 * Runs one sleep countdown at a time: startTimer replaces any running countdown and updates
 * remainingTimeMillis once per one-second tick. On expiry it clears its state before invoking the
 * caller's callback, while cancelTimer stops the countdown without calling it.
 */
package com.normetec.lite.player

import android.os.CountDownTimer
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SleepTimerManager @Inject constructor() {
    private var timer: CountDownTimer? = null
    private var onFinished: (() -> Unit)? = null
    var remainingTimeMillis: Long = 0L
        private set
    fun startTimer(minutes: Int, onFinished: () -> Unit) {
        // Cancelling first keeps a single live timer, so an earlier countdown can no longer fire
        // its callback.
        cancelTimer()
        this.onFinished = onFinished
        val durationMillis = minutes * 60 * 1000L
        timer = object : CountDownTimer(durationMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingTimeMillis = millisUntilFinished
            }
            override fun onFinish() {
                timer = null
                remainingTimeMillis = 0L
                onFinished()
            }
        }.apply { start() }
    }
    fun cancelTimer() {
        timer?.cancel()
        timer = null
        remainingTimeMillis = 0L
    }
    fun isRunning(): Boolean = timer != null
}
