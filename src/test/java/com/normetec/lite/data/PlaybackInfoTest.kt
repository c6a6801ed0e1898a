/*
 * Checks how ChannelRepository.getPlaybackInfo reads playback answers, and which URL
 * PlayerViewModel ends up with when switching channels. The first test uses StandIn's server as it
 * is. The others build a ChannelRepository over apiWith and an in-memory Room database, where the
 * interceptor either returns fixed JSON or passes the request on to the server. The view-model
 * tests step the main looper with Looping while polling playbackUrl, instead of blocking.
 */
package com.normetec.lite.data

import androidx.room.Room
import com.normetec.lite.data.local.AppDatabase
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.data.repository.ChannelRepository
import com.normetec.lite.data.repository.EpgRepository
import com.normetec.lite.di.ServiceLocator
import com.normetec.lite.testing.Looping
import com.normetec.lite.testing.StandIn
import com.normetec.lite.ui.player.PlayerViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class PlaybackInfoTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before fun paid() { StandIn.makePaid(); StandIn.signIn(app) }
    @After fun unpaid() = StandIn.makeUnpaid()

    @Test
    fun playbackUrlComesFromPlaybackPhp() = runBlocking {
        val info = ServiceLocator.channelRepository.getPlaybackInfo(201).getOrThrow()
        // The port comes from the running server, so the expected URLs are built from it rather
        // than written out.
        val base = "http://127.0.0.1:${StandIn.server.httpPort()}/media/ch201"
        assertEquals("$base/index.m3u8", info.url)
        assertEquals("$base/backup.m3u8", info.backupUrl)
        assertEquals("hls", info.streamType)
    }

    @Test
    fun aUrlUnderAFallbackKeyIsKeptWithTheRestOfTheAnswer() = runBlocking {
        // The answer has no url key, only stream_url and backup_url, with channel_id and
        // stream_type beside them. Both URLs are expected to be read from those keys.
        val api = apiWith(app) { chain ->
            jsonResponse(chain.request(), 200,
                """{"success":true,"data":{"channel_id":7,"stream_url":"http://127.0.0.1/s.m3u8","backup_url":"http://127.0.0.1/b.m3u8","stream_type":"hls"}}""")
        }
        val repo = ChannelRepository(api, Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().channelDao(),
            PreferenceManager(app))
        val info = repo.getPlaybackInfo(7).getOrThrow()
        assertEquals("http://127.0.0.1/s.m3u8", info.url)
        assertEquals("http://127.0.0.1/b.m3u8", info.backupUrl)
    }

    @Test
    fun anEmptyUrlFieldDoesNotHideTheUrlUnderAFallbackKey() = runBlocking {
        // Here url is present but empty, and getPlaybackInfo is expected to pass over it and use
        // stream_url.
        val api = apiWith(app) { chain ->
            jsonResponse(chain.request(), 200, """{"success":true,"data":{"url":"","stream_url":"http://127.0.0.1/s.m3u8"}}""")
        }
        val repo = ChannelRepository(api, Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().channelDao(),
            PreferenceManager(app))
        assertEquals("http://127.0.0.1/s.m3u8", repo.getPlaybackInfo(7).getOrThrow().url)
    }

    @Test
    fun aFailedPlaybackCallFallsBackToTheChannelsPrimaryUrl() {
        // Only playback.php fails with a 500. Every other request, the channel list included, goes
        // on to the server, so the channel data is real.
        val api = apiWith(app) { chain ->
            if (chain.request().url.encodedPath.endsWith("/playback.php")) jsonResponse(chain.request(), 500, "{}")
            else chain.proceed(chain.request())
        }
        val repo = ChannelRepository(api, Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().channelDao(),
            PreferenceManager(app))
        // The channels are loaded first, so the view model has channel 301 and its primary URL to
        // fall back on.
        runBlocking { repo.initializeChannels().getOrThrow() }
        val viewModel = PlayerViewModel(repo, EpgRepository(api))

        viewModel.switchChannel(301)

        // until gives up after its 15-second default and returns false, so the test fails rather
        // than hangs if no URL ever arrives.
        assertTrue(Looping.until { viewModel.playbackUrl.value != null })
        assertEquals("http://127.0.0.1:${StandIn.server.httpPort()}/media/ch301/index.m3u8", viewModel.playbackUrl.value)
    }

    @Test
    fun aQuickSecondSwitchKeepsItsChannelWhenTheFirstAnswersLast() {
        // Only the first playback.php request sleeps for a second, and getAndSet makes sure no
        // later request does.
        val first = AtomicBoolean(true)
        val api = apiWith(app) { chain ->
            if (chain.request().url.encodedPath.endsWith("/playback.php") && first.getAndSet(false)) Thread.sleep(1_000)
            chain.proceed(chain.request())
        }
        val repo = ChannelRepository(api, Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().channelDao(),
            PreferenceManager(app))
        runBlocking { repo.initializeChannels().getOrThrow() }
        val viewModel = PlayerViewModel(repo, EpgRepository(api))

        // The two switches run back to back. The request for 301 is held up, so the answer for 302
        // comes first and the answer for 301 comes about a second later.
        viewModel.switchChannel(301)
        viewModel.switchChannel(302)

        val ch302 = "http://127.0.0.1:${StandIn.server.httpPort()}/media/ch302/index.m3u8"
        assertTrue(Looping.until { viewModel.playbackUrl.value == ch302 })
        // This keeps stepping for 1.5 s, past the late answer for 301, so an overwritten URL or
        // channel would fail the two checks below.
        Looping.runFor(1_500)
        assertEquals(ch302, viewModel.playbackUrl.value)
        assertEquals(302, viewModel.currentChannel.value?.lcnNumber)
    }
}
