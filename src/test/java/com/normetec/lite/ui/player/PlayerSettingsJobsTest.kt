/*
 * Exercises the player screen's side features for the signed-in StandIn account: voice search, the
 * profile panel and payment details, forced logouts, the settings rows and their dialogs, volume,
 * aspect and quality controls, Back across stacked panels, overlay ads and network speed. Most
 * tests start the player paid on channel 201 and wait until it is ready. The key, click,
 * settingRow, pick and press helpers each run the main looper for 100 ms so the activity's posted
 * work settles before the next assertion. Dialog helpers act on the latest shown AlertDialog, so
 * each step must follow the dialog the previous one opened.
 */
package com.normetec.lite.ui.player

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.TrafficStats
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.Player
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Issue 8: settings, profile, quality, sound, voice, ads and logout, through PlayerActivity. */
@RunWith(RobolectricTestRunner::class)
class PlayerSettingsJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val data = StandIn.server.data()
    /**
     * The subscriber record behind the sign-in email, used to check the profile's fields.
     */
    private val asha = data.subscriberByEmail(StandIn.EMAIL)
    private var requestsBefore = 0

    @Before
    fun signIn() {
        StandIn.signIn(app)
        // Taken after sign-in, so requests() counts only this test's calls.
        requestsBefore = StandIn.requests().size
    }

    @After
    fun restore() {
        StandIn.makeUnpaid()
        destroyPlayers()
    }

    /**
     * The account must be paid and the decoders registered before the player starts; the
     * controller is returned so a test can tear the activity down itself.
     */
    private fun startPaid(lcn: Int): ActivityController<PlayerActivity> {
        StandIn.makePaid()
        FakeDecoders.register()
        return startPlayer(lcn)
    }


    /**
     * A getter, so each use reads the current player; it throws if none exists.
     */
    private val player get() = ServiceLocator.exoPlayerManager.getPlayer()!!

    /**
     * Unlike the other player tests, only the loading panel is checked here, not the error panel.
     */
    private fun PlayerActivity.playing() = player.playbackState == Player.STATE_READY &&
        findViewById<View>(R.id.loadingContainer)!!.visibility != View.VISIBLE

    private fun PlayerActivity.key(code: Int) {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        Looping.runFor(100)
    }

    private fun PlayerActivity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        Looping.runFor(100)
    }

    /**
     * Matches rows by title text, skipping children with no title view; first throws if no row has
     * that title.
     */
    private fun PlayerActivity.settingRow(title: String) {
        findViewById<LinearLayout>(R.id.settingsItemsContainer)!!.children
            .first { it.findViewById<TextView>(R.id.tvSettingTitle)?.text == title }
            .performClick()
        Looping.runFor(100)
    }

    /**
     * The most recently shown dialog, cast to AlertDialog; the cast fails if the latest is another
     * kind.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * AlertDialog titles live in appcompat's alertTitle view.
     */
    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun AlertDialog.pick(index: Int) {
        // Builds a row view for the index and delivers an item click, so the dialog's list
        // listener runs as for a tap.
        listView.performItemClick(listView.adapter.getView(index, null, listView), index, index.toLong())
        Looping.runFor(100)
    }

    /**
     * The positive button unless another is named.
     */
    private fun AlertDialog.press(which: Int = DialogInterface.BUTTON_POSITIVE) {
        getButton(which).performClick()
        Looping.runFor(100)
    }

    /**
     * Fills the first EditText in the dialog's custom area; it runs no looper, so the caller
     * presses a button afterwards.
     */
    private fun AlertDialog.enter(text: String) {
        (findViewById<View>(androidx.appcompat.R.id.custom) as android.view.ViewGroup).children
            .filterIsInstance<android.widget.EditText>().first().setText(text)
    }

    private fun requests(path: String) = StandIn.requests().drop(requestsBefore).count { it.contains(path) }

    /**
     * The video height cap the track selector applies; the cast fails if the player uses another
     * selector.
     */
    private fun maxHeight() = (player.trackSelector as DefaultTrackSelector).parameters.maxVideoHeight

    private fun prefs() = app.getSharedPreferences("normetec_secure_prefs", Context.MODE_PRIVATE)

    /**
     * Uses peek, so the queued start stays for later checks.
     */
    private fun loginOpened() = Looping.until {
        shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name
    }

    @Test
    fun voiceSearchPlaysSpokenChannelOnce() {
        // Robolectric's SpeechRecognizer shadow stands in for the speech service.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "org.speech"; name = "org.speech.Service" } })
        val activity = startPaid(201).get()
        assertTrue(Looping.until(30_000) { activity.playing() })

        // V opens voice search and creates the recogniser whose results are fed below.
        activity.key(KeyEvent.KEYCODE_V)
        assertTrue(activity.shown(R.id.voiceSearchContainer))
        // Counted just before the spoken result, so only the tune it causes is compared.
        val before = requests("playback.php")
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Kestrel News 24"))
        })
        assertTrue(Looping.until(30_000) { activity.viewModel.currentChannel.value?.lcnNumber == 101 && activity.playing() })
        assertEquals("Kestrel News 24", activity.text(R.id.tvVoiceCommand))
        // Five more seconds pass, yet there is still exactly one playback request, so a result
        // tunes once; the panel hides by itself within that time.
        Looping.runFor(5_000)
        assertEquals(1, requests("playback.php") - before)
        assertFalse(activity.shown(R.id.voiceSearchContainer))

        // The blue key opens it again; a name no channel has is reported and nothing plays.
        activity.key(KeyEvent.KEYCODE_PROG_BLUE)
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Zzqx"))
        })
        Looping.runFor(200)
        // An unmatched name is reported in the status line and adds no playback request.
        assertEquals("✗ Channel not found", activity.text(R.id.tvListeningStatus))
        assertEquals(1, requests("playback.php") - before)

        // Closed and opened again before the error's (then a success's) own hide is due, the new search stays open.
        val reopen = { activity.key(KeyEvent.KEYCODE_V); Looping.runFor(300); activity.key(KeyEvent.KEYCODE_V); Looping.runFor(2_000) }
        reopen()
        assertTrue(activity.shown(R.id.voiceSearchContainer))
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Kestrel News 24"))
        })
        // A matched name is reported in the status line as found.
        assertEquals("✓ Found: Kestrel News 24", activity.text(R.id.tvListeningStatus))
        reopen()
        assertTrue(activity.shown(R.id.voiceSearchContainer))
    }

    @Test
    fun profileShowsAccountSubscriptionAndPaymentThenLogsOutToLogin() {
        val activity = startPaid(201).get()
        assertTrue(Looping.until(30_000) { activity.playing() })

        // The TV key opens the profile panel, filled from a single profile request.
        activity.key(KeyEvent.KEYCODE_TV)
        assertTrue(activity.shown(R.id.profileContainer))
        assertTrue(Looping.until { activity.text(R.id.tvSubscriptionPlan) == "Basic Monthly" })
        assertEquals(1, requests("profile.php"))
        assertEquals(asha.name, activity.text(R.id.tvProfileName))
        assertEquals(asha.email, activity.text(R.id.tvProfileEmail))
        assertEquals(asha.phone, activity.text(R.id.tvProfilePhone))
        assertEquals("ACTIVE", activity.text(R.id.tvSubscriptionStatus))
        assertEquals("Expires: ${asha.subscription.expiryDate}", activity.text(R.id.tvSubscriptionExpiry))
        // Only channels whose status is active are counted.
        assertEquals("${data.channels.count { it.status == "active" }} channels", activity.text(R.id.tvChannelCount))
        // The payment QR image is set after the profile arrives, so this waits for a drawable.
        assertTrue(Looping.until { activity.findViewById<ImageView>(R.id.ivPaymentQR)!!.drawable != null })
        assertTrue(activity.shown(R.id.layoutPaymentQR))
        assertEquals("Pay to: ${data.payment.payeeUpi}", activity.text(R.id.tvPaymentUPI))

        // The logout button asks first; confirming calls logout once, clears the token, opens
        // login and finishes the player.
        activity.click(R.id.btnLogoutProfile)
        dialog().press()
        assertTrue(loginOpened())
        assertEquals(1, requests("auth.php?action=logout"))
        assertTrue(prefs().getString("access_token", null).isNullOrEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unpaidSubscriberSeesExpiredPlanAndPaymentAndIsLoggedOutOnEachForcedReason() {
        val activity = startPlayer().get()
        assertTrue(Looping.until { ShadowToast.getTextOfLatestToast() == "Subscription expired" })

        // The profile is opened from its button even though the screen reported expiry.
        activity.click(R.id.btnProfile)
        assertTrue(Looping.until { activity.text(R.id.tvSubscriptionStatus) == "EXPIRED" })
        val price = data.plan(asha.subscription.planName).price
        // The amount is the plan price to two decimals after the rupee sign; a price of 199.0
        // reads ₹199.00.
        assertTrue(Looping.until { activity.text(R.id.tvPaymentAmount) == "₹${String.format("%.2f", price)}" })
        assertTrue(activity.shown(R.id.layoutPaymentQR))

        val reasons = mapOf(
            "com.normetec.lite.FORCE_LOGOUT" to "Logged out from another device",
            "com.normetec.lite.ACCOUNT_SUSPENDED" to "Account suspended",
            "com.normetec.lite.DEVICE_DEACTIVATED" to "Device deactivated",
        )
        // Each broadcast shows its own reason as a toast and a dialog titled Logout.
        for ((action, toast) in reasons) {
            LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(action))
            Looping.runFor(100)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals("Logout", dialog().title())
        }
        // Only the last dialog is confirmed, and it gives a single logout call.
        dialog().press()
        assertTrue(loginOpened())
        assertEquals(1, requests("auth.php?action=logout"))
        assertTrue(prefs().getString("access_token", null).isNullOrEmpty())
    }

    @Test
    fun settingsRowsApplyQualityAspectPinDialogsAndSleepTimerEndsPlayback() {
        val activity = startPaid(201).get()
        assertTrue(Looping.until(30_000) { activity.playing() })

        // Menu opens the settings panel, whose rows the steps below click by title.
        activity.key(KeyEvent.KEYCODE_MENU)
        assertTrue(activity.shown(R.id.settingsContainer))

        activity.settingRow("Video Quality")
        dialog().pick(2) // 720p HD
        // The choice caps the video height in the track selector and is stored as a preference.
        assertEquals(720, maxHeight())
        assertEquals("720p", ServiceLocator.preferenceManager.getQualityPreference())

        activity.settingRow("Audio Track")
        assertEquals("🔊 Audio Track", dialog().title())
        // The dialog offers the tracks of the playing stream; the first is picked.
        dialog().pick(0)

        activity.settingRow("Aspect Ratio")
        dialog().pick(2) // Zoom
        // The zoom choice is applied to the player view at once and stored.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.binding.playerView.resizeMode)
        assertEquals("Zoom", ServiceLocator.playerConfigManager.getAspectRatio())

        // Parental PIN: set, enter and change, enter the new one and remove.
        activity.settingRow("Parental Controls")
        // With no PIN set, the dialog sets the entered one; a wrong PIN later only shows a toast;
        // the right one opens a list of Change and Remove.
        dialog().apply { enter("1234"); press() }
        assertEquals("1234", ServiceLocator.preferenceManager.getParentalPin())
        activity.settingRow("Parental Controls")
        dialog().apply { enter("9999"); press() }
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast())
        activity.settingRow("Parental Controls")
        dialog().apply { enter("1234"); press() }
        dialog().pick(0) // Change PIN
        dialog().apply { enter("5678"); press() }
        assertEquals("5678", ServiceLocator.preferenceManager.getParentalPin())
        activity.settingRow("Parental Controls")
        dialog().apply { enter("5678"); press() }
        dialog().pick(1) // Remove PIN
        // Removing stores an empty PIN.
        assertEquals("", ServiceLocator.preferenceManager.getParentalPin())

        // Debug and network statistics come from the playing stream's formats.
        val video = player.videoFormat!!
        activity.settingRow("Stream Debug Info")
        // The debug dialog reports the video format's width and height joined by ×.
        assertTrue(dialog().message().contains("Resolution: ${video.width}×${video.height}"))
        dialog().press(DialogInterface.BUTTON_NEGATIVE)
        activity.settingRow("Network Statistics")
        // Both statistics dialogs are closed with their negative button.
        assertTrue(dialog().message().contains("Player State: READY"))
        dialog().press(DialogInterface.BUTTON_NEGATIVE)
        // Each information row opens a dialog with its own title, closed with the positive button.
        for ((row, title) in listOf("About Nimbus+ Go" to "ℹ️ About Nimbus+ Go",
                "Help & Support" to "❓ Help & Controls", "Terms & Privacy" to "📋 Terms & Privacy")) {
            activity.settingRow(row)
            assertEquals(title, dialog().title())
            dialog().press()
        }

        // Sleep timer: after 15 minutes the volume fades, then playback stops and the player closes.
        activity.settingRow("Sleep Timer")
        dialog().pick(1)
        // idleFor moves the main looper's clock on, running every task due within that span.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMinutes(15))
        // 15 min 5 s in, the volume is partly faded, between 0.5 and 0.9, and the screen is still
        // open.
        looper.idleFor(Duration.ofSeconds(5))
        assertTrue(player.volume in 0.5f..0.9f)
        assertFalse(activity.isFinishing)
        // 20 s later, 15 min 25 s in all, playback has stopped with the player IDLE and the screen
        // finishing.
        looper.idleFor(Duration.ofSeconds(20))
        assertTrue(activity.isFinishing)
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun settingsLogoutEndsSessionAndOpensLogin() {
        val activity = startPaid(201).get()
        assertTrue(Looping.until(30_000) { activity.playing() })

        activity.click(R.id.btnSettingsTop)
        activity.settingRow("Logout")
        // The second confirmation is opened by the first one's positive button, so each press acts
        // on the newest dialog.
        dialog().press() // Are you sure?
        dialog().press() // Logging out will stop playback
        assertTrue(loginOpened())
        assertEquals(1, requests("auth.php?action=logout"))
        assertTrue(prefs().getString("access_token", null).isNullOrEmpty())
    }

    @Test
    fun volumeQualityAspectPlayPauseHelpBackAndExit_volumeAndAspectRestoredNextStart() {
        val controller = startPaid(201)
        val activity = controller.get()
        assertTrue(Looping.until(30_000) { activity.playing() })

        // Two steps down read 90%, and one step up after mute reads 95%, so a step is five points
        // and unmuting resumes from the level before mute.
        activity.key(KeyEvent.KEYCODE_VOLUME_DOWN)
        activity.key(KeyEvent.KEYCODE_VOLUME_DOWN)
        assertTrue(activity.shown(R.id.volumeBarContainer))
        assertEquals("90%", activity.text(R.id.tvVolumePercent))
        assertEquals(0.9f, player.volume, 0.001f)
        activity.key(KeyEvent.KEYCODE_VOLUME_MUTE)
        assertEquals("Muted", activity.text(R.id.tvVolumePercent))
        assertEquals(0f, player.volume)
        activity.key(KeyEvent.KEYCODE_VOLUME_UP)
        assertEquals("95%", activity.text(R.id.tvVolumePercent))

        // A downward drag on the right half turns the volume down.
        val root = activity.binding.root
        // A point at three quarters of the width, starting 40% down the screen.
        val x = root.width * 0.75f
        val y0 = root.height * 0.4f
        val t = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0))
        // Ten moves of 2% of the height each, 20 ms apart, drag 20% of the height downward before
        // the up event at 400 ms.
        for (i in 1..10) activity.dispatchTouchEvent(
            MotionEvent.obtain(t, t + i * 20L, MotionEvent.ACTION_MOVE, x, y0 + i * root.height * 0.02f, 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y0 + root.height * 0.2f, 0))
        Looping.runFor(100)
        assertTrue(ServiceLocator.preferenceManager.getVolume() < 95)
        // The level the drag left is kept to compare after the next start.
        val saved = ServiceLocator.preferenceManager.getVolume()

        // A long press steps the aspect ratio.
        val before = activity.binding.playerView.resizeMode
        val t2 = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(t2, t2, MotionEvent.ACTION_DOWN, x, y0, 0))
        // Held 800 ms without moving, so the touch counts as a long press.
        Looping.runFor(800)
        activity.dispatchTouchEvent(MotionEvent.obtain(t2, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y0, 0))
        Looping.runFor(100)
        val aspect = ServiceLocator.playerConfigManager.getAspectRatio()
        assertTrue(aspect.isNotEmpty())
        // An unchanged resize mode is accepted only when the stored aspect is Stretch.
        assertTrue(activity.binding.playerView.resizeMode != before || aspect == "Stretch")

        // Quality overlay from the yellow key.
        activity.key(KeyEvent.KEYCODE_PROG_YELLOW)
        assertTrue(activity.shown(R.id.qualitySelectorContainer))
        activity.click(R.id.btnQuality480p)
        // Picking 480p caps the video height at 480, is stored, and the selector then closes by
        // itself.
        assertEquals(480, maxHeight())
        assertEquals("480p", ServiceLocator.preferenceManager.getQualityPreference())
        assertTrue(Looping.until { !activity.shown(R.id.qualitySelectorContainer) })

        // Play/pause.
        assertTrue(Looping.until { player.isPlaying })
        activity.key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertFalse(player.playWhenReady)
        activity.key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertTrue(player.playWhenReady)

        // Back closes panels topmost first: quality selector (from the overlay's button), help,
        // profile, settings; then it asks to exit.
        activity.key(KeyEvent.KEYCODE_MENU)
        activity.key(KeyEvent.KEYCODE_BOOKMARK)
        activity.key(KeyEvent.KEYCODE_HELP)
        activity.click(R.id.btnOverlayQuality)
        val order = listOf(R.id.qualitySelectorContainer, R.id.shortcutsHelpContainer, R.id.profileContainer, R.id.settingsContainer)
        for ((i, id) in order.withIndex()) {
            // Before each Back the panel being closed and every panel under it are still shown.
            assertTrue(order.drop(i).all { activity.shown(it) })
            activity.key(KeyEvent.KEYCODE_BACK)
            assertTrue(Looping.until { !activity.shown(id) })
        }
        // Presses Back at most twice, stopping once a new dialog has been shown.
        val dialogs = ShadowDialog.getShownDialogs().size
        repeat(2) { if (ShadowDialog.getShownDialogs().size == dialogs) activity.key(KeyEvent.KEYCODE_BACK) }
        assertEquals("Exit NormeTec+", dialog().title())
        // Confirming the exit dialog finishes the activity, which is then fully torn down.
        dialog().press()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()

        val next = startPlayer().get()
        Looping.runFor(500)
        // The new player starts at the saved level as a fraction, and the new view keeps the old
        // resize mode.
        assertEquals(saved / 100f, player.volume, 0.001f)
        assertEquals(activity.binding.playerView.resizeMode, next.binding.playerView.resizeMode)
    }

    @Test
    @Config(shadows = [CountingTrafficStats::class])
    fun channelAdsShowTrackAndOpenLink_networkSpeedsShown() {
        // The leanback feature makes the device count as a TV.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        // The banner with id 2 is set to open a link; finally puts back its channel action and
        // clears the link.
        val banner = data.overlayAds.first { it.id == 2 }
        banner.clickAction = "open_url"
        banner.clickUrl = "https://example.org/offer"
        try {
            val activity = startPaid(201).get()
            val container = activity.findViewById<android.widget.FrameLayout>(R.id.adBannerContainer)!!
            // The banner shows as an image in the ad container.
            assertTrue(Looping.until(30_000) { container.visibility == View.VISIBLE && container.getChildAt(0) is ImageView })
            // Shown and clicked banners are each reported to analytics with their ad id.
            assertTrue(Looping.until { StandIn.server.analyticsEvents().any { it["event"].asString == "ad_impression" && it["ad_id"].asInt == 2 } })
            container.getChildAt(0).performClick()
            assertTrue(Looping.until { StandIn.server.analyticsEvents().any { it["event"].asString == "ad_click" && it["ad_id"].asInt == 2 } })
            val opened = shadowOf(app).nextStartedActivity
            // The click starts a view intent for the banner's link.
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://example.org/offer", opened.dataString)
            // With no app that opens the link, the click is still tracked and the screen stays.
            fun clicks() = StandIn.server.analyticsEvents().count { it["event"].asString == "ad_click" }
            val before = clicks()
            // checkActivities(true) makes starting an activity that nothing resolves throw, as on
            // a device with no browser.
            shadowOf(app).checkActivities(true)
            container.getChildAt(0).performClick()
            assertTrue(Looping.until { clicks() == before + 1 })
            // Turned off again so later starts are not checked.
            shadowOf(app).checkActivities(false)

            // After a channel change the ticker of the new channel shows.
            activity.key(KeyEvent.KEYCODE_CHANNEL_DOWN)
            val ticker = data.overlayAds.first { it.id == 1 }.textContent
            assertTrue(Looping.until(30_000) { (container.getChildAt(0) as? TextView)?.text == ticker })

            // The network statistics overlay shows the collector's speeds and the data received.
            assertTrue(Looping.until { activity.text(R.id.tvDownSpeed) == "1.0 Mbps" })
            // Data received is shown with a KB or MB unit.
            assertTrue(Looping.until { activity.text(R.id.tvDataUsage).matches(Regex("📊 [0-9.]+ (KB|MB)")) })
        } finally {
            banner.clickAction = "open_channel"
            banner.clickUrl = null
        }
    }
}

/** The device's traffic counters, which Robolectric lacks: 131 kB received per second (about 1 Mbps). */
@Implements(TrafficStats::class)
class CountingTrafficStats {
    companion object {
        /**
         * Only the growth between two reads matters: 131 bytes for each millisecond passed.
         */
        @JvmStatic @Implementation
        fun getTotalRxBytes(): Long = System.currentTimeMillis() * 131

        @JvmStatic @Implementation
        fun getTotalTxBytes(): Long = 0
    }
}
