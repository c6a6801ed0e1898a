/*
 * Drives a slide-in settings panel for a player screen. show() rebuilds the rows from current
 * state, animates the panel in and hands focus to the first row, and each row's click goes through
 * handleSettingClick to a dialog. Dialogs either change state held here (quality, aspect ratio,
 * sleep timer) and report it through the constructor callbacks, or act on the ExoPlayer and
 * PreferenceManager directly, then call buildSettingsList again so the row values stay current.
 * The sleep timer and its volume fade share one main-thread Handler, which cancelSleepTimer clears
 * all at once.
 */
package com.normetec.lite.ui.player

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.normetec.lite.R
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.util.DeviceUtils
import java.util.Locale

/**
 * SettingsManager - Handles the settings sidebar panel and all setting dialogs
 * Manages: Profile, Quality, Audio, Aspect Ratio, Sleep Timer, Parental Control, 
 * Language, Debug Info, Network Stats, About
 */
class SettingsManager(
    private val activity: Activity,
    internal var player: ExoPlayer,
    private val prefs: PreferenceManager,
    private val onLogout: () -> Unit,
    private val onProfileOpen: () -> Unit,
    private val onQualityChange: (String) -> Unit,
    private val onAspectChange: (String) -> Unit,
    initialAspectRatio: String = "Fill"
) {
    /**
     * Looked up once on first use and cached, null result included; if the layout lacks these ids,
     * every ?. call on them does nothing.
     */
    private val container: View? by lazy { activity.findViewById(R.id.settingsContainer) }
    private val itemsContainer: LinearLayout? by lazy { activity.findViewById(R.id.settingsItemsContainer) }
    
    // State tracking
    private var currentQuality: String = prefs.getQualityPreference()
    /**
     * Seeded only from the constructor argument and then updated by the aspect dialog; it is not
     * read from or written to prefs here.
     */
    private var currentAspect: String = initialAspectRatio
    /**
     * Zero means no timer, which the Sleep Timer row shows as "Off"; any other value is shown as
     * minutes.
     */
    private var sleepTimerMinutes = 0
    private var sleepTimerRunnable: Runnable? = null
    /**
     * Bound to the main looper so the timer and fade runnables run on the UI thread, where the
     * player and activity are touched.
     */
    private var sleepTimerHandler: Handler = Handler(Looper.getMainLooper())
    
    /**
     * Show the settings sidebar
     */
    fun show() {
        Log.d("SettingsManager", "Showing settings sidebar")
        
        // Build the settings list
        buildSettingsList()
        
        // Made visible before the post below so the panel gets a layout pass and a measured width.
        container?.visibility = View.VISIBLE
        container?.bringToFront()
        
        // Animate in from right
        container?.post {
            // The posted block runs after layout; if the width is still 0, the slide would have no
            // distance, so the else branch fades in instead.
            val panelWidth = container?.width?.toFloat() ?: 0f
            if (panelWidth > 0) {
                // Start one full panel width to the right, offscreen, then slide back to 0.
                container?.translationX = panelWidth
                container?.animate()
                    ?.translationX(0f)
                    ?.setDuration(300)
                    ?.setInterpolator(DecelerateInterpolator())
                    ?.withEndAction {
                        // Request focus on first settings item for TV navigation
                        requestFocusOnSettings()
                    }
                    ?.start()
            } else {
                // Fallback path for an unmeasured panel: fade from transparent to opaque over the
                // same 300 ms.
                container?.alpha = 0f
                container?.animate()
                    ?.alpha(1f)
                    ?.setDuration(300)
                    ?.withEndAction {
                        requestFocusOnSettings()
                    }
                    ?.start()
            }
        }
        
        // Set up close button click listener
        activity.findViewById<View>(R.id.btnCloseSettings)?.setOnClickListener {
            hide()
        }
    }
    
    /**
     * Request focus on the first settings item or close button after settings panel appears.
     */
    private fun requestFocusOnSettings() {
        // Child 0 is the Profile row, because the item list in buildSettingsList starts with it
        // rather than a divider.
        val firstSetting = itemsContainer?.getChildAt(0)
        // requestFocus returns false when the view cannot take focus, which sends focus to the
        // close button instead.
        if (firstSetting != null && firstSetting.requestFocus()) {
            Log.d("SettingsManager", "🎯 Focus set on first setting item")
        } else {
            // Fallback to close button
            activity.findViewById<View>(R.id.btnCloseSettings)?.requestFocus()
            Log.d("SettingsManager", "🎯 Focus set on close button (fallback)")
        }
    }
    
    /**
     * Hide the settings sidebar
     */
    fun hide() {
        // Slides right by the current width; if the width is 0 the panel stays in place and just
        // disappears after 300 ms.
        container?.animate()
            ?.translationX(container?.width?.toFloat() ?: 0f)
            ?.setDuration(300)
            ?.withEndAction {
                // The panel stays VISIBLE, and isVisible stays true, until this end action runs
                // when the animation finishes.
                container?.visibility = View.GONE
            }
            ?.start()
    }
    
    /**
     * Check if settings are visible
     */
    val isVisible: Boolean get() = container?.visibility == View.VISIBLE
    
    // Data class for settings items
    data class SettingItem(
        val id: String,
        val icon: String,
        val title: String,
        val value: String = "",
        val hasArrow: Boolean = true
    )
    
    /**
     * Build the settings list UI
     */
    private fun buildSettingsList() {
        val inflater = LayoutInflater.from(activity)
        /**
         * Cleared first so that repeated calls, one after every setting change, replace the rows
         * instead of appending duplicates.
         */
        itemsContainer?.removeAllViews()
        
        /**
         * Row order here is the on-screen order; values are read at build time, e.g. a 30-minute
         * sleep timer shows "30 min" and the audio row shows getAudioTrackName().
         */
        val items = listOf(
            SettingItem("profile", "👤", "Profile & Account"),
            SettingItem("divider", "", ""),
            SettingItem("quality", "📺", "Video Quality", currentQuality),
            SettingItem("audio", "🔊", "Audio Track", getAudioTrackName()),
            SettingItem("aspect", "🎨", "Aspect Ratio", currentAspect),
            SettingItem("divider", "", ""),
            SettingItem("sleep", "🕐", "Sleep Timer", if (sleepTimerMinutes > 0) "$sleepTimerMinutes min" else "Off"),
            SettingItem("parental", "🔒", "Parental Controls", ""),
            SettingItem("language", "🌐", "App Language", "English"),
            SettingItem("divider", "", ""),
            SettingItem("debug", "📡", "Stream Debug Info", ""),
            SettingItem("netstats", "📊", "Network Statistics", ""),
            SettingItem("divider", "", ""),
            SettingItem("about", "ℹ️", "About Nimbus+ Go", "v3.5.15"),
            SettingItem("help", "❓", "Help & Support", ""),
            SettingItem("terms", "📋", "Terms & Privacy", ""),
            SettingItem("divider", "", ""),
            SettingItem("logout", "🚪", "Logout", "", hasArrow = false)
        )
        
        for (item in items) {
            // Items with id "divider" become plain separator views with no listeners, so they
            // never reach handleSettingClick.
            if (item.id == "divider") {
                val divider = View(activity).apply {
                    // Layout params are in raw pixels: a 1 px tall line with 8 px above and below.
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1
                    ).apply {
                        topMargin = 8
                        bottomMargin = 8
                    }
                    // ARGB hex, so the leading 33 is the alpha byte: a translucent white line.
                    setBackgroundColor(Color.parseColor("#33FFFFFF"))
                }
                itemsContainer?.addView(divider)
                continue
            }
            
            // Passing the parent with attachToRoot false lets the row's layout params resolve
            // against the container; it is added explicitly below.
            val view = inflater.inflate(R.layout.item_settings, itemsContainer, false)
            
            view.findViewById<TextView>(R.id.tvSettingIcon).text = item.icon
            view.findViewById<TextView>(R.id.tvSettingTitle).text = item.title
            view.findViewById<TextView>(R.id.tvSettingValue).text = item.value
            
            // Special handling for logout
            if (item.id == "logout") {
                // Only the title is recoloured for the logout row; icon and value keep the
                // layout's colours.
                view.findViewById<TextView>(R.id.tvSettingTitle).setTextColor(Color.parseColor("#E50914"))
            }
            
            // Each listener captures its own item id, which handleSettingClick matches against.
            view.setOnClickListener { handleSettingClick(item.id) }
            
            // TV remote key support
            view.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP) {
                    // Only centre and enter act, and only on key up; key down and every other key
                    // return false so D-pad navigation between rows still works.
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            // Reuses the click listener above, so remote and touch take the same
                            // path; returning true marks the key up as consumed.
                            v.performClick()
                            true
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
            
            itemsContainer?.addView(view)
        }
    }
    
    /**
     * Handle clicks on setting items
     */
    private fun handleSettingClick(settingId: String) {
        // Any id not listed, including "divider", falls through and does nothing.
        when (settingId) {
            "profile" -> {
                // The panel is closed before the profile callback runs, so the profile screen does
                // not open under it.
                hide()
                onProfileOpen()
            }
            "quality" -> showQualityDialog()
            "audio" -> showAudioTrackDialog()
            "aspect" -> showAspectRatioDialog()
            "sleep" -> showSleepTimerDialog()
            "parental" -> showParentalControlDialog()
            "language" -> showLanguageDialog()
            "debug" -> showStreamDebugDialog()
            "netstats" -> showNetworkStatsDialog()
            "about" -> showAboutDialog()
            "help" -> showHelpDialog()
            "terms" -> showTermsDialog()
            "logout" -> showLogoutConfirmation()
        }
    }
    
    // ═══════════════════════════════════════════════════════════
    // SETTING DIALOGS
    // ═══════════════════════════════════════════════════════════
    
    private fun showQualityDialog() {
        // Labels start with the stored quality value, which is how the current choice is found
        // again below.
        val options = arrayOf("Auto (Adaptive)", "1080p FHD", "720p HD", "480p SD", "360p Low")
        // Prefix match: "720p" finds "720p HD" (index 2), "Auto" finds index 0; a value matching
        // nothing gives -1, clamped to 0 so Auto is checked.
        val currentIndex = options.indexOfFirst { it.startsWith(currentQuality) }.coerceAtLeast(0)
        
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("📺 Video Quality")
            .setSingleChoiceItems(options, currentIndex) { dialog, which ->
                val selected = options[which]
                // "FHD" is tested before "HD" because "1080p FHD" also contains "HD" and would
                // otherwise map to 720p.
                val quality = when {
                    selected.contains("FHD") -> "1080p"
                    selected.contains("HD") -> "720p"
                    selected.contains("SD") -> "480p"
                    selected.contains("Low") -> "360p"
                    else -> "Auto"
                }
                // State is updated, the host is told, and the list is rebuilt so the Video Quality
                // row shows the new value, all before the dialog closes.
                currentQuality = quality
                onQualityChange(quality)
                buildSettingsList()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
    
    private fun showAudioTrackDialog() {
        // Reads the player's current tracks when the dialog opens; the list does not update while
        // it is showing.
        val tracks = player.currentTracks
        val audioTracks = mutableListOf<Pair<String, String?>>()
        
        for (group in tracks.groups) {
            if (group.type == C.TRACK_TYPE_AUDIO) {
                for (i in 0 until group.length) {
                    val format = group.getTrackFormat(i)
                    val name = format.language?.let { Locale(it).displayLanguage } ?: "Track ${audioTracks.size + 1}"
                    // Each track's own language is stored. The fallback "Track N" numbering counts
                    // across all audio groups.
                    audioTracks.add(name to format.language)
                }
            }
        }
        
        // No audio groups, or only empty ones, means no dialog at all, just a short toast.
        if (audioTracks.isEmpty()) {
            Toast.makeText(activity, "No audio tracks available", Toast.LENGTH_SHORT).show()
            return
        }
        
        // Display names and audioTracks share indices, so the chosen index picks the matching
        // language code from the pair.
        val trackNames = audioTracks.map { it.first }.toTypedArray()
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("🔊 Audio Track")
            .setItems(trackNames) { _, which ->
                val trackSelector = player.trackSelector
                // DefaultTrackSelector is the only type whose parameters can be changed here.
                if (trackSelector is DefaultTrackSelector) {
                    // The preference is set to the language of the chosen track. With a
                    // non-default selector nothing changes, but the list is still rebuilt.
                    trackSelector.setParameters(
                        trackSelector.buildUponParameters()
                            .setPreferredAudioLanguage(audioTracks[which].second)
                    )
                }
                // Rebuilt so the Audio Track row reflects the new selection once the player
                // applies it.
                buildSettingsList()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
    
    private fun getAudioTrackName(): String {
        val tracks = player.currentTracks
        // Uses the first audio group marked selected and names it from its first format; no
        // selected group, or a format with no language, gives "Default".
        val activeAudio = tracks.groups.firstOrNull { 
            it.type == C.TRACK_TYPE_AUDIO && it.isSelected 
        }?.getTrackFormat(0)
        return activeAudio?.language?.let { Locale(it).displayLanguage } ?: "Default"
    }
    
    private fun showAspectRatioDialog() {
        // Like the quality dialog, each label begins with the stored aspect value, so the prefix
        // search can find the current one.
        val options = arrayOf("Fit (Default)", "Fill", "Zoom", "16:9", "4:3", "Stretch")
        // An unmatched aspect value gives -1, clamped to 0, so "Fit (Default)" is checked.
        val currentIndex = options.indexOfFirst { it.startsWith(currentAspect) }.coerceAtLeast(0)
        
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("🎨 Aspect Ratio")
            .setSingleChoiceItems(options, currentIndex) { dialog, which ->
                currentAspect = options[which].split(" ")[0]
                // The host gets the label's first word: "Fit (Default)" becomes "Fit", while
                // "16:9" and "Stretch" pass unchanged.
                onAspectChange(currentAspect)
                buildSettingsList()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
    
    private fun showSleepTimerDialog() {
        val options = arrayOf("Off", "15 minutes", "30 minutes", "45 minutes", "1 hour", "2 hours")
        
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("🕐 Sleep Timer")
            .setItems(options) { _, which ->
                val minutes = when (which) {
                    // Maps the row index to minutes; "1 hour" is 60 and "2 hours" is 120.
                    0 -> 0
                    1 -> 15
                    2 -> 30
                    3 -> 45
                    4 -> 60
                    5 -> 120
                    else -> 0
                }
                
                // Set before the branch so the rebuilt row shows the choice; startSleepTimer sets
                // it again after its own cancel.
                sleepTimerMinutes = minutes
                // Choosing Off, or any index outside the map, cancels a running timer and any fade
                // in progress.
                if (minutes > 0) {
                    startSleepTimer(minutes)
                } else {
                    cancelSleepTimer()
                }
                buildSettingsList()
            }
            .show()
    }
    
    /**
     * Start the sleep timer to auto-stop playback after specified minutes
     */
    private fun startSleepTimer(minutes: Int) {
        // Clears any earlier timer or fade first, so choosing a new time replaces the old one
        // instead of running both.
        cancelSleepTimer()
        // Needed again because cancelSleepTimer just reset the minutes to 0.
        sleepTimerMinutes = minutes
        Toast.makeText(activity, "Sleep timer set for $minutes minutes", Toast.LENGTH_SHORT).show()
        // When the delay ends, this only starts the fade; playback stops when the volume reaches
        // zero.
        sleepTimerRunnable = Runnable {
            val fadeOutRunnable = object : Runnable {
                // The starting volume is read when the fade begins, not when the timer was set.
                var currentVol = player.volume
                override fun run() {
                    // Drops 0.05 per second, so from full volume 1.0 it takes about 20 steps,
                    // roughly 20 seconds, to reach zero.
                    currentVol -= 0.05f
                    if (currentVol <= 0f) {
                        // At zero, playback stops and the activity finishes rather than just
                        // staying muted.
                        player.stop()
                        activity.finish()
                    } else {
                        player.volume = currentVol
                        // Reposts itself on the same handler, so a later cancelSleepTimer also
                        // stops a fade in progress.
                        sleepTimerHandler.postDelayed(this, 1000)
                    }
                }
            }
            sleepTimerHandler.post(fadeOutRunnable)
        }
        // Minutes to milliseconds as a Long, e.g. 15 becomes 900,000 ms; the runnable is non-null
        // since it was assigned just above.
        sleepTimerHandler.postDelayed(sleepTimerRunnable!!, minutes * 60 * 1000L)
    }
    
    /**
     * Cancel any active sleep timer, and its volume fade if that has begun
     */
    fun cancelSleepTimer() {
        // A null token removes every pending callback and message on this handler, both the
        // waiting timer and a running fade.
        sleepTimerHandler.removeCallbacksAndMessages(null)
        sleepTimerRunnable = null
        sleepTimerMinutes = 0
    }
    
    private fun showParentalControlDialog(newPin: Boolean = false) {
        val input = EditText(activity).apply {
            // Numeric keyboard with the digits masked as typed.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "Enter 4-digit PIN"
            setTextColor(Color.WHITE)
            setHintTextColor(Color.GRAY)
            setPadding(48, 32, 48, 32)
            // The length filter caps input at 4 characters; the check below rejects anything
            // shorter.
            filters = arrayOf(InputFilter.LengthFilter(4))
        }
        
        val savedPin = prefs.getParentalPin()
        
        // Creating a PIN is offered when one is asked for explicitly or when none is stored, with
        // an empty string counting as none.
        if (newPin || savedPin.isNullOrEmpty()) {
            AlertDialog.Builder(activity, R.style.NormeTecDialog)
                .setTitle("🔒 Set Parental PIN")
                .setMessage("Create a 4-digit PIN to lock channels")
                .setView(input)
                .setPositiveButton("Set PIN") { _, _ ->
                    val pin = input.text.toString()
                    // A short PIN only shows a toast; the dialog still closes and nothing is
                    // saved.
                    if (pin.length == 4) {
                        prefs.saveParentalPin(pin)
                        Toast.makeText(activity, "PIN set successfully", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "PIN must be 4 digits", Toast.LENGTH_SHORT).show()
                    }
                }
                .setNegativeButton("Cancel", null)
                .show()
        } else {
            AlertDialog.Builder(activity, R.style.NormeTecDialog)
                .setTitle("🔒 Enter PIN")
                .setView(input)
                .setPositiveButton("Unlock") { _, _ ->
                    if (input.text.toString() == savedPin) {
                        // The options for changing or removing the PIN are reached only after the
                        // stored PIN is entered.
                        showParentalSettingsDialog()
                    } else {
                        Toast.makeText(activity, "Incorrect PIN", Toast.LENGTH_SHORT).show()
                    }
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }
    
    private fun showParentalSettingsDialog() {
        val options = arrayOf("Change PIN", "Remove PIN")
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("🔒 Parental Controls")
            .setItems(options) { _, which ->
                when (which) {
                    // Change PIN reopens the entry dialog in create mode, skipping the unlock step
                    // already passed.
                    0 -> showParentalControlDialog(newPin = true)
                    1 -> {
                        // Saving an empty string acts as removal, because the next open sees an
                        // empty PIN and offers to create one.
                        prefs.saveParentalPin("")
                        Toast.makeText(activity, "PIN removed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("Close", null)
            .show()
    }
    
    private fun showLanguageDialog() {
        val languages = arrayOf("English", "తెలుగు (Telugu)", "हिंदी (Hindi)", "தமிழ் (Tamil)")
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("🌐 App Language")
            .setItems(languages) { _, which ->
                Toast.makeText(activity, "Language: ${languages[which]}", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
    
    private fun showStreamDebugDialog() {
        // Either format can be null when no track of that type is playing; each line below then
        // prints "?", "unknown" or 0.
        val videoFormat = player.videoFormat
        val audioFormat = player.audioFormat
        
        val info = buildString {
            appendLine("═══ Stream Debug Info ═══")
            appendLine()
            appendLine("▶ Video:")
            appendLine("  Resolution: ${videoFormat?.width ?: "?"}×${videoFormat?.height ?: "?"}")
            appendLine("  Codec: ${videoFormat?.codecs ?: "unknown"}")
            // Bits per second are converted to kbps by integer division, e.g. 2,500,000 becomes
            // 2500.
            appendLine("  Bitrate: ${(videoFormat?.bitrate ?: 0) / 1000} kbps")
            appendLine("  Frame Rate: ${videoFormat?.frameRate ?: "?"} fps")
            appendLine()
            appendLine("▶ Audio:")
            appendLine("  Codec: ${audioFormat?.codecs ?: "unknown"}")
            appendLine("  Sample Rate: ${audioFormat?.sampleRate ?: "?"} Hz")
            appendLine("  Channels: ${audioFormat?.channelCount ?: "?"}")
            appendLine()
            appendLine("▶ Player:")
            // bufferedPercentage is ExoPlayer's estimate of how much of the media is buffered,
            // from 0 to 100.
            appendLine("  Buffered: ${player.bufferedPercentage}%")
            appendLine("  State: ${getPlayerStateName(player.playbackState)}")
        }
        
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("📡 Stream Debug")
            .setMessage(info)
            .setPositiveButton("Copy") { _, _ ->
                val clipboard = activity.getSystemService(Activity.CLIPBOARD_SERVICE)
                        as ClipboardManager
                // The copied text is exactly the message shown, and "debug" is the clip's label.
                clipboard.setPrimaryClip(ClipData.newPlainText("debug", info))
                Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Close", null)
            .show()
    }
    
    private fun showNetworkStatsDialog() {
        val videoFormat = player.videoFormat
        val audioFormat = player.audioFormat
        // Same kbps conversion as the debug dialog; a null format counts as 0.
        val videoBitrate = (videoFormat?.bitrate ?: 0) / 1000
        val audioBitrate = (audioFormat?.bitrate ?: 0) / 1000
        // Total is the sum of the rounded-down kbps values, e.g. 2500 video plus 128 audio gives
        // 2628.
        val totalBitrate = videoBitrate + audioBitrate
        // totalBufferedDuration is in milliseconds; it is shown below in whole seconds, e.g.
        // 12,800 ms as 12s.
        val bufferedMs = player.totalBufferedDuration
        
        val info = buildString {
            appendLine("═══ Network Statistics ═══")
            appendLine()
            appendLine("▶ Bandwidth Usage:")
            appendLine("  Video: $videoBitrate kbps")
            appendLine("  Audio: $audioBitrate kbps")
            // Divides kbps by 8 for a rough kilobytes per second: 2628 kbps shows as about 328
            // KB/s.
            appendLine("  Total: $totalBitrate kbps (~${totalBitrate / 8} KB/s)")
            appendLine()
            appendLine("▶ Buffer Status:")
            appendLine("  Buffered: ${player.bufferedPercentage}%")
            appendLine("  Buffer Ahead: ${bufferedMs / 1000}s")
            appendLine()
            appendLine("▶ Stream Info:")
            appendLine("  Resolution: ${videoFormat?.width ?: "?"}×${videoFormat?.height ?: "?"}")
            appendLine("  Player State: ${getPlayerStateName(player.playbackState)}")
        }
        
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("📊 Network Statistics")
            .setMessage(info)
            .setPositiveButton("Copy") { _, _ ->
                val clipboard = activity.getSystemService(Activity.CLIPBOARD_SERVICE)
                        as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("netstats", info))
                Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Close", null)
            .show()
    }
    
    private fun showAboutDialog() {
        val info = buildString {
            appendLine("Nimbus+ Go")
            appendLine("Version 3.5.15 (Build 89)")
            appendLine()
            appendLine("A lightweight IPTV streaming app")
            appendLine("by Nimbus+")
            appendLine()
            // Device and OS details come from android.os.Build, read when the dialog opens.
            appendLine("Device: ${Build.MANUFACTURER} ${Build.MODEL}")
            appendLine("Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
            appendLine()
            appendLine("© 2026 Nimbus+. All rights reserved.")
        }

        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("ℹ️ About Nimbus+ Go")
            .setMessage(info)
            .setPositiveButton("OK", null)
            .show()
    }
    
    private fun showHelpDialog() {
        // The help text depends on the device type: remote-key controls on Android TV, touch
        // gestures on everything else.
        val isTV = DeviceUtils.isAndroidTV(activity)
        val message = if (isTV) {
            """
            TV Remote Controls:
            
            ⬆⬇ UP/DOWN = Change channel
            ⬅ LEFT = Open channel list
            ➡ RIGHT = Open program guide
            🔵 OK/CENTER = Show/hide info
            🔙 BACK = Close overlay / Exit
            📋 MENU = Open settings
            0-9 NUMBERS = Direct channel input
            🔊 VOL +/- = Volume control
            """.trimIndent()
        } else {
            """
            Touch Gestures:
            
            👆 Swipe UP = Next channel
            👇 Swipe DOWN = Previous channel  
            👈 Swipe LEFT = Channel list
            👉 Swipe RIGHT = Program guide
            👆 TAP = Show/hide info overlay
            👆👆 DOUBLE TAP = Change aspect ratio
            📱 RIGHT side swipe = Volume
            """.trimIndent()
        }
        
        // trimIndent above strips the shared leading indentation of the raw string, so the lines
        // are shown flush left.
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("❓ Help & Controls")
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }
    
    private fun showTermsDialog() {
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("📋 Terms & Privacy")
            .setMessage("By using Nimbus+ Go, you agree to our terms of service and privacy policy.\n\nFor details, visit:\nhttps://nimbus.example/terms")
            .setPositiveButton("OK", null)
            .show()
    }
    
    private fun showLogoutConfirmation() {
        // onLogout runs only on the positive button; Cancel or dismissing the dialog leaves
        // everything as it was.
        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("🚪 Logout")
            .setMessage("Are you sure you want to logout?\n\nYou will need to sign in again.")
            .setPositiveButton("Logout") { _, _ ->
                onLogout()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
    
    /**
     * Maps Media3 Player state constants to labels for the two stats dialogs; any other value
     * reads "UNKNOWN".
     */
    private fun getPlayerStateName(state: Int): String = when (state) {
        Player.STATE_IDLE -> "IDLE"
        Player.STATE_BUFFERING -> "BUFFERING"
        Player.STATE_READY -> "READY"
        Player.STATE_ENDED -> "ENDED"
        else -> "UNKNOWN"
    }
}
