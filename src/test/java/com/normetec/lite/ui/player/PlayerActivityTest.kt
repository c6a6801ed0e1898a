/*
 * Checks how the player screen starts for the signed-in StandIn account. An unpaid subscriber is
 * told the subscription expired and sent back to login. A paid one with fake decoders plays
 * channel 201 and resumes it on the next start. The remaining tests break that channel's stream
 * URL, or the audio output, and wait for the error panel, a manual retry or an automatic retry.
 * restore() puts the URL back, resets the subscription and destroys the players, so the shared
 * backend data and player carry nothing into the next test.
 */
package com.normetec.lite.ui.player

import android.content.Context
import android.content.DialogInterface
import android.media.AudioTrack
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.Player
import com.normetec.lite.R
import com.normetec.lite.di.ServiceLocator
import com.normetec.lite.testing.FakeDecoders
import com.normetec.lite.testing.Looping
import com.normetec.lite.testing.StandIn
import com.normetec.lite.testing.destroyPlayers
import com.normetec.lite.testing.shown
import com.normetec.lite.testing.text
import com.normetec.lite.testing.startPlayer
import com.normetec.lite.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The channel object in the shared backend data; tests change its URL, and the original is
     * kept in sportsUrl.
     */
    private val sports = StandIn.server.data().channel(201)
    private val sportsUrl = sports.primaryUrl

    private var requestsBefore = 0

    @Before
    fun signIn() {
        StandIn.signIn(app)
        // Taken after sign-in, so served() ignores sign-in's own requests.
        requestsBefore = StandIn.requests().size
    }

    @After
    fun restore() {
        sports.primaryUrl = sportsUrl
        StandIn.makeUnpaid()
        destroyPlayers()
    }


    /**
     * Looks inside the info overlay only, so views with the same ids elsewhere in the layout are
     * not read.
     */
    private fun PlayerActivity.info(id: Int) =
        findViewById<View>(R.id.channelInfoContainer)!!.findViewById<TextView>(id)!!.text.toString()

    /**
     * Playing means the player is READY and neither the loading nor the error panel is shown.
     */
    private fun PlayerActivity.playing(): Boolean =
        ServiceLocator.exoPlayerManager.getPlayer()?.playbackState == Player.STATE_READY &&
            !shown(R.id.loadingContainer) && !shown(R.id.errorContainer)

    /** Whether this test's requests include one for [path]. */
    private fun served(path: String) = StandIn.requests().drop(requestsBefore).any { it.contains(path) }

    @Test
    fun unpaidSubscriberIsToldSubscriptionExpiredAndLoggedOut() {
        // Started without a channel number.
        startPlayer()

        assertTrue(Looping.until { ShadowToast.getTextOfLatestToast() == "Subscription expired" })
        // The channel list is requested before the expiry is reported.
        assertTrue(served("/api/v1/channels"))
        // The latest dialog must be an AlertDialog; its positive button leads to the login screen.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // peek leaves the start queued, so the condition can be read repeatedly while waiting.
        assertTrue(Looping.until { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name })
        val prefs = app.getSharedPreferences("normetec_secure_prefs", Context.MODE_PRIVATE)
        // The access token is cleared or removed.
        assertTrue(prefs.getString("access_token", null).isNullOrEmpty())
    }

    @Test
    fun paidSubscriberPlaysStartChannelWithInfoAndResumesItNextStart() {
        StandIn.makePaid()
        FakeDecoders.register()
        val controller = startPlayer(lcn = 201)
        val first = controller.get()

        assertTrue(Looping.until(30_000) { first.playing() })
        assertTrue(served("/api/v1/playback.php"))
        // The channel's stream URL is actually fetched from the backend, not only the playback
        // lookup.
        assertTrue(served(sportsUrl))
        assertEquals("201", first.info(R.id.tvLcnNumber))
        assertEquals("Fieldhouse Sports", first.info(R.id.tvChannelName))
        assertTrue(first.info(R.id.tvCategoryLanguage).startsWith("Sports"))
        // The first activity is fully torn down before the second one starts.
        controller.pause().stop().destroy()

        // No channel number given, yet 201 comes up again, so the last channel is remembered
        // across starts.
        val next = startPlayer().get()
        assertTrue(Looping.until(30_000) { next.playing() })
        assertEquals("201", next.info(R.id.tvLcnNumber))
    }

    @Test
    fun playbackErrorShowsMessageAndRetryPlaysChannelAgain() {
        StandIn.makePaid()
        FakeDecoders.register()
        // A picture where the playlist should be: the stream can't be parsed.
        sports.primaryUrl = sports.logoSmall
        val activity = startPlayer(lcn = 201).get()

        // The unparseable stream ends at the error panel, whose message names the format problem.
        assertTrue(Looping.until(30_000) { activity.shown(R.id.errorContainer) })
        assertTrue(activity.text(R.id.tvErrorMessage).startsWith("Invalid stream format"))

        // The URL is restored before Retry, so the retry has to look the channel up again to play.
        sports.primaryUrl = sportsUrl
        activity.findViewById<View>(R.id.btnRetry)!!.performClick()
        assertTrue(Looping.until(30_000) { activity.playing() })
        assertTrue(served(sportsUrl))
    }

    @Test
    fun automaticRetryAfterStreamFailureFetchesAndPlaysChannelAgain() {
        StandIn.makePaid()
        FakeDecoders.register()
        // Nothing listens on port 1: the connection fails.
        sports.primaryUrl = "http://127.0.0.1:1/ch201/index.m3u8"
        val activity = startPlayer(lcn = 201).get()

        // Waits until the player has taken the port-1 item, proving the broken URL was tried.
        assertTrue(Looping.until(30_000) {
            ServiceLocator.exoPlayerManager.getPlayer()?.currentMediaItem?.localConfiguration?.uri?.port == 1
        })
        // Restored without pressing Retry: playing again needs a retry of the screen's own that
        // picks up the new URL.
        sports.primaryUrl = sportsUrl
        assertTrue(Looping.until(30_000) { activity.playing() })
        assertTrue(served(sportsUrl))
    }

    @Test
    @Config(shadows = [UninitializedAudioTrack::class])
    fun audioOutputThatNeverStartsEndsAtTheErrorPanel() {
        StandIn.makePaid()
        FakeDecoders.register()
        val activity = startPlayer(lcn = 201).get()

        // 40 s is allowed, longer than the other waits, for the audio output to fail and the error
        // panel to show.
        assertTrue(Looping.until(40_000) { activity.shown(R.id.errorContainer) })
    }
}

/** The device's audio output, failing to start every time. */
@Implements(AudioTrack::class)
class UninitializedAudioTrack : ShadowAudioTrack() {
    /**
     * Every query of the track's state reports uninitialised.
     */
    @Implementation
    protected fun getState(): Int = AudioTrack.STATE_UNINITIALIZED
}
