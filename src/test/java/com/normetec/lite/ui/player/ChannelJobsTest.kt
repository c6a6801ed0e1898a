/*
 * Signs in as a paid subscriber with fake decoders, starts the player at a chosen channel number
 * and checks every channel change. A change counts only once the overlay number and the player's
 * ready media item both match the StandIn channel. The backend data object is shared and mutable,
 * so each channel's number and schedule are snapshotted when the instance is built and written
 * back after every test, and the players are destroyed. Key, swipe, row and chip helpers feed
 * input through the activity's own dispatch so its routing is exercised. served() looks only at
 * requests made since setup.
 */
package com.normetec.lite.ui.player

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.normetec.lite.R
import com.normetec.lite.di.ServiceLocator
import com.normetec.lite.testing.FakeDecoders
import com.normetec.lite.testing.Looping
import com.normetec.lite.testing.StandIn
import com.normetec.lite.testing.destroyPlayers
import com.normetec.lite.testing.startPlayer
import com.normetec.lite.testing.shown
import com.normetec.lite.testing.text
import com.normetec.stub.BackendData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * Changing channels, the channel lists, the guide and favourites on the player screen, driven by
 * remote keys, swipes and clicks as PlayerActivity routes them, for a paid subscriber.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class ChannelJobsTest {

    /**
     * JUnit builds a new instance for each test, so these snapshots are taken before that test's
     * setup or body can change anything.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val data = StandIn.server.data()
    /**
     * Each channel's number at construction, keyed by the channel object itself; restore() writes
     * these back.
     */
    private val lcns = data.channels.associateWith { it.lcnNumber }
    /**
     * toList copies the slots, so reassigning or emptying a schedule during a test leaves this
     * snapshot intact.
     */
    private val schedules = data.channels.associateWith { it.schedule.toList() }
    private var requestsBefore = 0

    @Before
    fun paidSubscriber() {
        // Order matters: sign in, make the account paid and register the decoders before any
        // player starts; the request count is taken last so setup's own requests are excluded.
        StandIn.signIn(app)
        StandIn.makePaid()
        FakeDecoders.register()
        requestsBefore = StandIn.requests().size
    }

    @After
    fun restore() {
        // Undoes the number swaps and emptied schedules that some tests make, so the next test
        // sees the original data.
        lcns.forEach { (channel, lcn) -> channel.lcnNumber = lcn }
        schedules.forEach { (channel, slots) -> channel.schedule = slots.toMutableList() }
        StandIn.makeUnpaid()
        destroyPlayers()
    }

    private fun start(lcn: Int): PlayerActivity {
        // Every test begins on a channel already playing, so later changes start from a known
        // state.
        val activity = startPlayer(lcn).get()
        activity.assertTuned(lcn)
        return activity
    }

    private fun channelAt(lcn: Int): BackendData.Channel = data.channels.first { it.lcnNumber == lcn }

    /** The overlay names channel [lcn] and the player plays that channel's stream. */
    private fun PlayerActivity.assertTuned(lcn: Int) {
        // Looks the channel up by its current number, so after a number swap it resolves to
        // whichever channel now holds that number.
        val url = channelAt(lcn).primaryUrl
        // Waits up to 30 s, because the stream must load and decode before the player reaches
        // READY.
        assertTrue("channel $lcn plays", Looping.until(30_000) {
            val player = ServiceLocator.exoPlayerManager.getPlayer()
            // Only the end of the URI string is compared, so primaryUrl just needs to be its
            // suffix.
            text(R.id.tvLcnNumber) == "$lcn" && player?.playbackState == Player.STATE_READY &&
                player.currentMediaItem?.localConfiguration?.uri.toString().endsWith(url)
        })
    }

    /**
     * Each code gets a down and an up event in turn, so pressing 3, 0, 2 enters the digits in that
     * order.
     */
    private fun PlayerActivity.press(vararg keyCodes: Int) = keyCodes.forEach {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
    }

    /** A vertical fling in the middle of the screen, upwards when [up]. */
    private fun PlayerActivity.swipe(up: Boolean) {
        // Horizontally centred; for a decor view 1080 pixels tall an upward swipe runs from y 756
        // to y 324, a downward one the reverse.
        val x = window.decorView.width / 2f
        val (from, to) = window.decorView.height.let { if (up) it * 0.7f to it * 0.3f else it * 0.3f to it * 0.7f }
        // All four events share one down time and span 40 ms, so the gesture reads as a fast
        // vertical fling.
        val t = SystemClock.uptimeMillis()
        listOf(
            MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0),
            MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0),
            MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, to, 0),
            MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, to, 0)
        ).forEach { dispatchTouchEvent(it) }
    }

    /** Closes the info overlay that each channel change shows, as Back does. */
    private fun PlayerActivity.closeOverlay() {
        press(KeyEvent.KEYCODE_BACK)
        // The overlay shown by each change would otherwise cover or take the next key.
        assertTrue(Looping.until { !shown(R.id.channelInfoContainer) })
    }

    /** The row views a RecyclerView shows, once laid out. */
    private fun PlayerActivity.rows(id: Int): List<View> {
        // Throws if the list is missing from the layout.
        val list = findViewById<RecyclerView>(id)!!
        // Gives the list 300 ms to lay out after a filter change; only children actually laid out
        // are returned.
        Looping.runFor(300)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun PlayerActivity.rowTexts(listId: Int, textId: Int) =
        rows(listId).map { it.findViewById<TextView>(textId).text.toString() }

    private fun PlayerActivity.clickRow(listId: Int, textId: Int, text: String) {
        // first throws if no row shows that text, which fails the test at once.
        rows(listId).first { it.findViewById<TextView>(textId).text.toString() == text }.performClick()
    }

    private fun PlayerActivity.chips(id: Int) =
        findViewById<ViewGroup>(id)!!.let { group -> (0 until group.childCount).map { group.getChildAt(it) as TextView } }

    private fun PlayerActivity.clickChip(id: Int, text: String) = chips(id).first { it.text.toString() == text }.performClick()

    /**
     * Substring match over this test's requests only.
     */
    private fun served(path: String) = StandIn.requests().drop(requestsBefore).any { it.contains(path) }

    @Test
    fun channelUpAndDownWrapAroundFromKeysAndSwipes() {
        // Starting on 601, the last number, checks wrapping in both directions.
        val tv = start(601)

        // Up from the last channel wraps to the first, 101; down from 101 wraps back to 601.
        tv.press(KeyEvent.KEYCODE_DPAD_UP)
        tv.assertTuned(101)
        tv.press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        tv.assertTuned(601)
        // DPAD down steps to the previous channel, 502, and channel up returns to 601; the DPAD
        // and channel keys move the same way.
        tv.press(KeyEvent.KEYCODE_DPAD_DOWN)
        tv.assertTuned(502)
        tv.press(KeyEvent.KEYCODE_CHANNEL_UP)
        tv.assertTuned(601)
        // An upward swipe acts like channel up and wraps 601 to 101; a downward one wraps back.
        tv.swipe(up = true)
        tv.assertTuned(101)
        tv.swipe(up = false)
        tv.assertTuned(601)
    }

    @Test
    fun typedChannelNumberPlaysThatChannelOrSaysNotAvailable() {
        val tv = start(101)

        // Digits first show in the number input, then tune once the three-digit number is
        // complete.
        tv.press(KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2)
        assertTrue(tv.shown(R.id.numberInputContainer))
        assertEquals("302", tv.text(R.id.tvNumberInput))
        tv.assertTuned(302)

        // An unknown number only shows a toast; the playing channel stays 302.
        tv.press(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9)
        assertTrue(Looping.until { ShadowToast.getTextOfLatestToast() == "Channel 999 not available" })
        assertEquals("302", tv.text(R.id.tvLcnNumber))
    }

    @Test
    fun okShowsChannelInfoWithGuideAndItHidesByItself() {
        val tv = start(101)
        // The overlay from the initial tune must hide first, so the one checked next is shown by
        // OK itself.
        assertTrue(Looping.until { !tv.shown(R.id.channelInfoContainer) })

        tv.press(KeyEvent.KEYCODE_DPAD_CENTER)

        assertTrue(tv.shown(R.id.channelInfoContainer))
        assertEquals("101", tv.text(R.id.tvLcnNumber))
        assertEquals("Kestrel News 24", tv.text(R.id.tvChannelName))
        // Category as given, then the language in upper case, joined by a bar.
        assertEquals("News | ENGLISH", tv.text(R.id.tvCategoryLanguage))
        // An empty star: the channel is not a favourite.
        assertEquals("☆", tv.text(R.id.tvFavoriteIcon))
        // Showing the info fetches that channel's guide.
        assertTrue(served("epg.php?channel_id=101"))
        // Current UTC time as zero-padded HH:mm, so plain string comparison orders the times;
        // first throws if no slot covers now.
        val now = LocalTime.now(ZoneOffset.UTC).toString().take(5)
        val onAir = channelAt(101).schedule.first { now >= it.start && now < it.end }
        // The Now line shows the current slot's title and the Next line that same slot's
        // description.
        assertEquals("▶ Now: ${onAir.title}", tv.text(R.id.tvNowPlaying))
        assertEquals("Next: ${onAir.description}", tv.text(R.id.tvNextProgram))

        // No key is pressed; the overlay must hide by itself within 8 s.
        assertTrue(Looping.until(8_000) { !tv.shown(R.id.channelInfoContainer) })
    }

    @Test
    fun sidebarListsCategoriesAndLanguagesPlaysRowAndSyncs() {
        val tv = start(101)
        tv.closeOverlay()

        // Left opens the sidebar; the three fixed lists come first, then the categories.
        tv.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(tv.shown(R.id.channelListContainer))
        assertEquals(
            listOf("ALL", "FAV", "RECENT", "NEWS", "SPORTS", "MOVIES", "KIDS", "MUSIC", "ENTERTAINMENT"),
            tv.rowTexts(R.id.rvCategories, R.id.tvCategoryName)
        )
        // A category filters the channel rows to that category alone.
        tv.clickRow(R.id.rvCategories, R.id.tvCategoryName, "ENTERTAINMENT")
        assertEquals(listOf("Lantern Entertainment"), tv.rowTexts(R.id.rvChannels, R.id.tvChannelName))

        // The language spinner is applied together with the ALL category; first throws if Hindi is
        // not offered.
        tv.clickRow(R.id.rvCategories, R.id.tvCategoryName, "ALL")
        val spinner = tv.findViewById<Spinner>(R.id.spinnerLanguage)!!
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Hindi" })
        // The filtered rows arrive after the selection, so this waits until they match exactly,
        // order included.
        assertTrue(Looping.until {
            tv.rowTexts(R.id.rvChannels, R.id.tvChannelName) == listOf("Samachar Ek", "Khel Arena", "Filmi Mahal", "Sangeet Dhun")
        })
        tv.clickRow(R.id.rvChannels, R.id.tvChannelName, "Khel Arena")
        // Clicking a row tunes that channel and closes the sidebar.
        tv.assertTuned(202)
        assertTrue(Looping.until { !tv.shown(R.id.channelListContainer) })

        tv.findViewById<View>(R.id.btnChannelList)!!.performClick()
        assertTrue(tv.shown(R.id.channelListContainer))
        // A sync is recognised by another channels.php request beyond the count taken just before
        // the click.
        val syncsBefore = StandIn.requests().count { it.contains("channels.php") }
        tv.findViewById<View>(R.id.btnSync)!!.performClick()
        assertTrue(Looping.until { StandIn.requests().count { it.contains("channels.php") } > syncsBefore })
    }

    @Test
    fun navigatorFiltersByChipsAndGoesToTypedNumberOrSaysNotFound() {
        val tv = start(101)

        // The guide key opens the navigator, whose category chips mirror the sidebar list.
        tv.press(KeyEvent.KEYCODE_GUIDE)
        assertTrue(tv.shown(R.id.channelNavigatorContainer))
        assertEquals(
            listOf("📺 All", "★ Favorites", "🕐 Recent", "📰 News", "⚽ Sports", "🎬 Movies", "👶 Kids", "🎵 Music", "🎭 Entertainment"),
            tv.chips(R.id.navCategoryChipsContainer).map { it.text.toString() }
        )
        // A category chip narrows the list; a language chip narrows it further within the chosen
        // category.
        tv.clickChip(R.id.navCategoryChipsContainer, "🎬 Movies")
        assertEquals(listOf("301", "302", "303"), tv.rowTexts(R.id.rvNavChannels, R.id.tvNavChLcn))
        tv.clickChip(R.id.navLanguageChipsContainer, "🇮🇳 Telugu")
        assertEquals(listOf("Chitram Talkies"), tv.rowTexts(R.id.rvNavChannels, R.id.tvNavChName))
        // The list title joins the category with the upper-cased language.
        assertEquals("Movies - TELUGU", tv.text(R.id.tvNavListTitle))

        // With the navigator open, digits go to its own number display instead of tuning directly.
        tv.press(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1)
        assertEquals("401", tv.text(R.id.tvNavNumDisplay))
        // Go tunes the typed number and closes the navigator.
        tv.findViewById<View>(R.id.navBtnGo)!!.performClick()
        tv.assertTuned(401)
        assertTrue(Looping.until { !tv.shown(R.id.channelNavigatorContainer) })

        // Reopened from the overlay's guide button and typed with on-screen buttons; 909 is not a
        // channel.
        tv.findViewById<View>(R.id.btnOverlayGuide)!!.performClick()
        assertTrue(tv.shown(R.id.channelNavigatorContainer))
        listOf(R.id.navBtn9, R.id.navBtn0, R.id.navBtn9).forEach { tv.findViewById<View>(it)!!.performClick() }
        tv.findViewById<View>(R.id.navBtnGo)!!.performClick()
        // An unknown number is reported in the display and the playing channel stays 401.
        assertEquals("NOT FOUND", tv.text(R.id.tvNavNumDisplay))
        assertEquals("401", tv.text(R.id.tvLcnNumber))

        // Green closes the navigator and C opens it again.
        tv.press(KeyEvent.KEYCODE_PROG_GREEN)
        assertTrue(Looping.until { !tv.shown(R.id.channelNavigatorContainer) })
        tv.press(KeyEvent.KEYCODE_C)
        assertTrue(tv.shown(R.id.channelNavigatorContainer))
    }

    @Test
    fun rightShowsChannelProgrammesOrSaysGuideUnavailable() {
        val tv = start(101)
        tv.closeOverlay()

        // Right opens the mini guide for the playing channel, filled once the guide request
        // returns.
        tv.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(tv.shown(R.id.miniEpgContainer))
        assertTrue(Looping.until { tv.rows(R.id.rvMiniEpg).isNotEmpty() })
        assertEquals("Kestrel News 24 — Program Guide", tv.text(R.id.tvEpgChannelName))
        val titles = channelAt(101).schedule.map { it.title }
        // Rows follow schedule order, compared over as many slots as rows were laid out.
        assertEquals(titles.take(tv.rows(R.id.rvMiniEpg).size), tv.rowTexts(R.id.rvMiniEpg, R.id.tvProgramTitle))

        // An emptied schedule makes the next channel's guide come back with no slots; restore()
        // puts it back.
        channelAt(102).schedule = mutableListOf()
        tv.press(KeyEvent.KEYCODE_BACK)
        assertTrue(Looping.until { !tv.shown(R.id.miniEpgContainer) })
        // Up steps from 101 to 102, the channel whose schedule was just emptied.
        tv.press(KeyEvent.KEYCODE_DPAD_UP)
        tv.assertTuned(102)
        tv.closeOverlay()
        tv.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(Looping.until { tv.text(R.id.tvEpgChannelName) == "Samachar Ek — Program guide unavailable" })
    }

    @Test
    fun favouriteToggleIsSavedStarredAndListedUnderFavorites() {
        val tv = start(201)

        // Red toggles the playing channel as a favourite and stores its number.
        tv.press(KeyEvent.KEYCODE_PROG_RED)
        assertTrue(Looping.until { tv.text(R.id.tvFavoriteIcon) == "⭐" })
        assertEquals(setOf(201), ServiceLocator.preferenceManager.getFavorites())
        // The star follows the channel: empty on 202, filled again on return to 201.
        tv.press(KeyEvent.KEYCODE_DPAD_UP)
        tv.assertTuned(202)
        assertEquals("☆", tv.text(R.id.tvFavoriteIcon))
        tv.press(KeyEvent.KEYCODE_DPAD_DOWN)
        tv.assertTuned(201)
        assertEquals("⭐", tv.text(R.id.tvFavoriteIcon))

        tv.closeOverlay()
        tv.press(KeyEvent.KEYCODE_DPAD_LEFT)
        // The FAV category lists only the stored favourite.
        tv.clickRow(R.id.rvCategories, R.id.tvCategoryName, "FAV")
        assertEquals(listOf("Fieldhouse Sports"), tv.rowTexts(R.id.rvChannels, R.id.tvChannelName))
        tv.press(KeyEvent.KEYCODE_BACK)
        assertTrue(Looping.until { !tv.shown(R.id.channelListContainer) })

        // The navigator's favourites chip lists the same channel and shows its favourite marker.
        tv.press(KeyEvent.KEYCODE_GUIDE)
        tv.clickChip(R.id.navCategoryChipsContainer, "★ Favorites")
        val rows = tv.rows(R.id.rvNavChannels)
        assertEquals(listOf("Fieldhouse Sports"), rows.map { it.findViewById<TextView>(R.id.tvNavChName).text.toString() })
        assertEquals(View.VISIBLE, rows.single().findViewById<View>(R.id.tvNavChFav).visibility)
        tv.press(KeyEvent.KEYCODE_BACK)
        assertTrue(Looping.until { !tv.shown(R.id.channelNavigatorContainer) })

        // OK reopens the info overlay, whose favourite button toggles the channel off and empties
        // the stored set.
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(tv.shown(R.id.channelInfoContainer))
        tv.findViewById<View>(R.id.btnOverlayFavorite)!!.performClick()
        assertTrue(Looping.until { tv.text(R.id.tvFavoriteIcon) == "☆" })
        assertEquals(emptySet<Int>(), ServiceLocator.preferenceManager.getFavorites())
    }

    @Test
    fun recentListsWatchedChannelsMostRecentFirst() {
        // Channels watched in order 501, 102 by number, then 103 by channel up.
        val tv = start(501)
        tv.press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2)
        tv.assertTuned(102)
        tv.press(KeyEvent.KEYCODE_DPAD_UP)
        tv.assertTuned(103)
        // Names of 103, 102 and 501: the most recent first.
        val watched = listOf("Vaarta Live", "Samachar Ek", "Tempo Music")

        tv.closeOverlay()
        tv.press(KeyEvent.KEYCODE_DPAD_LEFT)
        tv.clickRow(R.id.rvCategories, R.id.tvCategoryName, "RECENT")
        assertEquals(watched, tv.rowTexts(R.id.rvChannels, R.id.tvChannelName))
        tv.press(KeyEvent.KEYCODE_BACK)
        assertTrue(Looping.until { !tv.shown(R.id.channelListContainer) })

        tv.press(KeyEvent.KEYCODE_GUIDE)
        tv.clickChip(R.id.navCategoryChipsContainer, "🕐 Recent")
        // The navigator's recent chip gives the same list in the same order.
        assertEquals(watched, tv.rowTexts(R.id.rvNavChannels, R.id.tvNavChName))
    }

    @Test
    fun sidebarMarksPlayingChannelByIdWhenItsNumberDiffers() {
        // Channel numbers swapped: LCN 101 is the channel with id 102, and LCN 102 the one with id 101.
        data.channel(101).lcnNumber = 102
        data.channel(102).lcnNumber = 101
        val tv = start(101)
        tv.closeOverlay()

        tv.press(KeyEvent.KEYCODE_DPAD_LEFT)

        // Exactly one selected row, named after the channel with id 102, which now holds number
        // 101.
        val selected = tv.rows(R.id.rvChannels).filter { it.isSelected }
        assertEquals(listOf("Samachar Ek"), selected.map { it.findViewById<TextView>(R.id.tvChannelName).text.toString() })
    }
}
