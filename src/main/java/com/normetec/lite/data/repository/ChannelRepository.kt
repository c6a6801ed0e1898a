/*
 * Keeps an in-memory index of channels keyed by LCN and by id, filled from the Room table and
 * refreshed page by page from the server, and answers lookup, zapping, search, category, favorite
 * and recent queries from those maps. initializeChannels loads the DAO rows and the saved
 * favorites and recents, and it calls syncFromServer only when nothing was cached. syncFromServer
 * replaces the DAO rows and the maps on the first page that yields channels, then adds each later
 * page. After each rebuild of the LCN map and after each synced page, a sorted list is published
 * on the channels StateFlow. Playback URLs are fetched on demand and read from several accepted
 * JSON shapes.
 */
package com.normetec.lite.data.repository

import android.util.Log
import com.normetec.lite.data.api.ApiService
import com.normetec.lite.data.api.PlaybackInfo
import com.normetec.lite.data.api.PlaybackRequest
import com.normetec.lite.data.local.CachedChannel
import com.normetec.lite.data.local.ChannelDao
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.data.local.toModel
import com.normetec.lite.data.model.Channel
import com.normetec.lite.data.model.Pagination
import com.normetec.lite.utils.Constants
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One shared instance, so the maps, favorites and recents below are seen by every class that
 * injects it.
 */
