/*
 * Runs the full-screen live TV player screen: it obtains the shared ExoPlayer, binds it to the
 * player view and builds panel helpers whose selection callbacks end in playChannel or
 * viewModel.switchChannel. Remote keys, touch gestures and buttons are routed according to which
 * panels are visible, while ViewModel flows are passed to small handler objects that update the
 * screen. A player listener drives a delayed buffering spinner, a 45 s loading timeout, audio and
 * video codec fallbacks, and a primary-then-backup retry ladder whose count lives in the
 * ViewModel. onCreate must inflate the binding before building helpers, and onDestroy clears
 * pending handler posts before releasing the player.
 */
package com.normetec.lite.ui.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import com.normetec.lite.R
import com.normetec.lite.data.api.ApiService
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.data.model.Channel
import com.normetec.lite.data.repository.AdRepository
import com.normetec.lite.data.repository.CategoryItem
import com.normetec.lite.data.repository.ChannelRepository
import com.normetec.lite.data.repository.EpgRepository
import com.normetec.lite.databinding.ActivityPlayerBinding
import com.normetec.lite.di.ServiceLocator
import com.normetec.lite.player.ExoPlayerManager
import com.normetec.lite.player.NetworkStatsManager
import com.normetec.lite.player.PlayerConfigManager
import com.normetec.lite.ui.adapters.Category
import com.normetec.lite.ui.components.ChannelNavigatorOverlay
import com.normetec.lite.ui.components.NumberPadDialog
import com.normetec.lite.ui.components.QualitySelector
import com.normetec.lite.ui.components.VoiceSearchDialog
import com.normetec.lite.util.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The fields fall into three groups: helpers built once in initManagers, accessors into
 * ServiceLocator, and mutable flags with main-thread handlers shared by the player listener and
 * the loading timeout. Several members are internal, so other classes in the module can reach
 * them, including the handler objects that are given this activity.
 */
class PlayerActivity : AppCompatActivity() {

    internal lateinit var binding: ActivityPlayerBinding
    /**
     * The viewModels delegate creates the instance lazily on first access. In onCreate that first
     * access happens while initManagers builds OverlayManager.
     */
    internal val viewModel: PlayerViewModel by viewModels { playerViewModelFactory() }

    // Managers
    private lateinit var fullScreenController: FullScreenController
    /**
     * Touch events are not attached to this handler as a listener. dispatchTouchEvent feeds it
     * every event of a gesture that did not begin on a visible UI element.
     */
    private lateinit var gestureHandler: GestureHandler
    internal lateinit var overlayManager: OverlayManager
    internal lateinit var channelSwitcher: ChannelSwitcher
    internal lateinit var channelListManager: ChannelListManager
    private lateinit var numberInputHandler: NumberInputHandler
    private lateinit var numberPadDialog: NumberPadDialog
    private lateinit var channelNavigator: ChannelNavigatorOverlay
    private lateinit var qualitySelector: QualitySelector
    private lateinit var voiceSearchManager: VoiceSearchManager
    private lateinit var voiceSearchDialog: VoiceSearchDialog
    private lateinit var profileManager: ProfileManager

    // Volume & Brightness
    private lateinit var volumeController: VolumeController

    // Access to ServiceLocator instances
    internal val playerManager: ExoPlayerManager get() = ServiceLocator.exoPlayerManager
    /**
     * Each accessor is a getter without a backing field, so every read asks ServiceLocator again
     * instead of holding a reference in the activity.
     */
    private val channelRepository: ChannelRepository get() = ServiceLocator.channelRepository
    private val epgRepository: EpgRepository get() = ServiceLocator.epgRepository
    internal val apiService: ApiService get() = ServiceLocator.apiService
    internal val prefs: PreferenceManager get() = ServiceLocator.preferenceManager
    internal val networkStatsManager: NetworkStatsManager get() = ServiceLocator.networkStatsManager
    private val adRepository: AdRepository get() = ServiceLocator.adRepository
    private val playerConfigManager: PlayerConfigManager get() = ServiceLocator.playerConfigManager

    private var doubleBackToExitPressedOnce = false

    // UI state
    private val hideUIHandler = Handler(Looper.getMainLooper())
    /**
     * SettingsManager keeps its own player reference. When onPlayerError rebuilds the player with
     * software audio, it overwrites that reference, the one in VolumeController and the one on
     * playerView.
     */
    private lateinit var settingsManager: SettingsManager
    private lateinit var miniEpgManager: MiniEpgManager
    internal lateinit var adManager: AdOverlayManager

    // Bodies of the observeViewModel collectors
    private val channelChangeHandler = ChannelChangeHandler(this)
    /**
     * These handlers are built during field initialisation, before onCreate runs. They are only
     * invoked from the collectors started in observeViewModel, and by then the binding and the
     * helpers exist.
     */
    private val playbackUrlHandler = PlaybackUrlHandler(this)
    private val loadingStateHandler = LoadingStateHandler(this)
    private val errorMessageHandler = ErrorMessageHandler(this)
    private val epgProgramHandler = EpgProgramHandler(this)
    private val networkStatsCollector = NetworkStatsCollector(this)

    // Reconnect loop guard
    private var loadingTimeoutRetried = false
    /**
     * Set once the player has been rebuilt with software audio for the current channel. Only
     * playChannel with resetCodec = true clears it. Retries that reuse the channel therefore keep
     * it set, and a later audio failure skips the retry ladder and goes to the error panel.
     */
    private var softwareAudioPlayerRecreated = false
    /**
     * Holds the pending timeout so that cancelLoadingTimeout can remove exactly this post and
     * leave the other posts on the shared handler alone.
     */
    internal var loadingTimeoutRunnable: Runnable? = null
    /**
     * The delayed retries posted by onPlayerError also go on this handler. cancelLoadingTimeout
     * does not remove them; only onDestroy clears every post on it.
     */
    internal val loadingTimeoutHandler = Handler(Looper.getMainLooper())

    // Delayed loading show (suppress flash on short buffering)
    private var bufferingShowRunnable: Runnable? = null
    /**
     * Only the delayed spinner show is posted here, so removing its runnable never affects the
     * timeout or the retries.
     */
    private val bufferingHandler = Handler(Looper.getMainLooper())
    private val BUFFERING_SHOW_DELAY = 1200L  // Only show loading if buffering > 1200ms
    
