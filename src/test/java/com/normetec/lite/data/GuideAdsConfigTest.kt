/*
 * Exercises the guide, overlay-ad and player-config paths against StandIn's server through
 * ServiceLocator's shared instances. Before each test the subscriber is made paid and signed in,
 * and after each test the subscription is set back to unpaid. The ad test reads the analytics
 * events the server logged, to see that impression and click calls arrive in order with their ids.
 * One test answers through an apiWith interceptor with bare JSON arrays, to check that the
 * repositories accept that shape.
 */
package com.normetec.lite.data

import android.content.Context
import com.normetec.lite.data.repository.AdRepository
import com.normetec.lite.data.repository.EpgRepository
import com.normetec.lite.di.ServiceLocator
import com.normetec.lite.player.PlayerConfigManager
import com.normetec.lite.testing.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GuideAdsConfigTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The order is paid first, then signed in, so every request carries the token of a subscriber
     * whose subscription is active.
     */
    @Before fun paid() { StandIn.makePaid(); StandIn.signIn(app) }
    @After fun unpaid() = StandIn.makeUnpaid()

    @Test
    fun guideForAChannelAndItsCurrentProgramme() = runBlocking {
        val epg = ServiceLocator.epgRepository
        val programmes = epg.getEpgForChannel(101).getOrThrow()
        assertTrue(programmes.size > 1)
        // A programme with a null channelId is accepted, so the check only rejects programmes that
        // belong to another channel.
        assertTrue(programmes.all { it.channelId == 101 || it.channelId == null })
        // The !! makes the test fail with an exception if there is no current programme.
        val now = epg.getCurrentProgram(101).getOrThrow()!!
        assertTrue(now.isLive)
        assertTrue(now.title in programmes.map { it.title })
    }

    @Test
    fun overlayAdsForAChannelWithImpressionAndClickTracking() = runBlocking {
        val ads = ServiceLocator.adRepository
        val found = ads.getChannelOverlayAds(201, "tv").getOrThrow()
        assertEquals(listOf(2), found.map { it.id })

        // Counting the events first lets the test look only at the ones these two calls add,
        // whatever earlier tests logged on the shared server.
        val before = StandIn.server.analyticsEvents().size
        ads.trackAdImpression(2, 201).getOrThrow()
        ads.trackAdClick(2, 201).getOrThrow()
        val events = StandIn.server.analyticsEvents().drop(before)
        assertEquals(listOf("ad_impression", "ad_click"), events.map { it.get("event").asString })
        assertTrue(events.all { it.get("ad_id").asInt == 2 && it.get("channel_id").asInt == 201 })
    }

    @Test
    fun adsGuideAndProgrammesOnNowAnsweredAsBareArrays() = runBlocking {
        // The path decides the body. The overlay-ads endpoint gets one ad with id 5, and every
        // other request, both guide calls included, gets one programme.
        val api = apiWith(app) { chain ->
            jsonResponse(chain.request(), 200, if (chain.request().url.encodedPath.endsWith("/channel_overlay_ads.php"))
                """[{"id":5}]""" else """[{"id":8,"channel_id":101,"title":"Morning"}]""")
        }
        assertEquals(listOf(5), AdRepository(api).getChannelOverlayAds(101, "tv").getOrThrow().map { it.id })
        assertEquals(listOf("Morning"), EpgRepository(api).getEpgForChannel(101).getOrThrow().map { it.title })
        assertEquals(listOf("Morning"), EpgRepository(api).getEpgNow(listOf(101)).getOrThrow().map { it.title })
    }

    @Test
    fun appConfigIsFetchedCachedAndRefreshed() = runBlocking {
        val config = ServiceLocator.playerConfigManager
        // Before any fetch the manager needs a refresh and reports Fill. After fetchFromServer it
        // reports Fit and config version 3.
        assertTrue(config.needsRefresh())
        assertEquals("Fill", config.defaultAspectRatio)

        assertTrue(config.fetchFromServer())
        assertFalse(config.needsRefresh())
        assertEquals(3L, config.getConfig().configVersion)
        assertEquals("Fit", config.defaultAspectRatio)

        // A new start reads the cached copy without asking the server.
        val requests = StandIn.requests().size
        // A second manager over the same preferences file has to give the cached Fit. The request
        // count must not change, which shows no call reached the server.
        val prefs = app.getSharedPreferences("normetec_player_config", Context.MODE_PRIVATE)
        val restarted = PlayerConfigManager(ServiceLocator.apiService, prefs)
        assertEquals("Fit", restarted.defaultAspectRatio)
        assertEquals(requests, StandIn.requests().size)

        // A copy older than six hours is stale and fetched again.
        prefs.edit().putLong("server_config_fetched_at", System.currentTimeMillis() - 7 * 3600_000L).commit()
        // The timestamp written just above is 7 × 3,600,000 ms = 25,200,000 ms in the past, so
        // needsRefresh turns true and a new fetch clears it.
        assertTrue(restarted.needsRefresh())
        assertTrue(restarted.fetchFromServer())
        assertFalse(restarted.needsRefresh())
    }
}
