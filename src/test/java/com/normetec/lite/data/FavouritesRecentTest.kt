/*
 * Checks that favourite and recent channels survive a new app start. Toggles and recent additions
 * go through ServiceLocator.channelRepository and are read back straight from PreferenceManager. A
 * repository fetched after ServiceLocator.init then has to return them as categories -2 and -3. A
 * second test builds a FavoriteRepository over apiWith and an in-memory Room database, to check
 * that a bare JSON array of favourites is accepted and that a toggle the server refuses changes
 * nothing locally.
 */
package com.normetec.lite.data

import androidx.room.Room
import com.normetec.lite.data.local.AppDatabase
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.data.repository.FavoriteRepository
import com.normetec.lite.di.ServiceLocator
import com.normetec.lite.testing.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavouritesRecentTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test, including a failing one, so the paid state set by makePaid does not
     * carry into the next test.
     */
    @After fun unpaid() = StandIn.makeUnpaid()

    @Test
    fun favouritesAndRecentChannelsAreKeptInPreferencesAcrossStarts() = runBlocking {
        StandIn.makePaid()
        StandIn.signIn(app)
        val repo = ServiceLocator.channelRepository
        repo.initializeChannels().getOrThrow()

        // toggleFavorite returns the new state: 301 turns on, 101 turns on, then 301 turns off
        // again, which leaves only 101.
        assertTrue(repo.toggleFavorite(301))
        assertTrue(repo.toggleFavorite(101))
        assertFalse(repo.toggleFavorite(301))
        // Adding 201 twice leaves a single entry, and the expected list is 201 then 102.
        repo.addToRecent(201)
        repo.addToRecent(102)
        repo.addToRecent(201)

        // A new PreferenceManager reads from storage, so these checks see what was written to
        // preferences, not the repository's own memory.
        assertEquals(setOf(101), PreferenceManager(app).getFavorites())
        assertEquals(listOf(201, 102), PreferenceManager(app).getRecentChannelsList())

        // Calling init again acts as a new app start, so the repository fetched next must rebuild
        // its state from preferences.
        ServiceLocator.init(app)
        val restarted = ServiceLocator.channelRepository
        restarted.initializeChannels().getOrThrow()
        assertTrue(restarted.isFavorite(101))
        assertEquals(listOf("Kestrel News 24"), restarted.getChannelsByCategory(-2).map { it.name })
        assertEquals(listOf(201, 102), restarted.getChannelsByCategory(-3).map { it.lcnNumber })
        // The 1 and the 2 equal the sizes of the favourites and recent lists checked on the two
        // lines above.
        assertEquals(listOf(12, 1, 2), restarted.getCategories().take(3).map { it.count })
    }

    @Test
    fun serverFavouritesAsABareArrayAndARefusedToggle() = runBlocking {
        // Only GET gets a success, and its body is a bare array rather than an object. Every other
        // method, the toggle's request included, gets a 500.
        val api = apiWith(app) { chain ->
            if (chain.request().method == "GET") jsonResponse(chain.request(), 200, "[101,301]")
            else jsonResponse(chain.request(), 500, "{}")
        }
        val repo = FavoriteRepository(api, Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().channelDao())
        repo.syncFavorites()
        assertEquals(setOf(101, 301), repo.favorites.value)
        // The refused toggle must not remove 101 locally, so the set is still the synced one.
        assertTrue(repo.toggleFavorite(101).isFailure)
        assertEquals(setOf(101, 301), repo.favorites.value)
    }
}