@Singleton
class ChannelRepository @Inject constructor(
    private val apiService: ApiService,
    private val channelDao: ChannelDao,
    private val prefs: PreferenceManager
) {
    // In-memory hot cache for O(1) access
    private val lcnMap = ConcurrentHashMap<Int, CachedChannel>()
    /**
     * Channels sharing an LCN all stay here but only the last one stays in lcnMap. For example,
     * ids 5 and 7 both on LCN 101 leave lcnMap[101] pointing at id 7, so id 5 can be reached only
     * through getById, because the listing and search methods read lcnMap.values.
     */
    private val idMap = ConcurrentHashMap<Int, CachedChannel>()
    /**
     * Per-category lists sorted by LCN, rebuilt after a full Room load and at the end of a sync
     * that brought channels; null category ids get no entry.
     */
    private val categoryChannels = ConcurrentHashMap<Int, List<CachedChannel>>()
    /**
     * Holds channel ids, not LCNs, and is written back to PreferenceManager on every toggle.
     */
    private val favoriteIds = mutableSetOf<Int>()
    /**
     * Holds LCN numbers with index 0 as the newest; addToRecent keeps it free of duplicates and
     * within the configured size.
     */
    private val recentLcns = mutableListOf<Int>() // Most recent first
    
    /**
     * Set once the maps hold channels from Room or from a sync that returned data, after which
     * initializeChannels returns the current size without reloading anything.
     */
    private var isInitialized = false
    /**
     * While true, a second syncFromServer call returns the current count instead of starting
     * another fetch; the finally block clears it.
     */
    private var isSyncing = false
    
    // Expose as StateFlow for UI updates
    private val _channels = MutableStateFlow<List<Channel>>(emptyList())
    /**
     * Read-only view for the UI; every assignment to _channels replaces the whole sorted list.
     */
    val channels: StateFlow<List<Channel>> = _channels.asStateFlow()
    
    /**
     * Initialize hot cache from Room database
     * Should be called once at app startup
     */
    suspend fun initializeChannels(): Result<Int> = withContext(Dispatchers.IO) {
        try {
            // This early return also skips reloading favorites and recents from preferences.
            if (isInitialized) return@withContext Result.success(lcnMap.size)
            
            // Load from Room first (fast)
            val cachedChannels = channelDao.getAllChannels()
            // With an empty table the maps stay empty and the StateFlow is not touched, which
            // makes the branch below start a server sync.
            if (cachedChannels.isNotEmpty()) {
                buildHashMaps(cachedChannels)
                isInitialized = true
                Log.i("ChannelRepo", "Loaded ${cachedChannels.size} channels from cache")
                
                // Initialize StateFlow with sorted channels immediately
                _channels.value = getAllChannelsSorted()
            }
            
            // Load favorites and recent
            favoriteIds.clear()
            // Favorites and recents are replaced from preferences whether or not Room had
            // channels.
            favoriteIds.addAll(prefs.getFavorites())
            recentLcns.clear()
            recentLcns.addAll(prefs.getRecentChannelsList())
            
            // Sync from server if cache is empty
            if (lcnMap.isEmpty()) {
                // Awaited here so the count returned below includes synced channels; the sync's
                // own Result is not inspected, so the outcome is read from lcnMap.size.
                syncFromServer()
            } else {
                // Async refresh in background
                GlobalScope.launch(Dispatchers.IO) {
                }
            }
            
            // The count is the number of distinct LCNs, which can be lower than the number of rows
            // when LCNs repeat.
            Result.success(lcnMap.size)
        } catch (e: Exception) {
            Log.e("ChannelRepo", "Initialization failed", e)
            // Errors from the DAO or from preferences are returned as a failure instead of being
            // thrown to the caller.
            Result.failure(e)
        }
    }
    
    /**
     * Sync channels from server, falling back across multiple endpoints
     */
    suspend fun syncFromServer(): Result<Int> = withContext(Dispatchers.IO) {
        // Overlapping calls share one fetch; the guard returns whatever is already indexed.
        if (isSyncing) return@withContext Result.success(lcnMap.size)
        isSyncing = true
        Log.d("ChannelRepo", "Starting channel sync from server...")

        try {
            var page = 1
            var hasMorePages = true
            var totalSynced = 0
            // Makes the wipe of Room and the maps happen at most once, and only when a page has
            // actually delivered channels, so a sync that gets nothing keeps the old cache.
            var clearedCache = false

            // Tried in this order for every page; the first endpoint that yields a non-empty list
            // wins that page, so different pages may come from different endpoints.
            val endpointsToTry = listOf("channels.php", "channels_lite.php", "channels_simple.php")
            val gson = Gson()

            while (hasMorePages) {
                Log.d("ChannelRepo", "Fetching page $page...")
                // Stays false unless some endpoint produced channels for this page.
                var pageSuccess = false
                
                for (endpoint in endpointsToTry) {
                    try {
                        val response = apiService.getChannelsDynamic(
                            url = endpoint, 
                            action = "list", 
                            page = page, 
                            perPage = Constants.CHANNELS_PER_PAGE
                        )
                        
                        if (response.isSuccessful && response.body() != null) {
                            val body = response.body()!!
                            
                            // Robust response handling for different API formats
                            var channelList: List<Channel> = emptyList()
                            var paginationJson: JsonElement? = null
                            
                            // Accepted shapes are a bare array, an object whose data object holds
                            // a data array and pagination, or an object holding an array under one
                            // of the common keys below with a root-level pagination; anything else
                            // leaves the list empty.
                            when {
                                body.isJsonArray -> {
                                    channelList = gson.fromJson<List<Channel>>(body, object : TypeToken<List<Channel>>() {}.type) ?: emptyList()
                                }
                                body.isJsonObject -> {
                                    val jsonObj = body.asJsonObject
                                    
                                    // Try nested "data" first
                                    if (jsonObj.has("data") && jsonObj.get("data").isJsonObject) {
                                        val dataObj = jsonObj.getAsJsonObject("data")
                                        if (dataObj.has("data") && dataObj.get("data").isJsonArray) {
                                            channelList = gson.fromJson<List<Channel>>(dataObj.get("data"), object : TypeToken<List<Channel>>() {}.type) ?: emptyList()
                                            // Pagination is taken from beside the nested array,
                                            // not from the root.
                                            paginationJson = dataObj.get("pagination")
                                        }
                                    }
                                    
                                    // This also runs when the nested data array was present but
                                    // empty, and in that case it replaces paginationJson with the
                                    // root-level pagination.
                                    if (channelList.isEmpty()) {
                                        // Try common keys
                                        val targetKey = listOf("data", "channels", "list", "streams").firstOrNull { 
                                            jsonObj.has(it) && jsonObj.get(it).isJsonArray 
                                        }
                                        
                                        if (targetKey != null) {
                                            channelList = gson.fromJson<List<Channel>>(jsonObj.get(targetKey), object : TypeToken<List<Channel>>() {}.type) ?: emptyList()
                                        }
                                        
                                        paginationJson = jsonObj.get("pagination")
                                    }
                                }
                            }
                            
                            // An empty list is treated like a failed request, and the loop moves
                            // on to the next endpoint.
                            if (channelList.isNotEmpty()) {
                                if (!clearedCache) {
                                    // Old rows are deleted before the first insert, so later pages
                                    // add to what page one wrote.
                                    channelDao.deleteAllChannels()
                                    lcnMap.clear()
                                    idMap.clear()
                                    clearedCache = true
                                }

                                // Entries without an id are dropped here.
                                val cachedChannels = channelList.mapNotNull { channel -> channel.toCachedChannel() }
                                Log.i("ChannelRepo", "Syncing ${cachedChannels.size} channels from $endpoint")
                                
                                channelDao.insertChannels(cachedChannels)
                                
                                cachedChannels.forEach { cached ->
                                    lcnMap[cached.lcnNumber] = cached
                                    idMap[cached.id] = cached
                                }
                                
                                // Counts the parsed list, including entries that were dropped for
                                // lacking an id.
                                totalSynced += channelList.size
                                // Published after every page, so the UI sees the list grow during
                                // a multi-page sync.
                                _channels.value = getAllChannelsSorted()
                                
                                var currentPagination: Pagination? = null
                                // With no pagination object, currentPagination stays null and the
                                // sync ends after this page.
                                if (paginationJson != null && paginationJson.isJsonObject) {
                                    currentPagination = gson.fromJson(paginationJson, Pagination::class.java)
                                }
                                
                                // Continue while more pages exist, capped at 10000 channels
                                hasMorePages = currentPagination?.hasMorePages() == true && totalSynced < Constants.MAX_CHANNELS_CACHE
                                // Once the cap of MAX_CHANNELS_CACHE synced channels is reached,
                                // the loop stops even if the pagination reports more pages; the
                                // break skips the remaining endpoints for this page.
                                pageSuccess = true
                                break
                            }
                        }
                    } catch (e: Exception) {
                        // Network, parsing and DAO errors for one endpoint are logged and
                        // swallowed so the next endpoint is tried.
                        Log.e("ChannelRepo", "Endpoint $endpoint failed: ${e.message}")
                    }
                }
                
                // If page 3 fails on all endpoints, the loop stops but pages 1 and 2 stay in Room
                // and in the maps.
                if (!pageSuccess) {
                    Log.e("ChannelRepo", "All endpoints failed for page $page. Stopping sync.")
                    hasMorePages = false
                } else {
                    page++
                }
            }

            // With zero synced channels nothing was cleared, so the previous cache and count
            // remain.
            if (totalSynced > 0) {
                Log.i("ChannelRepo", "Channel sync complete: $totalSynced channels loaded")
                // The category map is rebuilt only once, after the last page, not per page.
                rebuildCategoryMap()
                isInitialized = true
                Result.success(totalSynced)
            } else {
                Log.w("ChannelRepo", "Channel sync finished with 0 channels. Preserving cache.")
                Result.success(lcnMap.size)
            }
        } catch (e: Exception) {
            Log.e("ChannelRepo", "Channel sync failed with exception", e)
            Result.failure(e)
        } finally {
            // Runs on success and on failure, so a failed sync never blocks later ones.
            isSyncing = false
        }
    }
    
    /**
     * Get playback info for a channel
     */
    suspend fun getPlaybackInfo(
        channelId: Int,
        quality: String? = "auto"
    ): Result<PlaybackInfo> = withContext(Dispatchers.IO) {
        try {
            // A missing device id is replaced by a fixed default, and a null quality becomes auto.
            val deviceId = prefs.getDeviceId()
            
            val request = PlaybackRequest(
                channelId = channelId,
                deviceId = deviceId ?: "android-native-lite",
                quality = quality ?: "auto"
            )
            
            val response = apiService.getPlaybackInfo(request)
            
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    val gson = Gson()
                    
                    // 1. If it's a direct string (simple playback tokens)
                    if (body.isJsonPrimitive && body.asJsonPrimitive.isString) {
                        // A bare JSON string body is taken as the URL itself.
                        return@withContext Result.success(PlaybackInfo(url = body.asString, channelId = channelId))
                    }
                    
                    // 2. If it's a JSON object, check for data field or direct URL
                    if (body.isJsonObject) {
                        // A data key is used whenever present, even if it holds a number or null;
                        // without it the root object is examined. A null data value matches
                        // neither branch and ends in failure.
                        val jsonRoot = body.asJsonObject
                        
                        // Check for nested "data" field
                        val dataElement = if (jsonRoot.has("data")) jsonRoot.get("data") else jsonRoot
                        
                        // If "data" is a direct string
                        if (dataElement.isJsonPrimitive && dataElement.asJsonPrimitive.isString) {
                            // A data field holding a plain string is taken as the URL.
                            val url = dataElement.asString
                            Log.d("ChannelRepo", "Found direct URL string in data: $url")
                            return@withContext Result.success(PlaybackInfo(url = url, channelId = channelId))
                        }
                        
                        // If "data" or root is a playback info object
                        if (dataElement.isJsonObject) {
                            val dataObj = dataElement.asJsonObject
                            val urlKeys = listOf("url", "manifest_url", "stream_url", "link", "token", "manifest")
                            // This picks the first candidate key holding a non-empty primitive. It is
                            // used only when Gson's own url field comes out null or empty.
                            val matchingKey = urlKeys.firstOrNull { dataObj.has(it) && dataObj.get(it).isJsonPrimitive && dataObj.get(it).asString.isNotEmpty() }
                            
                            // Gson fills any matching PlaybackInfo fields from the object; the
                            // null check covers a null result.
                            var playInfo = gson.fromJson(dataObj, PlaybackInfo::class.java)
                            var finalUrl = playInfo?.url
                            
                            // For example, an object with stream_url x and no url gives
                            // playInfo.url as null, matchingKey as stream_url, and finalUrl as x.
                            if (finalUrl.isNullOrEmpty() && matchingKey != null) {
                                finalUrl = dataObj.get(matchingKey).asString
                            }
                            
                            if (!finalUrl.isNullOrEmpty()) {
                                Log.d("ChannelRepo", "Found playback info at $channelId using key: ${matchingKey ?: "url"}")
                                // copy keeps the other fields Gson parsed and swaps in the
                                // resolved URL; the log shows url when no candidate key matched.
                                return@withContext Result.success(playInfo?.copy(url = finalUrl) ?: PlaybackInfo(url = finalUrl, channelId = channelId))
                            }
                        }
                    }
                }
                
                // Reached for a null body, an array, a number, or an object with no usable URL.
                Log.w("ChannelRepo", "Could not parse playback info from response: $body")
                Result.failure(Exception("Could not parse playback info from response"))
            } else {
                // Non-2xx responses become a failure that carries the HTTP code.
                Log.e("ChannelRepo", "Playback API HTTP error: ${response.code()} for channel $channelId")
                Result.failure(Exception("Playback API HTTP error: ${response.code()}"))
            }
        } catch (e: Exception) {
            Log.e("ChannelRepo", "Error fetching playback info", e)
            Result.failure(e)
        }
    }
    
    /**
     * O(1) lookup by LCN number
     */
    fun getByLcn(lcn: Int): Channel? = lcnMap[lcn]?.toModel()
    
    /**
     * O(1) lookup by channel ID
     */
    fun getById(id: Int): Channel? = idMap[id]?.toModel()
    
    /**
     * Next channel by LCN, wrapping to the first
     */
    fun getNext(currentLcn: Int): Channel? {
        // Keys are sorted on every call. With LCNs 101, 102 and 105, current 105 is last and wraps
        // to 101; an LCN not in the map, such as 103, gives index -1 and also returns 101. An
        // empty map returns null.
        val lcnList = lcnMap.keys.sorted()
        val index = lcnList.indexOf(currentLcn)
        val nextLcn = if (index >= 0 && index < lcnList.size - 1) {
            lcnList[index + 1]
        } else {
            lcnList.firstOrNull() ?: return null
        }
        return lcnMap[nextLcn]?.toModel()
    }
    
    /**
     * Previous channel by LCN, wrapping to the last
     */
    fun getPrevious(currentLcn: Int): Channel? {
        val lcnList = lcnMap.keys.sorted()
        val index = lcnList.indexOf(currentLcn)
        // Index 0 or an LCN not in the map both wrap to the highest LCN; with 101, 102 and 105,
        // current 101 returns 105.
        val prevLcn = if (index > 0) {
            lcnList[index - 1]
        } else {
            lcnList.lastOrNull() ?: return null
        }
        return lcnMap[prevLcn]?.toModel()
    }
    
    /**
     * Search channels by name (case-insensitive)
     */
    fun searchByName(query: String): Channel? {
        // Three passes from strictest to loosest. ConcurrentHashMap iteration order is not LCN
        // order, so when several names match, the returned one is not necessarily the lowest LCN.
        val normalizedQuery = query.lowercase().trim()
        
        // Exact match first
        val exactMatch = lcnMap.values.firstOrNull { 
            it.name?.lowercase()?.trim() == normalizedQuery 
        }
        if (exactMatch != null) return exactMatch.toModel()
        
        // Partial match
        val partialMatch = lcnMap.values.firstOrNull { 
            it.name?.lowercase()?.contains(normalizedQuery) == true 
        }
        if (partialMatch != null) return partialMatch.toModel()
        
        // Remove spaces and match
        val noSpaceQuery = normalizedQuery.replace(" ", "")
        // For example, the query starsports fails the first two passes against Star Sports 1 but
        // matches here, because starsports1 contains starsports.
        val spaceInsensitiveMatch = lcnMap.values.firstOrNull { 
            it.name?.lowercase()?.replace(" ", "")?.contains(noSpaceQuery) == true 
        }
        return spaceInsensitiveMatch?.toModel()
    }
    
    /**
     * Get all channels sorted by LCN number
     */
    fun getAllChannelsSorted(): List<Channel> {
        // Converts each cached row to the model and sorts by LCN; the log lists only the first
        // five entries.
        val sorted = lcnMap.values
            .map { it.toModel() }
            .sortedBy { it.lcnNumber }
        
        if (sorted.isNotEmpty()) {
            val first5 = sorted.take(5).joinToString(", ") { "${it.lcnNumber}: ${it.name}" }
            Log.d("ChannelRepo", "✅ Sorted ${sorted.size} channels by LCN. First 5: [$first5]")
        }
        return sorted
    }
    
    /**
     * Get available languages from channel data
     */
    fun getLanguages(): List<String> {
        // Channels with null language are skipped, and duplicates are removed with exact,
        // case-sensitive comparison.
        return lcnMap.values
            .mapNotNull { it.language }
            .distinct()
            .sorted()
    }
    
    /**
     * Get channels of a language sorted by LCN
     */
    fun getChannelsByLanguage(language: String): List<Channel> {
        return lcnMap.values
            .filter { it.language == language }
            .map { it.toModel() }
            .sortedBy { it.lcnNumber }
    }
    
    /**
     * Get sorted category list with All, Favorites, Recent, and real categories
     */
    fun getCategories(): List<CategoryItem> {
        // The ids -1, -2 and -3 are reserved for the special entries and are matched by
        // getChannelsByCategory.
        val categories = mutableListOf<CategoryItem>()
        
        // Special categories first
        categories.add(CategoryItem(-1, "All", "📺", lcnMap.size))
        // Counts come from the saved id and LCN lists, so they can exceed the number of channels
        // those categories list when some saved entries are not loaded.
        categories.add(CategoryItem(-2, "Favorites", "★", getFavoriteCount()))
        categories.add(CategoryItem(-3, "Recent", "🕐", getRecentCount()))
        
        // Group real categories by category id and name
        val groupedCategories = lcnMap.values
            .groupBy { Pair(it.categoryId, it.categoryName) }
            .filter { (_, channels) -> channels.any { it.categoryId != null && it.categoryName != null } }
            .entries
            .sortedBy { (key, _) -> key.first }
        
        // Every channel in a group shares its key, so the filter keeps only groups whose id and
        // name are both non-null. A category id that appears with two names yields two entries,
        // ordered by id.
        groupedCategories.forEach { (key, channels) ->
            val (categoryId, categoryName) = key
            // The filter above makes a null id impossible here, so the 0 fallback is not used for
            // kept groups.
            val id = categoryId ?: 0
            categories.add(
                CategoryItem(
                    id = id,
                    name = categoryName!!,
                    icon = getCategoryIcon(categoryName),
                    count = channels.size
                )
            )
        }
        
        return categories
    }
    
    /**
     * Get category icon (text-based emojis or text symbols)
     */
    private fun getCategoryIcon(categoryName: String): String {
        // Matched on the lowercased name; any name not listed gets the TV icon.
        return when (categoryName.lowercase()) {
            "telugu" -> "🇮🇳"
            "hindi" -> "🇮🇳"
            "tamil" -> "🇮🇳"
            "english" -> "🌍"
            "news" -> "📰"
            "sports" -> "⚽"
            "movies" -> "🎬"
            "entertainment" -> "🎭"
            "kids" -> "👶"
            "music" -> "🎵"
            "devotional" -> "🙏"
            "documentary" -> "🎞️"
            "regional" -> "📡"
            "lifestyle" -> "💫"
            "food" -> "🍳"
            "travel" -> "✈️"
            "science" -> "🔬"
            "business" -> "💼"
            "infotainment" -> "💡"
            "religious" -> "🙏"
            "cooking" -> "🍳"
            else -> "📺"
        }
    }
    
    /**
     * Get channels by category ID (categoryId from channel object)
     * Handles: -1 (All), -2 (Favorites), -3 (Recent), and actual category IDs
     */
    fun getChannelsByCategory(categoryId: Int): List<Channel> {
        // The special ids follow the same numbering that getCategories assigns.
        return when (categoryId) {
            -1 -> {
                // All category - return all channels sorted by LCN
                lcnMap.values.map { it.toModel() }.sortedBy { it.lcnNumber }
            }
            -2 -> {
                // Favorites category
                getFavoriteChannels()
            }
            -3 -> {
                // Recent category
                getRecentChannels()
            }
            else -> {
                // Real category - filter by categoryId
                lcnMap.values
                    .filter { it.categoryId == categoryId }
                    .map { it.toModel() }
                    .sortedBy { it.lcnNumber }
            }
        }
    }
    
    // ===== Favorites Management =====
    
    /**
     * Toggle favorite status for a channel
     * @return true if added, false if removed
     */
    fun toggleFavorite(channelId: Int): Boolean {
        // The whole set is saved after each change.
        return if (favoriteIds.contains(channelId)) {
            favoriteIds.remove(channelId)
            prefs.saveFavorites(favoriteIds)
            false
        } else {
            favoriteIds.add(channelId)
            prefs.saveFavorites(favoriteIds)
            true
        }
    }
    
    /**
     * Check if a channel is favorited
     */
    fun isFavorite(channelId: Int): Boolean {
        return favoriteIds.contains(channelId)
    }
    
    /**
     * Get all favorite channels sorted by LCN
     */
    fun getFavoriteChannels(): List<Channel> {
        // Favorites whose channel is not in lcnMap are left out, and the result is ordered by LCN
        // rather than by when the favorite was added.
        return lcnMap.values
            .filter { it.id in favoriteIds }
            .map { it.toModel() }
            .sortedBy { it.lcnNumber }
    }
    
    /**
     * Get favorite channel count
     */
    fun getFavoriteCount(): Int = favoriteIds.size
    
    // ===== Recent Channels =====
    
    /**
     * Add channel to recent list
     */
    fun addToRecent(lcn: Int) {
        // Removing first moves a repeat to the front: with 7, 3 and 9, adding 3 gives 3, 7 and 9.
        // Each call adds at most one entry, so dropping the last one keeps the list within the
        // limit.
        recentLcns.remove(lcn)
        recentLcns.add(0, lcn) // Add to beginning
        // Keep only the 50 most recent
        if (recentLcns.size > Constants.MAX_RECENT_CHANNELS) {
            recentLcns.removeAt(recentLcns.size - 1)
        }
        prefs.saveRecentChannels(recentLcns)
    }
    
    /**
     * Get recent channels in order
     */
    fun getRecentChannels(): List<Channel> {
        // LCNs no longer in the map are skipped here but stay in the saved list and in
        // getRecentCount.
        return recentLcns.mapNotNull { lcn ->
            lcnMap[lcn]?.toModel()
        }
    }
    
    /**
     * Get recent channel count
     */
    fun getRecentCount(): Int = recentLcns.size
    
    /**
     * Build hash maps from channel list
     */
    private fun buildHashMaps(channels: List<CachedChannel>) {
        // Clears both maps first so rows removed from Room do not linger in memory.
        lcnMap.clear()
        idMap.clear()
        channels.forEach { 
            lcnMap[it.lcnNumber] = it
            idMap[it.id] = it
        }
        rebuildCategoryMap()
        // Update StateFlow when maps are rebuilt
        _channels.value = getAllChannelsSorted()
    }
    
    /**
     * Rebuild category-to-channels mapping
     */
    private fun rebuildCategoryMap() {
        // The whole map is rebuilt from lcnMap on every call.
        categoryChannels.clear()
        lcnMap.values.groupBy { it.categoryId }.forEach { (categoryId, channels) ->
            if (categoryId != null) {
                categoryChannels[categoryId] = channels.sortedBy { it.lcnNumber }
            }
        }
    }
    
    /**
     * Helper: Convert Channel to CachedChannel
     */
    private fun Channel.toCachedChannel(): CachedChannel? {
        // An id is required. A missing LCN becomes 999999, so such channels sort after the rest
        // and all share one lcnMap key, leaving only the last of them there. A missing URL becomes
        // an empty string and a missing status becomes active.
        val channelId = this.id ?: return null
        val lcn = this.lcnNumber ?: 999999
        val finalName = this.name ?: "Unnamed Channel"
        val finalUrl = this.primaryUrl ?: ""
        
        return CachedChannel(
            id = channelId,
            name = finalName,
            logoSmall = this.logoSmall,
            logoMedium = this.logoMedium,
            logoLarge = this.logoLarge,
            categoryId = this.categoryId,
            categoryName = this.categoryName,
            language = this.language,
            description = this.description,
            status = this.status ?: "active",
            primaryUrl = finalUrl,
            streamType = this.streamType,
            lcnNumber = lcn,
            isPremium = this.isPremium ?: false,
            isHd = this.isHd ?: false,
            is4k = this.is4k ?: false,
            parentalRating = this.parentalRating,
            epgId = this.epgId,
            lastUpdated = System.currentTimeMillis()
        )
    }
}