    /**
     * Each of the four account actions shows its own toast and then calls performLogout, which
     * opens a confirmation dialog. Any other action is ignored. Registration goes through
     * LocalBroadcastManager, so only broadcasts sent inside this process through that manager
     * arrive here.
     */
    private val authReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.normetec.lite.FORCE_LOGOUT" -> {
                    Toast.makeText(this@PlayerActivity, "Logged out from another device", Toast.LENGTH_LONG).show()
                    performLogout()
                }
                "com.normetec.lite.SUBSCRIPTION_EXPIRED" -> {
                    Toast.makeText(this@PlayerActivity, "Subscription expired", Toast.LENGTH_LONG).show()
                    performLogout()
                }
                "com.normetec.lite.DEVICE_DEACTIVATED" -> {
                    Toast.makeText(this@PlayerActivity, "Device deactivated", Toast.LENGTH_LONG).show()
                    performLogout()
                }
                "com.normetec.lite.ACCOUNT_SUSPENDED" -> {
                    Toast.makeText(this@PlayerActivity, "Account suspended", Toast.LENGTH_LONG).show()
                    performLogout()
                }
            }
        }
    }

    /**
     * Index into aspectModes of the mode shown last. toggleAspectRatio advances it, and onCreate
     * sets it from the server default.
     */
    private var currentAspectIndex = 0
    /**
     * The list order is the cycle order for long press. applyAspectRatio also accepts "4:3", but
     * that value is not in this list, so the cycle never reaches it.
     */
    private val aspectModes = listOf("Fill", "Fit", "Zoom", "16:9", "Stretch")

    /**
     * All setup runs inside one try block. Any exception is logged and toasted, and the activity
     * finishes with some lateinit helpers never assigned, which is why onDestroy checks
     * isInitialized. Helpers are built before setupListeners because the click handlers and the
     * player listener call them. The collectors are started before viewModel.init requests the
     * first channel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("PlayerActivity", "onCreate START")

        try {
            // The binding has to exist before initManagers, which binds the player to
            // binding.playerView and hands the activity to helpers that use its views.
            binding = ActivityPlayerBinding.inflate(layoutInflater)
            Log.d("PlayerActivity", "Binding inflated")

            setContentView(binding.root)
            Log.d("PlayerActivity", "ContentView set")

            // Initialize managers
            initManagers()
            Log.d("PlayerActivity", "initManagers DONE")

            // Setup listeners
            setupListeners()
            Log.d("PlayerActivity", "setupListeners DONE")

            setupUIVisibility()
            Log.d("PlayerActivity", "setupUIVisibility DONE")

            val filter = IntentFilter().apply {
                addAction("com.normetec.lite.FORCE_LOGOUT")
                addAction("com.normetec.lite.SUBSCRIPTION_EXPIRED")
                addAction("com.normetec.lite.DEVICE_DEACTIVATED")
                addAction("com.normetec.lite.ACCOUNT_SUSPENDED")
            }
            // The receiver is registered only after the helpers exist, because a received action
            // calls performLogout.
            LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(authReceiver, filter)
            Log.d("PlayerActivity", "Auth receiver registered")

            // Observe ViewModel
            observeViewModel()
            Log.d("PlayerActivity", "observeViewModel DONE")

            // Set focus on the root view for D-pad/remote key handling
            binding.root.isFocusable = true
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            Log.d("PlayerActivity", "Focus set")

            // Start with the channel from the intent, or the last one watched
            val lcnToPlay = intent.getIntExtra("lcn", prefs.lastChannelLcn)
            Log.d("PlayerActivity", "Starting with LCN: $lcnToPlay")
            // When the intent carries an "lcn" extra, that value is used. Otherwise getIntExtra
            // returns the last LCN saved in preferences.
            viewModel.init(lcnToPlay)

            Log.d("PlayerActivity", "onCreate COMPLETE")

            // Refresh remote config from server in background
            if (playerConfigManager.needsRefresh()) {
                // The fetch runs on the IO dispatcher within the activity scope and is cancelled
                // if the activity is destroyed. launch returns at once, so the aspect ratio below
                // is read from the config already held and does not wait for this fetch.
                lifecycleScope.launch(Dispatchers.IO) {
                    playerConfigManager.fetchFromServer()
                }
            }

            // Apply default aspect ratio from server config
            val defaultAspect = playerConfigManager.defaultAspectRatio
            // applyAspectRatio saves the value and shows a toast on every call, including this one
            // at startup.
            applyAspectRatio(defaultAspect)
            // Example: a default of "Zoom" gives index 2, so the next long press moves to "16:9".
            // A default of "4:3" or an unknown name gives -1, which is raised to 0 ("Fill"), so
            // the next long press moves to "Fit".
            currentAspectIndex = aspectModes.indexOf(defaultAspect).coerceAtLeast(0)

        } catch (e: Exception) {
            Log.e("PlayerActivity", "onCreate FAILED", e)
            Toast.makeText(this, "Failed to initialize player: ${e.message}", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Builds every helper in an order where the player exists before anything that holds it: the
     * player view, VolumeController and SettingsManager. Nothing here starts playback. The
     * switcher, list, number input, navigator and gesture callbacks go through playChannel, which
     * resets the codec fallback modes. The number pad and both voice paths call
     * viewModel.switchChannel directly and keep whatever modes are set.
     */
    private fun initManagers() {
        Log.d("PlayerActivity", "initManagers START")

        // Full screen
        fullScreenController = FullScreenController(this)
        // Full-screen mode is turned on first, before any view is bound to the player.
        fullScreenController.enableFullScreen()
        Log.d("PlayerActivity", "FullScreenController created & enabled")

        // Player
        val player = playerManager.initializePlayer()
        Log.d("PlayerActivity", "ExoPlayer initialized")
        // This binding is replaced in onPlayerError if the player is recreated with software
        // audio.
        binding.playerView.player = player
        Log.d("PlayerActivity", "PlayerView bound")

        // Overlay manager
        overlayManager = OverlayManager(this, viewModel, this)
        Log.d("PlayerActivity", "OverlayManager created")

        // Channel switcher
        channelSwitcher = ChannelSwitcher(channelRepository) { channel ->
            playChannel(channel)
        }
        Log.d("PlayerActivity", "ChannelSwitcher created")

        // Channel list
        channelListManager = ChannelListManager(this, channelRepository) { channel ->
            playChannel(channel)
        }
        // The list and the navigator are each initialised right after construction, and before
        // setupListeners can open them.
        channelListManager.initialize()
        Log.d("PlayerActivity", "ChannelListManager created and initialized")

        // Number input handler
        numberInputHandler = NumberInputHandler(this, channelRepository) { channel ->
            playChannel(channel)
        }
        Log.d("PlayerActivity", "NumberInputHandler created")

        // Number pad dialog
        numberPadDialog = NumberPadDialog(this, channelRepository) { lcn ->
            viewModel.switchChannel(lcn)
        }
        Log.d("PlayerActivity", "NumberPadDialog created")

        channelNavigator = ChannelNavigatorOverlay(this, channelRepository) { channel ->
            playChannel(channel)
        }
        // setCurrentChannel is called on the navigator from several places, so it stays in step
        // with the playing channel whichever input changed it.
        channelNavigator.initialize()
        Log.d("PlayerActivity", "ChannelNavigatorOverlay created")

        // The lambda refers to voiceSearchDialog itself. This works because the callback can only
        // run after the assignment completes. A match switches by LCN and falls back to 1 when the
        // channel has none. A null search result shows "Channel not found" in the dialog.
        voiceSearchDialog = VoiceSearchDialog(this) { channelName ->
            Log.d("PlayerActivity", "🎤 Voice search result: $channelName")

            val channel = channelRepository.searchByName(channelName)

            channel?.let {
                viewModel.switchChannel(it.lcnNumber ?: 1)
                voiceSearchDialog.showSuccess(it.name ?: channelName)
            } ?: run {
                voiceSearchDialog.showError("Channel not found")
            }
        }
        Log.d("PlayerActivity", "VoiceSearchDialog created")

        // Quality selector
        qualitySelector = QualitySelector(this, prefs) { quality ->
            applyQuality(quality)
        }
        Log.d("PlayerActivity", "QualitySelector created")

        // Volume controller
        volumeController = VolumeController(this, player, prefs)
        Log.d("PlayerActivity", "VolumeController created")

        // Mini EPG
        miniEpgManager = MiniEpgManager(this, epgRepository, lifecycleScope)
        Log.d("PlayerActivity", "MiniEpgManager created")

        // Profile Manager
        profileManager = ProfileManager(this, apiService, prefs, lifecycleScope) {
            // The profile panel's logout, like the settings logout and the auth broadcasts, goes
            // through the same confirmation dialog.
            performLogout()
        }
        Log.d("PlayerActivity", "ProfileManager created")

        // Settings Manager
        val defaultAspect = playerConfigManager.defaultAspectRatio
        // The onProfileOpen lambda reads settingsManager. By the time the user can open the
        // profile, the field has been assigned. initialAspectRatio is the same config value that
        // onCreate applies after this method returns.
        settingsManager = SettingsManager(
            activity = this,
            player = player,
            prefs = prefs,
            onLogout = { performLogout() },
            onProfileOpen = {
                settingsManager.hide()
                profileManager.show()
            },
            onQualityChange = { quality -> applyQuality(quality) },
            onAspectChange = { aspect -> applyAspectRatio(aspect) },
            initialAspectRatio = defaultAspect
        )
        Log.d("PlayerActivity", "SettingsManager created")

        // Ad Manager
        adManager = AdOverlayManager(this, adRepository, lifecycleScope)
        Log.d("PlayerActivity", "AdOverlayManager created")

        // Voice search manager
        voiceSearchManager = VoiceSearchManager(this) { channelName ->
            Log.d("PlayerActivity", "🎤 Voice recognized: $channelName")
            // The recognised text is shown and the dialog is put into its processing state before
            // the repository search. The success or error call that follows then replaces that
            // state.
            voiceSearchDialog.updateCommand(channelName)
            voiceSearchDialog.showProcessing()
            
            // Matching follows the same rules as the dialog callback: the LCN falls back to 1 and
            // the name shown falls back to the spoken text.
            val channel = channelRepository.searchByName(channelName)
            channel?.let {
                viewModel.switchChannel(it.lcnNumber ?: 1)
                voiceSearchDialog.showSuccess(it.name ?: channelName)
            } ?: run {
                voiceSearchDialog.showError("Channel not found")
            }
        }
        Log.d("PlayerActivity", "VoiceSearchManager created")

        // Gesture handler
        gestureHandler = GestureHandler(
            context = this,
            view = binding.playerView,
            onSwipeUp = { channelSwitcher.channelUp() },
            onSwipeDown = { channelSwitcher.channelDown() },
            onSwipeRight = { channelListManager.showSidebar() },
            onSwipeLeft = {
                val channel = viewModel.currentChannel.value
                channel?.let {
                    // A channel without an id loads the EPG for id 0 with an empty name. With no
                    // current channel, the swipe does nothing.
                    miniEpgManager.loadEpg(it.id ?: 0, it.name ?: "")
                    miniEpgManager.show()
                }
            },
            onDoubleTap = { overlayManager.toggleOverlay() },
            onLongPress = { toggleAspectRatio() },
            onVolumeDrag = { delta ->
                if (delta > 0) volumeController.volumeUp() else volumeController.volumeDown()
            },
            onBrightnessDrag = { delta ->
                val newBrightness = (fullScreenController.brightness + delta).coerceIn(0.1f, 1.0f)
                fullScreenController.brightness = newBrightness
            }
        )
        Log.d("PlayerActivity", "GestureHandler created")

        Log.d("PlayerActivity", "initManagers COMPLETE")
    }

    /**
     * Wires the on-screen buttons and the player listener. Overlay buttons are looked up with
     * findViewById and a safe call, so a layout without one of them simply skips that listener.
     */
    private fun setupListeners() {
        // Retry button
        binding.btnRetry.setOnClickListener {
            // Clearing the count gives a manual retry the whole primary/backup ladder again.
            // playChannel's default resetCodec = true also drops the software audio and H.264-only
            // modes.
            viewModel.resetRetryCount()  // Reset retry counter
            binding.errorContainer.visibility = View.GONE
            binding.loadingContainer.visibility = View.VISIBLE

            // Retry current channel
            val currentChannel = viewModel.currentChannel.value
            if (currentChannel != null) {
                Log.d("PlayerActivity", "🔄 Manual retry for channel: ${currentChannel.name}")
                playChannel(currentChannel)
            }
        }

        // Channel List button (top bar)
        binding.btnChannelList.setOnClickListener {
            channelListManager.showSidebar()
        }

        // Overlay bottom -> Guide button (Channel Navigator)
        findViewById<View>(R.id.btnOverlayGuide)?.setOnClickListener {
            // The overlay is hidden before the navigator opens. The navigator is given -1 as the
            // current LCN when no channel is playing.
            overlayManager.hideOverlay()
            val currentChannel = viewModel.currentChannel.value
            channelNavigator.setCurrentChannel(currentChannel?.lcnNumber ?: -1)
            channelNavigator.show()
            Log.d("PlayerActivity", "📺 Channel Navigator opened via overlay GUIDE button")
        }

        // Overlay bottom -> Favorite button
        findViewById<View>(R.id.btnOverlayFavorite)?.setOnClickListener {
            toggleFavorite()
        }

        findViewById<View>(R.id.btnOverlayQuality)?.setOnClickListener {
            overlayManager.hideOverlay()
            qualitySelector.toggle()
        }

        findViewById<View>(R.id.btnOverlaySettings)?.setOnClickListener {
            overlayManager.hideOverlay()
            settingsManager.show()
        }

        // Settings button (top-right gear icon)
        binding.btnSettingsTop.setOnClickListener {
            settingsManager.show()
        }

        // Profile button
        binding.btnProfile.setOnClickListener {
            profileManager.show()
        }

        // Search button → Open channel list
        binding.btnSearch.setOnClickListener {
            channelListManager.showSidebar()
        }
        
        // Floating Settings button
        binding.btnFloatingSettings.setOnClickListener {
            settingsManager.show()
        }
        
        // Floating Account button
        binding.btnFloatingAccount.setOnClickListener {
            profileManager.show()
        }

        playerManager.setPlayerListener(object : Player.Listener {
            // Runs for every playback state change, and each branch clears the pending spinner
            // post before anything else.
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        // Delay showing the loading overlay by BUFFERING_SHOW_DELAY so that
                        // short buffering never flashes the spinner; for actual stalls the
                        // spinner appears after the delay.
                        bufferingShowRunnable?.let {
                            // Removing any earlier pending show keeps at most one queued. Repeated
                            // BUFFERING reports therefore restart the 1200 ms wait instead of
                            // stacking several shows.
                            bufferingHandler.removeCallbacks(it)
                        }
                        bufferingShowRunnable = Runnable {
                            binding.loadingContainer.visibility = View.VISIBLE
                        }
                        // Entering BUFFERING also restarts the 45 s loading timeout. That timeout
                        // acts only if the spinner is actually visible when it fires.
                        bufferingHandler.postDelayed(bufferingShowRunnable!!, BUFFERING_SHOW_DELAY)
                        viewModel.setBuffering(true)
                        startLoadingTimeout()
                    }
                    Player.STATE_READY -> {
                        // Playback is ready – cancel the pending delayed show + hide immediately
                        bufferingShowRunnable?.let {
                            bufferingHandler.removeCallbacks(it)
                        }
                        // READY clears the spinner, the error panel, the ViewModel retry count and
                        // the timeout flag. A channel that has played once therefore gets a fresh
                        // ladder and a fresh automatic timeout retry on its next failure.
                        binding.loadingContainer.visibility = View.GONE
                        binding.errorContainer.visibility = View.GONE
                        viewModel.setBuffering(false)
                        viewModel.resetRetryCount()
                        loadingTimeoutRetried = false
                        cancelLoadingTimeout()
                    }
                    Player.STATE_IDLE -> {
                        // Player idle (stopped or uninitialized)
                        bufferingShowRunnable?.let {
                            bufferingHandler.removeCallbacks(it)
                        }
                        // IDLE and ENDED stop the pending spinner and the timeout but leave the
                        // loading and error containers as they are.
                        viewModel.setBuffering(false)
                        cancelLoadingTimeout()
                    }
                    Player.STATE_ENDED -> {
                        // Stream ended
                        bufferingShowRunnable?.let {
                            bufferingHandler.removeCallbacks(it)
                        }
                        viewModel.setBuffering(false)
                        cancelLoadingTimeout()
                    }
                }
            }

            // Tries recoveries in a fixed order and returns early whenever one schedules a replay:
            // the audio software fallback, then a player rebuilt with software audio, then
            // H.264-only video, then the primary/backup retry ladder. The error panel appears only
            // when none of them applies. The timeout is cancelled first; the replay's own
            // BUFFERING state starts it again.
            override fun onPlayerError(error: PlaybackException) {
                Log.e("PlayerActivity", "Playback error: ${error.message} (code: ${error.errorCode})", error)
                binding.loadingContainer.visibility = View.GONE
                cancelLoadingTimeout()

                // Check for audio decoder / AudioTrack errors first
                if (isAudioTrackError(error)) {
                    // On the first audio failure for this channel, only the manager's fallback
                    // mode changes and the same player is kept. The replay comes 500 ms later with
                    // resetCodec = false, so playChannel does not undo the fallback.
                    if (!playerManager.isInAudioSoftwareFallbackMode()) {
                        Log.w("PlayerActivity", "🔊 AudioTrack init failed, enabling audio software fallback and retrying")
                        playerManager.enableAudioSoftwareFallback()
                        binding.loadingContainer.visibility = View.VISIBLE
                        // Retry after short delay
                        loadingTimeoutHandler.postDelayed({
                            viewModel.currentChannel.value?.let { channel ->
                                playChannel(channel, resetCodec = false)
                            }
                        }, 500)
                        return
                    } else if (!softwareAudioPlayerRecreated) {
                        // Even software audio failed — recreate the player with software audio,
                        // once per channel; a failure after that goes on to the error panel.
                        softwareAudioPlayerRecreated = true
                        Log.w("PlayerActivity", "🔊 Audio still failing, recreating player with software decoders")
                        // The new instance replaces the one bound to playerView, the volume
                        // controller and the settings. The replay waits 800 ms rather than 500 ms,
                        // and resetCodec = false keeps the software audio mode that playChannel's
                        // default would clear.
                        val newPlayer = playerManager.recreatePlayerWithSoftwareAudio()
                        binding.playerView.player = newPlayer
                        volumeController.player = newPlayer
                        settingsManager.player = newPlayer
                        binding.loadingContainer.visibility = View.VISIBLE
                        loadingTimeoutHandler.postDelayed({
                            viewModel.currentChannel.value?.let { channel ->
                                playChannel(channel, resetCodec = false)
                            }
                        }, 800)
                        return
                    }
                }

                // Video renderer failure — switch to H.264-only and retry
                if (isMediaCodecRendererError(error) && !playerManager.isInH264OnlyMode()) {
                    // Unlike the audio paths, this replays immediately with no delay. Once
                    // H.264-only mode is on, later decoder errors fall through to the retry
                    // ladder, where the decoder codes count as retryable.
                    Log.w("PlayerActivity", "🔄 HEVC codec failed, switching to H.264-only mode and retrying")
                    playerManager.enableH264OnlyMode()
                    binding.loadingContainer.visibility = View.VISIBLE
                    viewModel.currentChannel.value?.let { channel ->
                        playChannel(channel, resetCodec = false)
                    }
                    return
                }

                // Check if should retry (only for retryable errors)
                val currentRetryCount = viewModel.errorRetryCount.value
                // Both values are read before any increment. The backoff and the attempt total
                // below therefore use the count as it stood when this error arrived.
                val isUsingBackup = viewModel.isUsingBackup.value

                // Smart retry: primary 2 times → backup 3 times → then stop. Audio that still
                // fails on the recreated player is not retried: each reload reaches READY, which
                // resets the count, before the audio fails again.
                if (isRetryableError(error) && !(softwareAudioPlayerRecreated && isAudioTrackError(error))) {
                    // Try primary URL 2 times first
                    if (!isUsingBackup && currentRetryCount < 2) {
                        // Example: count 0 waits 2000 ms and the count becomes 1; count 1 waits
                        // 3000 ms and the count becomes 2. At count 2 this branch no longer
                        // matches and the backup check below is tried.
                        Log.d("PlayerActivity", "🔄 Retrying primary URL (attempt ${currentRetryCount + 1}/2)")
                        viewModel.incrementRetryCount()

                        // Backoff: 2s, 3s
                        val delayMs = 2000L + (currentRetryCount * 1000L)

                        binding.loadingContainer.visibility = View.VISIBLE

                        // The retry reloads through the ViewModel rather than playChannel, so any
                        // codec fallback mode already set stays in place.
                        loadingTimeoutHandler.postDelayed({
                            viewModel.reloadCurrentChannel()
                        }, delayMs)

                        // setBuffering is turned off while waiting for the retry, even though the
                        // loading container is left visible.
                        viewModel.setBuffering(false)
                        return
                    }
                    // After 2 primary retries fail → try backup URL
                    else if (!isUsingBackup && isSourceError(error)) {
                        // Reached on the primary URL once the count is 2 or more. Only source
                        // errors move to the backup; other retryable codes, such as a timeout,
                        // fall to the error panel. If switchToBackupUrl returns false, control
                        // also reaches the error panel. Nothing is posted here; the activity only
                        // shows the loading container.
                        Log.d("PlayerActivity", "🔄 Primary URL failed 2 times, trying backup URL...")
                        if (viewModel.switchToBackupUrl()) {
                            binding.loadingContainer.visibility = View.VISIBLE
                            viewModel.setBuffering(false)
                            return
                        }
                    }
                    // Retry backup URL 3 times
                    else if (isUsingBackup && currentRetryCount < 3) {
                        // The delay uses the same formula on the current count: 0 gives 2000 ms, 1
                        // gives 3000 ms and 2 gives 4000 ms. At count 3 this branch no longer
                        // matches and the error panel follows.
                        Log.d("PlayerActivity", "🔄 Retrying backup URL (attempt ${currentRetryCount + 1}/3)")
                        viewModel.incrementRetryCount()

                        // Backoff: 2s, 3s, 4s
                        val delayMs = 2000L + (currentRetryCount * 1000L)

                        binding.loadingContainer.visibility = View.VISIBLE

                        loadingTimeoutHandler.postDelayed({
                            viewModel.reloadCurrentChannel()
                        }, delayMs)

                        viewModel.setBuffering(false)
                        return
                    }
                }

                // Show detailed error when all retries exhausted
                binding.errorContainer.visibility = View.VISIBLE
                // Example: a backup failure at count 3 reports 2 + 3 = 5 attempts. On the primary
                // URL the count is used as it is, so a non-source error at count 2 reports 2.
                val totalAttempts = if (isUsingBackup) 2 + currentRetryCount else currentRetryCount
                val errorMessage = getDetailedErrorMessage(error, totalAttempts)
                // The message is set before the count is reset below, so it shows the total for
                // this failure.
                binding.tvErrorMessage.text = errorMessage

                // Reset retry count for next channel
                viewModel.resetRetryCount()

                Log.e("PlayerActivity", "❌ All retries exhausted (primary=2, backup=${if (isUsingBackup) currentRetryCount else 0}). Showing error.")
                viewModel.setBuffering(false)
            }
        })
    }

    /**
     * Starts six collectors in lifecycleScope. They run until the activity is destroyed, including
     * while it is paused. Five use collectLatest, so a new value cancels a handler still running
     * for the previous one. The network speed flow uses collect with networkStatsCollector as the
     * collector, so every value is handled in turn.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.currentChannel.collectLatest { channel ->
                channel?.let {
                    // Null channels are skipped. For any other value the navigator highlight is
                    // updated, whichever input caused the change.
                    channelChangeHandler.handle(it)
                    channelNavigator.setCurrentChannel(it.lcnNumber ?: -1)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.playbackUrl.collectLatest { url ->
                playbackUrlHandler.handle(url)
            }
        }

        lifecycleScope.launch {
            viewModel.isLoading.collectLatest { isLoading ->
                loadingStateHandler.handle(isLoading)
            }
        }

        lifecycleScope.launch {
            viewModel.error.collectLatest { error ->
                errorMessageHandler.handle(error)
            }
        }

        lifecycleScope.launch {
            networkStatsManager.networkSpeed.collect(networkStatsCollector)
        }

        lifecycleScope.launch {
            viewModel.currentProgram.collectLatest { program ->
                epgProgramHandler.handle(program)
            }
        }
    }

    /**
     * Central path for channel choices made by the user. With resetCodec = true, the default, it
     * clears the software-audio recreation flag and resets the manager's codec mode before
     * switching. The error paths pass false so the fallback they just enabled is kept. A channel
     * without an LCN switches to 1, but the navigator is given -1.
     */
    private fun playChannel(channel: Channel, resetCodec: Boolean = true) {
        if (resetCodec) {
            softwareAudioPlayerRecreated = false
            playerManager.resetCodecMode()  // Fresh start for new channel
        }
        viewModel.switchChannel(channel.lcnNumber ?: 1)
        channelNavigator.setCurrentChannel(channel.lcnNumber ?: -1)
    }

    private fun handleSetting(setting: String) {
        when (setting) {
            "netstats" -> {
                val netStatsBar = findViewById<View>(R.id.netStatsBar)
                netStatsBar.visibility = if (netStatsBar.visibility == View.VISIBLE)
                    View.GONE else View.VISIBLE
            }
            "logout" -> {
                prefs.clearAll()
                finish()
            }
            "aspect" -> toggleAspectRatio()
            else -> {
                Toast.makeText(this, "Setting $setting not implemented yet", Toast.LENGTH_SHORT).show()
            }
        }
        settingsManager.hide()
    }

    /**
     * Returns true for every key it acts on, so the framework does not handle it as well. Keys
     * passed to super can still reach focused panel views, which is how panels get D-pad
     * navigation.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Number keys
        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
            // Check if channel navigator is visible - handle specially
            if (channelNavigator.isVisible) {
                // Digit key codes are consecutive, so subtracting KEYCODE_0 gives the digit; for
                // example, KEYCODE_7 minus KEYCODE_0 is 7. The navigator takes the digit while it
                // is open; otherwise NumberInputHandler receives it.
                channelNavigator.handleRemoteNumberPress(keyCode - KeyEvent.KEYCODE_0)
            } else {
                numberInputHandler.onNumberPressed(keyCode - KeyEvent.KEYCODE_0)
            }
            return true
        }

        when (keyCode) {
            // Back: close the topmost visible panel, otherwise ask to exit
            KeyEvent.KEYCODE_BACK -> {
                // Each Back press closes only one panel, checked in this priority order, from the
                // quality selector first to the overlay last. The exit confirmation appears only
                // when nothing is open.
                when {
                    qualitySelector.isVisible -> qualitySelector.hide()
                    channelNavigator.isVisible -> channelNavigator.hide()
                    findViewById<View>(R.id.shortcutsHelpContainer).visibility == View.VISIBLE ->
                        findViewById<View>(R.id.shortcutsHelpContainer).visibility = View.GONE
                    profileManager.isVisible -> profileManager.hide()
                    settingsManager.isVisible -> settingsManager.hide()
                    channelListManager.isVisible -> channelListManager.hideSidebar()
                    miniEpgManager.isVisible -> miniEpgManager.hide()
                    overlayManager.isOverlayVisible -> overlayManager.hideOverlay()
                    else -> showExitDialog()
                }
                return true
            }
            // GUIDE button or C key
            KeyEvent.KEYCODE_GUIDE, KeyEvent.KEYCODE_C -> {
                // GUIDE, C and the green button do the same thing: they set the highlight from the
                // current channel, or -1, and then toggle the navigator.
                val currentChannel = viewModel.currentChannel.value
                channelNavigator.setCurrentChannel(currentChannel?.lcnNumber ?: -1)
                channelNavigator.toggle()
                Log.d("PlayerActivity", "📺 Channel Navigator toggled via GUIDE/C key")
                return true
            }
            // Voice Search (V key or SEARCH button)
            KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_SEARCH -> {
                startVoiceSearch()
                Log.d("PlayerActivity", "🎤 Voice search opened via shortcut (keycode: $keyCode)")
                return true
            }
            // Favorite (Red button)
            KeyEvent.KEYCODE_PROG_RED -> {
                toggleFavorite()
                return true
            }
            // Channel Navigator (Green button)
            KeyEvent.KEYCODE_PROG_GREEN -> {
                val currentChannel = viewModel.currentChannel.value
                channelNavigator.setCurrentChannel(currentChannel?.lcnNumber ?: -1)
                channelNavigator.toggle()
                Log.d("PlayerActivity", "📺 Channel Navigator opened via GREEN button")
                return true
            }
            // Quality selector (Yellow button)
            KeyEvent.KEYCODE_PROG_YELLOW -> {
                qualitySelector.toggle()
                return true
            }
            // Voice Search (Blue button)
            KeyEvent.KEYCODE_PROG_BLUE -> {
                startVoiceSearch()
                return true
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // The player is read from ServiceLocator on each press because software audio
                // recreation can replace the instance. With no player the key is still consumed.
                val player = ServiceLocator.exoPlayerManager.getPlayer()
                player?.let {
                    if (it.isPlaying) it.pause() else it.play()
                }
                return true
            }
            // OK/Enter shows the overlay when no panel is open
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // The overlay opens only when none of these five panels is showing. If the quality
                // selector or the overlay is already up, the key goes to super so the focused view
                // gets the click.
                if (!channelNavigator.isVisible && !settingsManager.isVisible &&
                    !profileManager.isVisible && !channelListManager.isVisible &&
                    !miniEpgManager.isVisible
                ) {
                    if (qualitySelector.isVisible) return super.onKeyDown(keyCode, event)
                    if (overlayManager.isOverlayVisible) return super.onKeyDown(keyCode, event)
                    overlayManager.showOverlay()
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
            // When no blocking panel is open, the overlay is hidden and the channel changes on the
            // same press. The mini EPG and the shortcuts help are not among the checks, so up and
            // down still switch channels while either is showing.
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
                // Don't intercept if QualitySelector Dialog is visible
                if (qualitySelector.isVisible) return super.onKeyDown(keyCode, event)
                
                // Close overlays first if they're open
                if (overlayManager.isOverlayVisible) {
                    overlayManager.hideOverlay()
                }
                // Only switch channel if no major panels are blocking
                if (!channelNavigator.isVisible && !channelListManager.isVisible &&
                    !settingsManager.isVisible && !profileManager.isVisible
                ) {
                    channelSwitcher.channelUp()
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
            // Mirrors the up key, but calls channelDown.
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                // Don't intercept if QualitySelector Dialog is visible
                if (qualitySelector.isVisible) return super.onKeyDown(keyCode, event)
                
                // Close overlays first if they're open
                if (overlayManager.isOverlayVisible) {
                    overlayManager.hideOverlay()
                }
                // Only switch channel if no major panels are blocking
                if (!channelNavigator.isVisible && !channelListManager.isVisible &&
                    !settingsManager.isVisible && !profileManager.isVisible
                ) {
                    channelSwitcher.channelDown()
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
            // The left key opens the channel list only when the player screen has no panel or
            // overlay showing. Otherwise focus movement inside the open panel gets the key.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Don't intercept if any panel is open - let their internal handlers handle it
                if (qualitySelector.isVisible || overlayManager.isOverlayVisible ||
                    channelNavigator.isVisible || settingsManager.isVisible ||
                    profileManager.isVisible || channelListManager.isVisible) {
                    return super.onKeyDown(keyCode, event)
                }
                // Open channel list panel
                channelListManager.showSidebar()
                Log.d("PlayerActivity", "📺 Channel list opened via LEFT D-pad")
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Don't intercept D-pad when ANY overlay/panel is visible
                // This prevents player from stealing focus from panels
                if (qualitySelector.isVisible || overlayManager.isOverlayVisible ||
                    channelNavigator.isVisible || 
                    settingsManager.isVisible ||
                    profileManager.isVisible ||
                    channelListManager.isVisible) {
                    return super.onKeyDown(keyCode, event)
                }
                // Show EPG panel
                val channel = viewModel.currentChannel.value
                // With no current channel the key is still consumed and nothing opens.
                if (channel != null) {
                    miniEpgManager.loadEpg(channel.id ?: 0, channel.name ?: "")
                    miniEpgManager.show()
                }
                return true
            }
            // The volume keys are consumed here, so VolumeController changes the volume instead of
            // the system handling these keys.
            KeyEvent.KEYCODE_VOLUME_UP -> {
                volumeController.volumeUp()
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                volumeController.volumeDown()
                return true
            }
            KeyEvent.KEYCODE_VOLUME_MUTE -> {
                volumeController.toggleMute()
                return true
            }
            KeyEvent.KEYCODE_HELP, KeyEvent.KEYCODE_INFO -> {
                // Shortcuts help overlay
                toggleShortcutsHelp()
                Log.d("PlayerActivity", "⌨️ Shortcuts help toggled")
                return true
            }
            // Settings shortcut
            KeyEvent.KEYCODE_SETTINGS, KeyEvent.KEYCODE_MENU -> {
                settingsManager.show()
                Log.d("PlayerActivity", "⚙️ Settings opened via shortcut")
                return true
            }
            // Account shortcut
            KeyEvent.KEYCODE_TV, KeyEvent.KEYCODE_BOOKMARK, KeyEvent.KEYCODE_CAPTIONS -> {
                // Three different remote keys all open the profile panel.
                profileManager.show()
                Log.d("PlayerActivity", "👤 Account/Profile opened via TV remote shortcut")
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Decided on ACTION_DOWN and reused for every later event of the same gesture.
     */
    private var touchOnUIElement = false
    
    /**
     * super runs first so buttons and panels receive the event, and the gesture handler then sees
     * the same event. Its result never changes the return value. Example: a swipe that starts on
     * topNavBar and slides over the video never reaches the gesture handler, because the decision
     * was made on the down event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Check if touch is on a button or overlay element BEFORE GestureHandler consumes it
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            touchOnUIElement = isTouchOnUIElement(ev.rawX, ev.rawY)
        }
        
        // Let the event reach its target (buttons etc.)
        val handled = super.dispatchTouchEvent(ev)
        
        // Only route to GestureHandler if NOT on a UI element
        if (!touchOnUIElement) {
            gestureHandler.onTouchEvent(ev)
        }
        
        return handled
    }
    
    /**
     * Check if a touch coordinate falls on any visible UI element.
     * Uses absolute screen coordinates to check overlay bounds.
     */
    private fun isTouchOnUIElement(rawX: Float, rawY: Float): Boolean {
        // Check overlay elements that might be touched
        val elementIds = intArrayOf(
            R.id.topNavBar, R.id.quickActionsRow,
            R.id.btnFloatingSettings, R.id.btnFloatingAccount,
            R.id.btnChannelList, R.id.channelNavigatorContainer,
            R.id.channelListContainer, R.id.miniEpgContainer,
            R.id.settingsContainer, R.id.profileContainer,
            R.id.qualitySelectorContainer,
            R.id.voiceSearchContainer, R.id.numberPadContainer,
            R.id.shortcutsHelpContainer,
            R.id.errorContainer, R.id.btnRetry
        )
        
        // Ids that are not in the layout are skipped, and so are views whose own visibility is not
        // VISIBLE. Bounds are half-open: a view at screen x 100 with width 200 covers x from 100
        // up to, but not including, 300.
        for (id in elementIds) {
            val view = findViewById<View>(id) ?: continue
            if (view.visibility != View.VISIBLE) continue
            
            val loc = IntArray(2)
            view.getLocationOnScreen(loc)
            
            if (rawX >= loc[0] && rawX < loc[0] + view.width &&
                rawY >= loc[1] && rawY < loc[1] + view.height) {
                return true
            }
        }
        return false
    }

    // ==================== Private Functions ====================

    private fun performLogout() {
        // Only the positive button acts: it launches performServerLogout in the activity scope.
        // Cancel dismisses the dialog and playback continues.
        AlertDialog.Builder(this, R.style.NormeTecDialog)
            .setTitle("Logout")
            .setMessage("Logging out will stop playback and return you to the login screen.")
            .setPositiveButton("Logout") { _, _ ->
                lifecycleScope.launch {
                    performServerLogout(this@PlayerActivity)
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Caps video height through the player's DefaultTrackSelector. If there is no player, or its
     * selector is a different type, nothing happens: no cap, no saved preference and no toast.
     */
    private fun applyQuality(quality: String) {
        val player = ServiceLocator.exoPlayerManager.getPlayer()
        val trackSelector = player?.trackSelector as? DefaultTrackSelector
        trackSelector?.let {
            // "Auto" and any unknown label both map to Int.MAX_VALUE, which means no height cap.
            val maxHeight = when (quality) {
                "360p" -> 360
                "480p" -> 480
                "720p" -> 720
                "1080p" -> 1080
                "Auto" -> Int.MAX_VALUE
                else -> Int.MAX_VALUE
            }
            // Width is left unbounded and only height is capped. Example: "720p" sets max height
            // 720, so tracks taller than 720 px are excluded from selection.
            it.parameters = it.buildUponParameters()
                .setMaxVideoSize(Int.MAX_VALUE, maxHeight)
                .build()
            ServiceLocator.preferenceManager.saveQualityPreference(quality)
            Toast.makeText(this, "Quality: $quality", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * "Fill" and "Stretch" both map to RESIZE_MODE_FILL, so cycling from one to the other does not
     * change the picture. "16:9" and "4:3" use the fixed-width and fixed-height modes. Unknown
     * names fall back to FIT, but the original string is still saved to the config.
     */
    private fun applyAspectRatio(aspect: String) {
        val resizeMode = when (aspect) {
            "Fit" -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            "Fill" -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            "16:9" -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            "4:3" -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            "Zoom" -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            "Stretch" -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
        binding.playerView.resizeMode = resizeMode
        playerConfigManager.saveAspectRatio(aspect)
        Toast.makeText(this, "Aspect: $aspect", Toast.LENGTH_SHORT).show()
    }

    // Cycles through 5 modes: Fill → Fit → Zoom → 16:9 → Stretch
    private fun toggleAspectRatio() {
        // Example: from index 4 ("Stretch"), (4 + 1) % 5 gives 0, so the cycle returns to "Fill".
        currentAspectIndex = (currentAspectIndex + 1) % aspectModes.size
        applyAspectRatio(aspectModes[currentAspectIndex])
    }

    // Confirms before leaving the player
    private fun showExitDialog() {
        // finish runs only from the Exit button; Cancel leaves the player running.
        AlertDialog.Builder(this, R.style.NormeTecDialog)
            .setTitle("Exit NormeTec+")
            .setMessage("Are you sure you want to exit the application?")
            .setPositiveButton("Exit") { _, _ ->
                finish()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    // Voice search dialog management
    private fun startVoiceSearch() {
        // The dialog and speech listening are started and stopped together, keyed off the dialog's
        // visibility.
        if (voiceSearchDialog.isVisible) {
            voiceSearchDialog.hide()
            voiceSearchManager.stopListening()
        } else {
            voiceSearchDialog.show()
            voiceSearchManager.startListening()
        }
    }

    // Check if this is an audio decoder/AudioTrack error (AudioTrack error codes or matching messages)
    private fun isAudioTrackError(error: PlaybackException): Boolean {
        // A null message or cause message becomes an empty string, so only the two AudioTrack
        // error codes can match in that case. The text checks are case-insensitive.
        val errorMsg = error.message ?: ""
        val causeMsg = error.cause?.message ?: ""
        return error.errorCode == PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED ||
               error.errorCode == PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED ||
               errorMsg.contains("AudioTrack", ignoreCase = true) ||
               errorMsg.contains("MediaCodecAudioRenderer", ignoreCase = true) ||
               causeMsg.contains("AudioTrack", ignoreCase = true) ||
               causeMsg.contains("MediaCodecAudioRenderer", ignoreCase = true) ||
               causeMsg.contains("audio/mp4a-latm", ignoreCase = true)
    }

    // Check if this is a MediaCodecVideoRenderer failure (decoder error codes or matching messages)
    private fun isMediaCodecRendererError(error: PlaybackException): Boolean {
        // Matches the two decoder error codes, or renderer or HEVC text in the message or the
        // cause message. A match leads to H.264-only mode only if that mode is not already on.
        val errorMsg = error.message ?: ""
        val causeMsg = error.cause?.message ?: ""
        return error.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED ||
               error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED ||
               errorMsg.contains("MediaCodecVideoRenderer", ignoreCase = true) ||
               errorMsg.contains("Decoder init failed", ignoreCase = true) ||
               causeMsg.contains("MediaCodecVideoRenderer", ignoreCase = true) ||
               causeMsg.contains("video/hevc", ignoreCase = true)
    }

    // Check if specific source error
    private fun isSourceError(error: PlaybackException): Boolean {
        // Used only to decide whether a failing primary URL moves to the backup. The message
        // checks let errors without these codes qualify as well.
        return error.errorCode == PlaybackException.ERROR_CODE_IO_UNSPECIFIED ||
               error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS ||
               error.errorCode == PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND ||
               error.message?.contains("Source error", ignoreCase = true) == true ||
               error.message?.contains("Failed to load", ignoreCase = true) == true
    }

    // Check if error is retryable
    private fun isRetryableError(error: PlaybackException): Boolean {
        // Codes not listed here, including the two manifest parsing codes from the error messages,
        // go straight to the error panel.
        return when (error.errorCode) {
            // Behind-live-window and timeout - RETRY
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW, PlaybackException.ERROR_CODE_TIMEOUT -> true

            // Source / network errors - RETRY
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND,
            PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED,
            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> true

            // Video and audio decoder errors - RETRY
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
            PlaybackException.ERROR_CODE_DECODING_FAILED,
            PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
            PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED -> true

            else -> false
        }
    }

    // Builds the message shown once all retries are exhausted
    private fun getDetailedErrorMessage(error: PlaybackException, retryCount: Int): String {
        // retryCount is the total computed by the caller. Only the timeout, source and network
        // messages include it; the live-window, format and decoder messages leave it out.
        return when (error.errorCode) {
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW ->
                "Stream fell too far behind live.\n\nPress RETRY to reconnect."
            PlaybackException.ERROR_CODE_TIMEOUT ->
                "Stream timeout after $retryCount attempts.\n\nPress RETRY or try another channel."
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND ->
                "Stream source error after $retryCount attempts.\n\nThe channel may be temporarily unavailable. Try another channel or press RETRY."
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED ->
                "Invalid stream format.\n\nThis channel uses an unsupported format."
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED ->
                "Video decoder error.\n\nThis channel format may not be supported on your device."
            PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
            PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED ->
                "Audio decoder error.\n\nYour device's audio hardware may be busy. Press RETRY to try again."
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ->
                "Network connection failed after $retryCount attempts.\n\nPlease check your internet connection."
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT ->
                "Connection timeout after $retryCount attempts.\n\nPlease check your internet connection and try again."
            else -> "Playback error after $retryCount attempts.\n\nError: ${error.message ?: "Unknown error"}\n\nPress RETRY to try again."
        }
    }

    // Loading timeout (auto-retry on first timeout, then show error)
    // Prevents infinite loading spinner with smart retry capability
    private fun startLoadingTimeout() {
        // Cancelling first keeps exactly one timeout pending. Each new BUFFERING state therefore
        // restarts the full 45 s.
        cancelLoadingTimeout()
        val runnable = Runnable {
            // The timeout acts only while the loading container is visible. One that fires while
            // the spinner is hidden does nothing, and the retry flag is left as it was.
            if (binding.loadingContainer.visibility == View.VISIBLE) {
                if (!loadingTimeoutRetried) {
                    // First timeout: try one retry
                    loadingTimeoutRetried = true
                    Log.w("PlayerActivity", "⏱️ Loading timeout after 45s - auto-retrying...")
                    // The automatic retry uses retryCurrentChannel rather than the reload used by
                    // the error ladder, then waits another 45 s. The worst case before the error
                    // text appears is therefore about 90 s after the last restart of the timer.
                    viewModel.retryCurrentChannel()
                    // Give another 45s for retry
                    startLoadingTimeout()
                } else {
                    // Second timeout: show error
                    Log.e("PlayerActivity", "⏱️ Loading timeout after retry - showing error")
                    // The flag is reset so the next stall, on this channel or another one, gets
                    // its automatic retry again. READY resets it as well.
                    loadingTimeoutRetried = false
                    binding.loadingContainer.visibility = View.GONE
                    binding.errorContainer.visibility = View.VISIBLE
                    binding.tvErrorMessage.text =
                        "Loading timeout. Stream took too long to start.\n\nPlease check your network connection or try another channel."
                }
            }
        }
        loadingTimeoutRunnable = runnable
        loadingTimeoutHandler.postDelayed(runnable, 45_000L)
    }

    /**
     * Clearing the field makes a second cancel a no-op. The error retries posted on the same
     * handler are not touched.
     */
    private fun cancelLoadingTimeout() {
        loadingTimeoutRunnable?.let {
            loadingTimeoutHandler.removeCallbacks(it)
            loadingTimeoutRunnable = null
        }
    }

    // No auto-hide - topNavBar stays visible
    private fun setupUIVisibility() {
        DeviceUtils.isAndroidTV(this)
        // Always show TopNavBar
        binding.topNavBar.visibility = View.VISIBLE
        Log.d("PlayerActivity", "🎨 UI Visibility: Logo + 2 floating buttons (Settings, Account)")
    }

    // Auto-hide is disabled; topNavBar stays visible at all times
    private fun startAutoHideTimer() {
        Log.d("PlayerActivity", "🔧 Auto-hide timer disabled - topNavBar stays visible")
    }

    /**
     * Playback and network monitoring follow the foreground state: they resume here and stop in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        playerManager.resume()
        networkStatsManager.startMonitoring()
    }

    override fun onPause() {
        super.onPause()
        playerManager.pause()
        networkStatsManager.stopMonitoring()
    }

    /**
     * The receiver is unregistered first so an auth broadcast cannot open a dialog during
     * teardown. Helper cleanup runs before the player is released, and super is called last.
     */
    override fun onDestroy() {
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(authReceiver)
        hideUIHandler.removeCallbacksAndMessages(null)
        // The pending loading timeout, error retries and buffering display are dropped before the
        // player is released, so they cannot fire after teardown.
        loadingTimeoutHandler.removeCallbacksAndMessages(null)
        bufferingHandler.removeCallbacksAndMessages(null)
        // A setup failure in onCreate finishes before every manager is built.
        if (::profileManager.isInitialized) profileManager.cleanup()
        if (::fullScreenController.isInitialized) fullScreenController.cleanup()
        if (::channelListManager.isInitialized) channelListManager.cleanup()
        if (::channelNavigator.isInitialized) channelNavigator.cleanup()
        if (::voiceSearchDialog.isInitialized) voiceSearchDialog.cleanup()
        if (::settingsManager.isInitialized) settingsManager.cancelSleepTimer()
        // The shared manager's player is released here. Any reference VolumeController or
        // SettingsManager still holds now points at the released instance.
        playerManager.release()
        networkStatsManager.cleanup()
        super.onDestroy()
    }

    private fun showLanguageFilterDialog() {
        val languages = channelRepository.getLanguages()
        val options = listOf("All Languages") + languages

        AlertDialog.Builder(this, R.style.NormeTecDialog)
            .setTitle("Filter by Language")
            .setItems(options.toTypedArray()) { _, _ ->
                Toast.makeText(this, "Language filter not available - use category filter", Toast.LENGTH_SHORT).show()
            }
            .show()
    }

    private fun showCategoryFilterDialog() {
        val categories = channelRepository.getCategories()
        val options = listOf("All Categories") + categories.map { it.name }

        AlertDialog.Builder(this, R.style.NormeTecDialog)
            .setTitle("Filter by Category")
            .setItems(options.toTypedArray()) { _, which ->
                if (which == 0) {
                    // All Categories selected
                    channelListManager.filterByCategory(null)
                } else {
                    // Get the actual category (accounting for "All Categories" offset)
                    val selectedCategory: CategoryItem = categories[which - 1]
                    // Convert CategoryItem to Category
                    val category = Category(
                        id = selectedCategory.id.toString(),
                        name = selectedCategory.name
                    )
                    channelListManager.filterByCategory(category)
                }
                Toast.makeText(this, "Filtered: ${options[which]}", Toast.LENGTH_SHORT).show()
            }
            .show()
    }

    // Toggle favorite status for current channel via database
    private fun toggleFavorite() {
        // Runs on the activity scope and returns quietly when no channel is playing. A channel
        // without an id is toggled as id 0.
        lifecycleScope.launch {
            val currentChannel = viewModel.currentChannel.value ?: return@launch

            try {
                // The repository returns the new state. The flag is then set on the same channel
                // object that currentChannel holds, without emitting a new value.
                val newFavoriteState = channelRepository.toggleFavorite(currentChannel.id ?: 0)

                // Update channel object
                currentChannel.isFavorite = newFavoriteState

                // Update UI icon
                overlayManager.updateFavoriteIcon(newFavoriteState)

                Toast.makeText(
                    this@PlayerActivity,
                    if (newFavoriteState) "⭐ Added to Favorites" else "Removed from Favorites",
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                Toast.makeText(
                    this@PlayerActivity,
                    "Failed to toggle favorite: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Toggle shortcuts help overlay
    private fun toggleShortcutsHelp() {
        // Back also hides this container, and is checked after the navigator but before the
        // profile and settings panels.
        val shortcutsContainer = findViewById<View>(R.id.shortcutsHelpContainer)
        if (shortcutsContainer.visibility == View.VISIBLE) {
            shortcutsContainer.visibility = View.GONE
        } else {
            shortcutsContainer.visibility = View.VISIBLE
        }
    }
}
