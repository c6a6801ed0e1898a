/*
 * Drives a channel picker panel that the activity lays out, with a number pad, category and
 * language chips, and a channel list. Typed digits jump the list and tune by LCN through the
 * repository, either when Go is pressed or after a 2 s pause. Chip clicks change two shared filter
 * fields, then rebuild the chips and call applyFilters, which feeds a ListAdapter. A coroutine
 * collects the repository's channel stream on the main thread and reruns the same rebuild on every
 * emission. Call initialize once before use, and call cleanup when done so the collector and
 * pending auto-tune stop.
 */
package com.normetec.lite.ui.components

import android.app.Activity
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.normetec.lite.R
import com.normetec.lite.data.model.Channel
import com.normetec.lite.data.repository.ChannelRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Channel Navigator Overlay.
 * 
 * Features:
 * - D-pad Number Pad (0-9) with remote + touch
 * - Channel jump by number
 * - Category Chips
 * - Language Chips
 * - 4K / HD Badge indicators
 * - Auto-tune after 2s pause or Go press
 */
class ChannelNavigatorOverlay(
    private val activity: Activity,
    private val channelRepository: ChannelRepository,
    private val onChannelSwitch: (Channel) -> Unit
) {
    companion object {
        private const val TAG = "ChannelNav"
        /**
         * Input is capped at four digits, so the largest number that can be typed is 9999.
         */
        private const val MAX_DIGITS = 4
    }

    // ── Views ───────────────────────────────────────────────────────────────
    private val container: View? by lazy { activity.findViewById(R.id.channelNavigatorContainer) }
    /**
     * Each view is looked up on first use and may be null; every use goes through ?., so a layout
     * without one of these ids just skips that part.
     */
    private val numDisplay: TextView? by lazy { activity.findViewById(R.id.tvNavNumDisplay) }
    private val categoryChips: LinearLayout? by lazy { activity.findViewById(R.id.navCategoryChipsContainer) }
    private val languageChips: LinearLayout? by lazy { activity.findViewById(R.id.navLanguageChipsContainer) }
    private val rvChannels: RecyclerView? by lazy { activity.findViewById(R.id.rvNavChannels) }
    private val tvTitle: TextView? by lazy { activity.findViewById(R.id.tvNavListTitle) }
    private val tvCount: TextView? by lazy { activity.findViewById(R.id.tvNavChannelCount) }
    private val tvNowPlaying: TextView? by lazy { activity.findViewById(R.id.tvNavNowPlaying) }

    // ── State ───────────────────────────────────────────────────────────────
    private var currentInput = ""
    /**
     * A null category or language means no filter on that axis.
     */
    private var selectedCategoryName: String? = null
    private var selectedLanguage: String? = null
    private var allChannels: List<Channel> = emptyList()
    /**
     * -1 means nothing is playing; only values above 0 produce the now-playing label.
     */
    private var currentPlayingLcn: Int = -1
    /**
     * The job is kept so a second collect can replace the first, and so cleanup can stop it.
     */
    private var channelsJob: Job? = null

    // Auto-tune timer
    private var autoTuneRunnable: Runnable? = null
    /**
     * Bound to the main looper, so the auto-tune and error-reset callbacks run on the UI thread
     * and can touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val AUTO_TUNE_DELAY = 2000L

    // Adapter
    private val channelAdapter = NavChannelAdapter { channel ->
        onChannelSwitch(channel)
        // A list tap tunes the channel and closes the panel, the same result as a successful Go.
        hide()
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  INITIALIZATION
    // ══════════════════════════════════════════════════════════════════════════

    fun initialize() {
        // The pad, list and close button are wired before collection starts, because the first
        // emission may arrive straight away and calls applyFilters on the adapter.
        setupNumberPad()
        setupChannelList()
        setupCloseButton()
        observeChannels()
        Log.d(TAG, "Channel Navigator initialized")
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  NUMBER PAD — D-pad + Touch + Auto-Tune
    // ══════════════════════════════════════════════════════════════════════════

    private fun setupNumberPad() {
        val digitButtons = mapOf(
            R.id.navBtn0 to 0, R.id.navBtn1 to 1, R.id.navBtn2 to 2,
            R.id.navBtn3 to 3, R.id.navBtn4 to 4, R.id.navBtn5 to 5,
            R.id.navBtn6 to 6, R.id.navBtn7 to 7, R.id.navBtn8 to 8,
            R.id.navBtn9 to 9
        )

        // Missing buttons are skipped through ?., so a layout with fewer keys still works for the
        // keys it has.
        digitButtons.forEach { (buttonId, digit) ->
            activity.findViewById<View>(buttonId)?.setOnClickListener {
                onDigitPressed(digit)
            }
        }

        // Clear button
        activity.findViewById<View>(R.id.navBtnClear)?.setOnClickListener {
            onClearPressed()
        }

        // Go button
        activity.findViewById<View>(R.id.navBtnGo)?.setOnClickListener {
            onGoPressed()
        }
    }

    /**
     * Called when a digit is pressed (via D-pad, touch, or remote number key).
     */
    private fun onDigitPressed(digit: Int) {
        // A fifth digit is ignored outright, and the timer keeps running from the fourth press.
        if (currentInput.length < MAX_DIGITS) {
            // Cancel previous auto-tune timer
            autoTuneRunnable?.let { handler.removeCallbacks(it) }
            // Each accepted digit restarts the 2 s window. For example, pressing 1 and then 2
            // within 2 s tunes channel 12 two seconds after the 2, not channel 1.
            currentInput += digit.toString()
            updateNumDisplay()
            scrollToMatchingChannel()

            // Start auto-tune timer (jump after pause)
            if (currentInput.length >= 1) {
                // The runnable is stored so that clear, Go, hide and cleanup can remove it before
                // it fires.
                autoTuneRunnable = Runnable {
                    onGoPressed()
                }
                handler.postDelayed(autoTuneRunnable!!, AUTO_TUNE_DELAY)
            }
        }
    }

    private fun onClearPressed() {
        // Backspace stops auto-tune and does not start it again, so after clearing the user must
        // press Go or another digit to tune.
        autoTuneRunnable?.let { handler.removeCallbacks(it) }
        if (currentInput.isNotEmpty()) {
            currentInput = currentInput.dropLast(1)
        }
        updateNumDisplay()
    }

    private fun onGoPressed() {
        autoTuneRunnable?.let { handler.removeCallbacks(it) }

        if (currentInput.isNotEmpty()) {
            // Leading zeros drop out here, so the input 007 looks up LCN 7.
            val channelNum = currentInput.toIntOrNull()
            if (channelNum != null) {
                val channel = channelRepository.getByLcn(channelNum)
                if (channel != null) {
                    Log.d(TAG, "Tuning to channel $channelNum: ${channel.name}")
                    onChannelSwitch(channel)
                    // hide() also empties currentInput, so the next opening starts with a blank
                    // pad.
                    hide()
                } else {
                    // Channel not found - flash error
                    numDisplay?.text = "NOT FOUND"
                    // The lookup failed, so the input is cleared and the display shows red text.
                    // 1200 ms later it shows the input (digits typed since) in the yellow colour.
                    numDisplay?.setTextColor(0xFFE50914.toInt())
                    currentInput = ""
                    handler.postDelayed({
                        updateNumDisplay()
                        numDisplay?.setTextColor(0xFFF5C518.toInt())
                    }, 1200)
                }
            }
        }
    }

    /**
     * Called for number key presses on the remote.
     */
    fun handleRemoteNumberPress(digit: Int) {
        // Remote number keys share the touch path, including the digit cap and the auto-tune
        // timer.
        onDigitPressed(digit)
    }

    private fun updateNumDisplay() {
        // The display shows at least three digits. For example, 5 shows as 005, while 1234 stays
        // as typed; an empty input shows the dash placeholder.
        numDisplay?.text = if (currentInput.isEmpty()) "- - -" else currentInput.padStart(3, '0')
    }

    /**
     * Scroll the channel list to the channel matching current input.
     */
    private fun scrollToMatchingChannel() {
        val targetNum = currentInput.toIntOrNull() ?: return
        // Picks the first row in list order whose LCN is at least the typed number, with a null
        // LCN counted as 0. Typing 1 then 2 scrolls to the first row at 12 or above, and no scroll
        // happens if no row qualifies.
        val idx = channelAdapter.currentList.indexOfFirst { 
            (it.lcnNumber ?: 0) >= targetNum 
        }
        if (idx >= 0) {
            rvChannels?.scrollToPosition(idx)
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  CATEGORY & LANGUAGE CHIPS
    // ══════════════════════════════════════════════════════════════════════════

    internal fun buildCategoryChips() {
        categoryChips?.removeAllViews()

        val categories = channelRepository.getCategories()
        // With no categories, the chip row is left empty but stays visible.
        if (categories.isEmpty()) return

        categories.forEach { category ->
            val chip = createChip(
                text = "${category.icon} ${category.name}",
                isSelected = category.name == selectedCategoryName ||
                             (selectedCategoryName == null && category.id == -1)
            )
            chip.setOnClickListener {
                selectedCategoryName = if (category.id == -1) null else category.name
                // The whole row is rebuilt on a click, so every chip's colour and selected state
                // reflect the new choice.
                buildCategoryChips()
                applyFilters()
            }
            // Focus marks a chip as selected for D-pad feedback. Losing focus restores the real
            // selection state, but the text colour set at creation is not changed.
            chip.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) chip.isSelected = true
                else chip.isSelected = (category.name == selectedCategoryName) || 
                                       (selectedCategoryName == null && category.id == -1)
            }
            categoryChips?.addView(chip)
        }
    }

    internal fun buildLanguageChips() {
        languageChips?.removeAllViews()

        val languages = channelRepository.getLanguages().filter { 
            // Blank names and one-character names are dropped before chips are made.
            it.isNotBlank() && it.length > 1 
        }
        if (languages.isEmpty()) {
            // With no usable languages, the whole row is hidden, not just emptied.
            languageChips?.visibility = View.GONE
            return
        }
        languageChips?.visibility = View.VISIBLE

        // "All" language chip
        val allChip = createChip("🌍 All", selectedLanguage == null)
        allChip.setOnClickListener {
            selectedLanguage = null
            buildLanguageChips()
            applyFilters()
        }
        languageChips?.addView(allChip)

        // Individual language chips
        languages.forEach { lang ->
            val flag = getLanguageFlag(lang)
            val chipText = "$flag ${lang.replaceFirstChar { it.uppercase() }}"
            // The comparison ignores case, so a chip stays marked even if the stored language
            // differs in case from the chip's value.
            val chip = createChip(chipText, lang.equals(selectedLanguage, ignoreCase = true))
            chip.setOnClickListener {
                // The language is stored in its raw form; applyFilters and the title upper-case it
                // only for matching and display.
                selectedLanguage = lang
                buildLanguageChips()
                applyFilters()
            }
            languageChips?.addView(chip)
        }
    }

    private fun getLanguageFlag(language: String): String {
        // The lookup is case-insensitive through lowercase(), and any name not listed falls back
        // to the globe emoji.
        return when (language.lowercase()) {
            "hindi" -> "🇮🇳"
            "english" -> "🇬🇧"
            "spanish" -> "🇪🇸"
            "arabic" -> "🇸🇦"
            "french" -> "🇫🇷"
            "german" -> "🇩🇪"
            "urdu" -> "🇵🇰"
            "bengali" -> "🇮🇳"
            "tamil" -> "🇮🇳"
            "telugu" -> "🇮🇳"
            "punjabi" -> "🇮🇳"
            "marathi" -> "🇮🇳"
            "gujarati" -> "🇮🇳"
            "chinese" -> "🇨🇳"
            "japanese" -> "🇯🇵"
            "korean" -> "🇰🇷"
            "kannada" -> "🇮🇳"
            "malayalam" -> "🇮🇳"
            "odia", "oriya" -> "🇮🇳"
            "bangla" -> "🇮🇳"
            else -> "🌐"
        }
    }

    private fun createChip(text: String, isSelected: Boolean): TextView {
        return TextView(activity).apply {
            this.text = text
            textSize = 12f
            // Selected chips get black text and the rest get white; the chip background drawable
            // is expected to contrast with both.
            setTextColor(if (isSelected) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
            typeface = Typeface.DEFAULT_BOLD
            setPadding(dp(14), dp(6), dp(14), dp(6))
            this.isSelected = isSelected
            setBackgroundResource(R.drawable.bg_nav_chip)
            
            // Make focusable for D-pad
            isFocusable = true
            // Touch taps do not move focus onto a chip, so one tap fires the click at once while
            // the D-pad can still focus it.
            isFocusableInTouchMode = false
            isClickable = true
            
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(6) }
        }
    }

    private fun dp(value: Int): Int {
        // Converts dp to pixels with the screen density and truncates the result. At density 1.5,
        // 14 dp gives 21 px and 6 dp gives 9 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 
            value.toFloat(), 
            activity.resources.displayMetrics
        ).toInt()
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  CHANNEL LIST
    // ══════════════════════════════════════════════════════════════════════════

    private fun setupChannelList() {
        rvChannels?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = channelAdapter
            // Up to 30 off-screen rows are kept already bound, so scrolling back over them needs
            // no rebind.
            setItemViewCacheSize(30)
        }
    }

    private fun observeChannels() {
        // Cancelling first stops a repeated initialize from running two collectors that would both
        // rebuild the UI.
        channelsJob?.cancel()
        // The scope is not tied to the activity lifecycle, so the collection runs until cleanup
        // cancels the job.
        channelsJob = CoroutineScope(Dispatchers.Main).launch {
            channelRepository.channels.collect { channels ->
                allChannels = channels
                buildCategoryChips()
                buildLanguageChips()
                applyFilters()
                Log.d(TAG, "Channels updated: ${channels.size} total")
            }
        }
    }

    internal fun applyFilters() {
        // The category filter runs first, then the language filter on its result, so the two
        // combine with AND.
        var filtered = allChannels

        // Category filter
        if (selectedCategoryName != null) {
            // "Favorites" and "Recent" are matched by name. "Recent" takes the 20 channels
            // watched last, most recent first, not a category field.
            filtered = when (selectedCategoryName) {
                "Favorites" -> filtered.filter { channelRepository.isFavorite(it.id ?: 0) }
                "Recent" -> channelRepository.getRecentChannels().take(20)
                else -> filtered.filter { 
                    // Any other category name matches the channel's categoryName, ignoring case.
                    it.categoryName.equals(selectedCategoryName, ignoreCase = true) 
                }
            }
        }

        // Language filter
        if (selectedLanguage != null) {
            filtered = filtered.filter { 
                it.language.equals(selectedLanguage, ignoreCase = true) 
            }
        }

        // Each row is copied with a fresh favourite flag, so a favourite change makes DiffUtil see
        // new contents and rebind that row.
        channelAdapter.submitList(filtered.map { it.copy(isFavorite = channelRepository.isFavorite(it.id ?: 0)) })
        // The playing marker is re-applied to rows matching the stored LCN after each new list is
        // submitted.
        channelAdapter.setCurrentLcn(currentPlayingLcn)  // Mark current channel

        // Update title and count
        val title = when {
            // For example, category Movies with language hindi gives "Movies - HINDI"; a single
            // filter is shown in upper case alone.
            selectedCategoryName != null && selectedLanguage != null ->
                "${selectedCategoryName} - ${selectedLanguage?.uppercase()}"
            selectedLanguage != null -> selectedLanguage!!.uppercase()
            selectedCategoryName != null -> selectedCategoryName!!.uppercase()
            else -> "ALL CHANNELS"
        }
        tvTitle?.text = title
        // The count is the size of the filtered list, not of the whole channel set.
        tvCount?.text = "${filtered.size} channels"

        Log.d(TAG, "Filtered: ${filtered.size} (category=$selectedCategoryName, lang=$selectedLanguage)")
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  SHOW / HIDE
    // ══════════════════════════════════════════════════════════════════════════

    private fun setupCloseButton() {
        activity.findViewById<View>(R.id.btnNavClose)?.setOnClickListener { hide() }
    }

    fun show() {
        // Hide loading spinner if still visible
        activity.findViewById<View>(R.id.loadingContainer)?.visibility = View.GONE

        // Refresh data
        allChannels = channelRepository.channels.value
        buildCategoryChips()
        buildLanguageChips()
        applyFilters()

        // Show current channel info
        tvNowPlaying?.text = if (currentPlayingLcn > 0) {
            "▶ Ch ${currentPlayingLcn.toString().padStart(3, '0')}"
        } else ""

        // Scroll to current channel in list
        val idx = channelAdapter.currentList.indexOfFirst { 
            // A null LCN never matches here, and with no channel playing (-1) no scroll happens.
            it.lcnNumber == currentPlayingLcn 
        }
        if (idx >= 0) {
            rvChannels?.scrollToPosition(idx)
        }

        // Reset number input
        currentInput = ""
        updateNumDisplay()

        // Animate in
        container?.apply {
            visibility = View.VISIBLE
            // Alpha starts at 0 before the fade, so repeated opens always animate from invisible.
            alpha = 0f
            animate().alpha(1f).setDuration(250).setInterpolator(DecelerateInterpolator()).withEndAction {
                // Focus first number button for D-pad navigation
                activity.findViewById<View>(R.id.navBtn1)?.requestFocus()
            }.start()
        }

        Log.d(TAG, "Channel Navigator shown")
    }

    fun hide() {
        // Cancelling here stops the pending auto-tune from firing onGoPressed after the panel is
        // closed.
        autoTuneRunnable?.let { handler.removeCallbacks(it) }
        currentInput = ""

        container?.apply {
            animate().alpha(0f).setDuration(200).setInterpolator(AccelerateInterpolator()).withEndAction {
                // The visibility becomes GONE only when the fade ends; until then isVisible stays
                // true.
                visibility = View.GONE
            }.start()
        }

        Log.d(TAG, "Channel Navigator hidden")
    }

    fun toggle() {
        // Because isVisible reads the visibility flag, a toggle during the 200 ms fade-out calls
        // hide again instead of show.
        if (isVisible) hide() else show()
    }

    val isVisible: Boolean get() = container?.visibility == View.VISIBLE

    fun setCurrentChannel(lcn: Int) {
        // Storing the LCN lets the next applyFilters and show re-mark and scroll to this channel.
        currentPlayingLcn = lcn
        channelAdapter.setCurrentLcn(lcn)
        // An LCN of 0 or below clears the label.
        tvNowPlaying?.text = if (lcn > 0) "▶ Ch ${lcn.toString().padStart(3, '0')}" else ""
    }

    fun cleanup() {
        channelsJob?.cancel()
        autoTuneRunnable?.let { handler.removeCallbacks(it) }
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  CHANNEL ADAPTER
    // ══════════════════════════════════════════════════════════════════════════

    private class NavChannelAdapter(
        private val onChannelClick: (Channel) -> Unit
    ) : ListAdapter<Channel, NavChannelAdapter.ViewHolder>(DIFF_CALLBACK) {

        /**
         * Kept inside the adapter because onBindViewHolder needs it to decide each row's
         * now-playing state.
         */
        private var currentLcn: Int = -1

        companion object {
            private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Channel>() {
                // Rows are matched by id, and a row rebinds only when the whole channel value
                // differs by equality.
                override fun areItemsTheSame(oldItem: Channel, newItem: Channel) = oldItem.id == newItem.id
                override fun areContentsTheSame(oldItem: Channel, newItem: Channel) = oldItem == newItem
            }
        }

        fun setCurrentLcn(lcn: Int) {
            val old = currentLcn
            // Only rows whose LCN equals the old or new value are notified. Going from 5 to 12
            // rebinds just those rows, so the marker moves without a full refresh.
            currentLcn = lcn
            // Only notify changed items
            currentList.forEachIndexed { index, channel ->
                if (channel.lcnNumber == old || channel.lcnNumber == lcn) {
                    notifyItemChanged(index)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_nav_channel, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val channel = getItem(position)
            val lcn = channel.lcnNumber ?: 0
            // A row with a null LCN shows 000 but is never treated as the current channel.
            val isCurrent = channel.lcnNumber == currentLcn

            // LCN with leading zeros
            holder.tvLcn.text = lcn.toString().padStart(3, '0')

            // Name
            holder.tvName.text = channel.name ?: "Unknown"

            // Category and language
            val details = buildString {
                // Joins whichever of category and language exist. Both give "News | English", one
                // alone gives just that part, and neither gives an empty line.
                channel.categoryName?.let { append(it) }
                channel.language?.let { 
                    if (isNotEmpty()) append(" | ")
                    append(it)
                }
            }
            holder.tvCategory.text = details

            // Favorite star
            holder.tvFav.visibility = if (channel.isFavorite == true) View.VISIBLE else View.GONE

            // 4K / HD Badge
            when {
                // 4K takes priority, so a channel flagged both 4K and HD shows only the 4K badge.
                channel.is4k == true -> {
                    holder.tvBadge.text = "4K"
                    holder.tvBadge.visibility = View.VISIBLE
                }
                channel.isHd == true -> {
                    holder.tvBadge.text = "HD"
                    holder.tvBadge.visibility = View.VISIBLE
                }
                else -> {
                    holder.tvBadge.visibility = View.GONE
                }
            }

            // Now Playing indicator
            holder.tvPlaying.visibility = if (isCurrent) View.VISIBLE else View.GONE

            // Current channel highlight
            holder.itemView.isActivated = isCurrent

            // Click
            holder.itemView.setOnClickListener { onChannelClick(channel) }
            // Listeners are set again on each bind because holders are reused, so a click always
            // passes the channel currently bound to the row.
            holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                v.isSelected = hasFocus
            }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The child views are looked up once per created holder, not on every bind.
             */
            val tvLcn: TextView = view.findViewById(R.id.tvNavChLcn)
            val tvName: TextView = view.findViewById(R.id.tvNavChName)
            val tvCategory: TextView = view.findViewById(R.id.tvNavChCategory)
            val tvFav: TextView = view.findViewById(R.id.tvNavChFav)
            val tvBadge: TextView = view.findViewById(R.id.tvNavChBadge)
            val tvPlaying: TextView = view.findViewById(R.id.tvNavChPlaying)
        }
    }
}
