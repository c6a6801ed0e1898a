/*
 * Checks that a media play/pause key broadcast to the app toggles the player shared through
 * ServiceLocator. FakeDecoders lets ExoPlayer play the server's HLS stream under Robolectric, and
 * Looping steps the main looper so that both the player and the receiver get to run.
 */
package com.normetec.lite.player

import android.content.Intent
import android.view.KeyEvent
import com.normetec.lite.di.ServiceLocator
import com.normetec.lite.testing.FakeDecoders
import com.normetec.lite.testing.Looping
import com.normetec.lite.testing.StandIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaButtonReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun press(keyCode: Int) {
        // setPackage makes the broadcast explicit to this app. Only a key-down event is sent, and
        // 100 ms of looping lets the receiver act before the test checks the player.
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.packageName)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode)))
        Looping.runFor(100)
    }

    @Test
    fun playPauseKeyTogglesTheSharedPlayer() {
        FakeDecoders.register()
        val exo = ServiceLocator.exoPlayerManager
        exo.initializePlayer()
        exo.playUrl("http://127.0.0.1:${StandIn.server.httpPort()}/media/ch101/index.m3u8", "hls")
        // The wait is up to 20 s, longer than the 15 s default, because real segments have to load
        // and decode before isPlaying turns true.
        assertTrue(Looping.until(20_000) { exo.isPlaying() })

        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertFalse(exo.isPlaying())
        assertFalse(exo.getPlayer()!!.playWhenReady)

        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertTrue(exo.getPlayer()!!.playWhenReady)
        exo.release()
    }
}
