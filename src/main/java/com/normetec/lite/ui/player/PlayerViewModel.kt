/*
 * Drives a live-TV player screen: it loads the channel list, picks a start channel, resolves a
 * playable stream URL and publishes the screen's state as read-only StateFlows backed by private
 * mutable ones. Control runs init, then switchChannel, then fetchPlaybackUrl, and nextChannel,
 * prevChannel, retryCurrentChannel and the channel collector all go through switchChannel. The job
 * fields hold the shared state that keeps this orderly: initJob and switchJob are each replaced by
 * a new call, and sessionJob polls the playback endpoint once init has finished. Retry count,
 * backup switching and buffering are changed from outside through their own methods.
 */
package com.normetec.lite.ui.player

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetec.lite.data.api.PlaybackInfo
import com.normetec.lite.data.model.Channel
import com.normetec.lite.data.model.EpgProgram
import com.normetec.lite.data.repository.CategoryItem
import com.normetec.lite.data.repository.ChannelRepository
import com.normetec.lite.data.repository.EpgRepository
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class PlayerViewModel(
    private val channelRepository: ChannelRepository,
    private val epgRepository: EpgRepository
) : ViewModel() {

    private val _currentChannel = MutableStateFlow<Channel?>(null)
    val currentChannel: StateFlow<Channel?> = _currentChannel

    /**
     * Null while a fetch is under way or after it found no URL; otherwise holds the URL chosen by
     * fetchPlaybackUrl or switchToBackupUrl.
     */
    private val _playbackUrl = MutableStateFlow<String?>(null)
    val playbackUrl: StateFlow<String?> = _playbackUrl

    /**
     * Set together with the URL: from the playback info on API success and from the channel on the
     * static fallback. switchToBackupUrl leaves it unchanged.
     */
    private val _streamType = MutableStateFlow<String?>(null)
    val streamType: StateFlow<String?> = _streamType

    /**
     * Kept from the last successful API call and cleared on failure; switchToBackupUrl reads its
     * backupUrl.
     */
    private val _currentPlaybackInfo = MutableStateFlow<PlaybackInfo?>(null)
    val currentPlaybackInfo: StateFlow<PlaybackInfo?> = _currentPlaybackInfo

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _currentProgram = MutableStateFlow<EpgProgram?>(null)
    val currentProgram: StateFlow<EpgProgram?> = _currentProgram

    private val _isBuffering = MutableStateFlow(false)
    val isBuffering: StateFlow<Boolean> = _isBuffering

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _categories = MutableStateFlow<List<CategoryItem>>(emptyList())
    val categories: StateFlow<List<CategoryItem>> = _categories

    /**
     * Starts at -1 until filterByCategory stores an id; nothing in this class filters channels by
     * it.
     */
    private val _selectedCategoryId = MutableStateFlow(-1)
    val selectedCategoryId: StateFlow<Int> = _selectedCategoryId

    private val _isFavorite = MutableStateFlow(false)
    val isFavorite: StateFlow<Boolean> = _isFavorite

    private val _searchResults = MutableStateFlow<List<Channel>>(emptyList())
    val searchResults: StateFlow<List<Channel>> = _searchResults

    /**
     * Raised by incrementRetryCount and put back to 0 by a channel switch or a move to a backup
     * URL; no limit is enforced here.
     */
    private val _errorRetryCount = MutableStateFlow(0)
    val errorRetryCount: StateFlow<Int> = _errorRetryCount

    // Track if we're using backup URL
    private val _isUsingBackup = MutableStateFlow(false)
    val isUsingBackup: StateFlow<Boolean> = _isUsingBackup

    /**
     * Started only at the end of init and cancelled in onCleared.
     */
    private var sessionJob: Job? = null
    private var initJob: Job? = null
    /**
     * Once set, this is never reset to null, so after any switch has begun, init no longer picks a
     * start channel.
     */
    private var switchJob: Job? = null

    /**
     * With the default, channel 1 is the start channel; if that lcn is unknown, the first channel
     * in the list is used instead.
     */
    fun init(lcn: Int = 1) {
        // A repeated init replaces the earlier channel collector instead of adding another.
        initJob?.cancel()
        initJob = viewModelScope.launch {
            _isLoading.value = true
            
            // Observe channels reactively
            launch {
                // Runs in a child coroutine so init goes on to initializeChannels without waiting;
                // the collection does not end, so initJob stays active until it is cancelled.
                channelRepository.channels.collect { channels ->
                    if (channels.isNotEmpty()) {
                        _categories.value = channelRepository.getCategories()
                        // A start channel is chosen only while no switch has started, here or
                        // below (only a switch sets the current channel); later emissions just
                        // refresh categories.
                        if (switchJob == null) {
                            val startChannel = channelRepository.getByLcn(lcn) 
                                ?: channels.firstOrNull()
                            // A start channel without an lcn is switched to as lcn 1.
                            startChannel?.let { switchChannel(it.lcnNumber ?: 1) }
                        } else {
                            _categories.value = channelRepository.getCategories()
                        }
                        _isLoading.value = false
                    }
                }
            }
            
            // Trigger initialization
            val initResult = channelRepository.initializeChannels()
            // Repeats the collector's start-channel choice; if the collector already switched,
            // switchJob is non-null and this is skipped, so only one start switch happens.
            if (initResult.isSuccess) {
                val allChannels = channelRepository.getAllChannelsSorted()
                if (allChannels.isNotEmpty()) {
                    _categories.value = channelRepository.getCategories()
                    if (switchJob == null) {
                        val startChannel = channelRepository.getByLcn(lcn) 
                            ?: allChannels.firstOrNull()
                        startChannel?.let { switchChannel(it.lcnNumber ?: 1) }
                    }
                } else {
                    _error.value = "No channels found. Please contact support."
                }
            } else {
                // For example, a failure whose exception message is "timeout" shows "Network
                // error: timeout".
                _error.value = "Network error: ${initResult.exceptionOrNull()?.message}"
            }

            _isLoading.value = false

            // Start session validation polling (every 60 seconds)
            startSessionValidation()
        }
    }

    /**
     * Each call cancels the previous poller, so repeated init calls leave a single loop. The loop
     * only logs; it changes no state flow. With no current channel it asks for id 0.
     */
    private fun startSessionValidation() {
        sessionJob?.cancel()
        sessionJob = viewModelScope.launch {
            while (true) {
                delay(60_000) // Check every 60 seconds
                try {
                    val channelId = _currentChannel.value?.id ?: 0
                    val result = channelRepository.getPlaybackInfo(channelId)
                    if (result.isFailure) {
                        Log.w("PlayerVM", "Session validation failed")
                    }
                } catch (e: Exception) {
                    Log.e("PlayerVM", "Session check error", e)
                }
            }
        }
    }

    /**
     * Order per switch: clear the error, reset the retry count and backup flag, look up the
     * channel, publish it and its favourite state, fetch the URL, then start the EPG request, add
     * to the recent list and refresh categories. An unknown lcn sets an error and leaves the
     * current channel as it was.
     */
    fun switchChannel(lcn: Int) {
        // A newer switch cancels an unfinished one, so an earlier channel's URL can't arrive last.
        switchJob?.cancel()
        switchJob = viewModelScope.launch {
            _error.value = null
            _isLoading.value = true
            
            // Reset retry state on channel switch
            resetRetryCount()

            val channel = channelRepository.getByLcn(lcn)
            if (channel == null) {
                _error.value = "Channel $lcn not found"
                _isLoading.value = false
                return@launch
            }

            _currentChannel.value = channel
            val channelId = channel.id ?: 0
            // A channel without an id is checked as favourite id 0.
            _isFavorite.value = channelRepository.isFavorite(channelId)

            fetchPlaybackUrl(channel) // suspend
            // The EPG request runs in its own viewModelScope coroutine, so the switch does not
            // wait for it.
            channel.id?.let { updateEpg(it) }

            // Categories are read again after the recent list changes.
            channelRepository.addToRecent(lcn)
            _categories.value = channelRepository.getCategories()
        }
    }

    fun toggleFavorite() {
        // Does nothing without a current channel or id. The favourite flag is read back from the
        // repository after toggling rather than flipped locally.
        val channel = _currentChannel.value ?: return
        val channelId = channel.id ?: return
        channelRepository.toggleFavorite(channelId)
        _isFavorite.value = channelRepository.isFavorite(channelId)
        _categories.value = channelRepository.getCategories()
    }

    fun searchChannels(query: String) {
        // The channel list is read even when the query is blank; a blank query then yields an
        // empty list instead of every channel.
        viewModelScope.launch {
            val all = channelRepository.getAllChannelsSorted()
            if (query.isBlank()) {
                _searchResults.value = emptyList()
            } else {
                val lowerQuery = query.lowercase(Locale.ROOT)
                // Example: query "5" matches lcn 5, 15 and 50 as well as any name containing "5";
                // query "BBC" becomes "bbc" and matches "BBC One".
                _searchResults.value = all.filter {
                    (it.name?.lowercase(Locale.ROOT)?.contains(lowerQuery) == true) ||
                            (it.lcnNumber?.toString()?.contains(lowerQuery) == true)
                }
            }
        }
    }

    /**
     * Always completes normally: the outcome is either a published URL and stream type or a
     * message in the error flow, and the loading flag is cleared on every path.
     */
    private suspend fun fetchPlaybackUrl(channel: Channel) {
        _isLoading.value = true
        _error.value = null
        _playbackUrl.value = null
        // Lets the URL collector see the null before the answer can arrive, so a replay of the same
        // URL is played again even when the request completes without suspending.
        yield()

        val channelId = channel.id ?: 0
        val result = channelRepository.getPlaybackInfo(channelId)

        result
            .onSuccess { info ->
                _currentPlaybackInfo.value = info

                // Try API manifest URL first, then backup, then static URL
                val url = when {
                    !info.url.isNullOrEmpty() -> info.url
                    !info.backupUrl.isNullOrEmpty() -> {
                        Log.d("PlayerVM", "API manifest_url empty, using API backup_url fallback")
                        info.backupUrl
                    }
                    else -> {
                        Log.d("PlayerVM", "API manifest_url empty, using static primaryUrl fallback")
                        channel.primaryUrl
                    }
                }

                if (!url.isNullOrEmpty()) {
                    _streamType.value = info.streamType
                    _playbackUrl.value = url
                    Log.d("PlayerVM", "Playing: $url (type: ${info.streamType})")
                    _isLoading.value = false
                } else {
                    _error.value = "No stream URL available for this channel"
                    _isLoading.value = false
                }
            }
            .onFailure { e ->
                Log.e("PlayerVM", "Playback API failed, trying static fallback", e)
                _currentPlaybackInfo.value = null

                // On API failure only the channel's static primaryUrl is tried, because no
                // playback info exists to supply a backup.
                val fallbackUrl = channel.primaryUrl
                if (!fallbackUrl.isNullOrEmpty()) {
                    Log.d("PlayerVM", "Using static fallback URL: $fallbackUrl")
                    _streamType.value = channel.streamType
                    _playbackUrl.value = fallbackUrl
                    _isLoading.value = false
                } else {
                    _error.value = "Failed to load channel: ${e.message}"
                    _isLoading.value = false
                }
            }
    }

    fun filterByCategory(categoryId: Int) {
        // Only records the id for observers.
        _selectedCategoryId.value = categoryId
    }

    fun nextChannel() {
        val current = _currentChannel.value ?: return
        // Returns silently when the current channel has no lcn; a neighbour without an lcn is
        // switched to as lcn 1.
        val next = channelRepository.getNext(current.lcnNumber ?: return)
        if (next != null) {
            switchChannel(next.lcnNumber ?: 1)
        }
    }

    fun prevChannel() {
        val current = _currentChannel.value ?: return
        val prev = channelRepository.getPrevious(current.lcnNumber ?: return)
        if (prev != null) {
            switchChannel(prev.lcnNumber ?: 1)
        }
    }

    /**
     * A failed EPG result publishes null, clearing the previous programme.
     */
    private fun updateEpg(channelId: Int) {
        viewModelScope.launch {
            val result = epgRepository.getCurrentProgram(channelId)
            _currentProgram.value = result.getOrNull()
        }
    }

    fun setBuffering(buffering: Boolean) {
        _isBuffering.value = buffering
    }

    fun retryCurrentChannel() {
        // Goes through a full switch, so the retry count and backup flag are reset and the URL is
        // fetched again.
        val current = _currentChannel.value ?: return
        switchChannel(current.lcnNumber ?: 1)
    }

    /**
     * Try to switch to the backup URL when primary fails
     * Returns true if switched to backup, false if no backup available
     */
    fun switchToBackupUrl(): Boolean {
        // Don't switch if already using backup
        if (_isUsingBackup.value) return false

        // Check if we have a backup URL from the API
        val backupUrl = _currentPlaybackInfo.value?.backupUrl
        // A backup URL from the API takes priority over the channel's own backupUrls list; from
        // that list only the first entry is tried.
        if (!backupUrl.isNullOrEmpty()) {
            Log.d("PlayerVM", "🔄 Switching to backup URL: $backupUrl")
            // The flag makes this a single step until resetRetryCount clears it, which every
            // switchChannel call does.
            _isUsingBackup.value = true
            _errorRetryCount.value = 0 // Reset counter for backup attempt

            // Update the playback URL to use backup
            // The view will observe this change
            _playbackUrl.value = null
            _playbackUrl.value = backupUrl

            return true
        }

        // Check if channel has backup URLs
        val channelBackups = _currentChannel.value?.backupUrls
        if (!channelBackups.isNullOrEmpty()) {
            val firstBackup = channelBackups.firstOrNull()
            if (!firstBackup.isNullOrEmpty()) {
                Log.d("PlayerVM", "🔄 Switching to channel backup URL: $firstBackup")
                _isUsingBackup.value = true
                _errorRetryCount.value = 0

                _playbackUrl.value = null
                _playbackUrl.value = firstBackup

                return true
            }
        }

        Log.d("PlayerVM", "❌ No backup URL available")
        return false
    }

    fun clearError() {
        _error.value = null
    }

    /**
     * Each call adds one; the caller decides when the count is high enough to act on.
     */
    fun incrementRetryCount() {
        _errorRetryCount.value++
    }

    fun resetRetryCount() {
        _errorRetryCount.value = 0
        // Clearing the backup flag lets switchToBackupUrl run again for the next failure.
        _isUsingBackup.value = false
    }

    fun reloadCurrentChannel() {
        // Unlike retryCurrentChannel, this keeps the retry count and backup flag and is not
        // tracked by switchJob, so a later switch does not cancel it.
        val channel = _currentChannel.value ?: return
        // Fetches the URL again: the playback URL goes through null, so the view replays it.
        viewModelScope.launch { fetchPlaybackUrl(channel) }
    }

    override fun onCleared() {
        super.onCleared()
        sessionJob?.cancel()
    }
}
