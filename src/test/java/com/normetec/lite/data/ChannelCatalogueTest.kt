package com.normetec.lite.data

import androidx.room.Room
import com.normetec.lite.data.local.AppDatabase
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.data.repository.ChannelRepository
import com.normetec.lite.di.ServiceLocator
import com.normetec.lite.testing.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChannelCatalogueTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before fun paid() { StandIn.makePaid(); StandIn.signIn(app) }
    @After fun unpaid() = StandIn.makeUnpaid()

    private fun channelRequests() = StandIn.requests().count { it.contains("/api/v1/channels") }

    @Test
    fun firstStartSyncsFromServerIntoRoomAndLaterStartsReadTheCache() = runBlocking {
        val before = channelRequests()
        val repo = ServiceLocator.channelRepository
        assertEquals(12, repo.initializeChannels().getOrThrow())
        assertTrue(StandIn.requests().last { it.contains("channels") }.startsWith("GET /api/v1/channels.php?action=list&page=1"))
        assertEquals(12, repo.channels.value.size)

        assertEquals("Khel Arena", repo.getByLcn(202)?.name)
        assertEquals(101, repo.getNext(601)?.lcnNumber)
        assertEquals(601, repo.getPrevious(101)?.lcnNumber)
        assertEquals(202, repo.searchByName("khel arena")?.lcnNumber)
        assertEquals(listOf("All", "Favorites", "Recent", "News", "Sports", "Movies", "Kids", "Music", "Entertainment"),
            repo.getCategories().map { it.name })
        assertEquals(listOf("English", "Hindi", "Telugu"), repo.getLanguages())

        // A new start of the app: the channels come from Room, without asking the server.
        val requestsAfterSync = channelRequests()
        ServiceLocator.init(app)
        assertEquals(12, ServiceLocator.channelRepository.initializeChannels().getOrThrow())
        assertEquals("Samachar Ek", ServiceLocator.channelRepository.getByLcn(102)?.name)
        assertEquals(requestsAfterSync, channelRequests())
        assertEquals(before + 1, requestsAfterSync)
    }

    @Test
    fun aFailingPageFallsBackToTheLiteEndpoints() = runBlocking {
        val prefs = PreferenceManager(app)
        // channels.php answers 500, as a failing page would.
        val api = apiWith(app) { chain ->
            if (chain.request().url.encodedPath.endsWith("/channels.php")) jsonResponse(chain.request(), 500, "{}")
            else chain.proceed(chain.request())
        }
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val repo = ChannelRepository(api, db.channelDao(), prefs)

        assertEquals(12, repo.initializeChannels().getOrThrow())
        assertTrue(StandIn.requests().last { it.contains("channels") }.startsWith("GET /api/v1/channels_lite.php"))
        assertTrue(repo.getByLcn(101)!!.primaryUrl!!.endsWith("/media/ch101/index.m3u8"))
        assertEquals(12, db.channelDao().getChannelCount())
    }
}
