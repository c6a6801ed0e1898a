package com.normetec.lite.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the paused main looper in real time, so that work on background threads (OkHttp,
 * coroutines, ExoPlayer's playback thread) and the main thread's messages interleave as on a device.
 */
object Looping {
    private const val STEP_MS = 10L

    fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) step()
    }

    /** Steps until [condition] holds or [timeoutMs] pass; returns whether it held. */
    fun until(timeoutMs: Long = 15_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() >= end) return false
            step()
        }
        return true
    }

    private fun step() {
        Thread.sleep(STEP_MS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
    }
}
