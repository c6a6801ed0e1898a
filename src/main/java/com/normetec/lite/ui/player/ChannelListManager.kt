/*
 * Drives the player's channel sidebar: it binds a category list, a channel list, a language
 * spinner and a few buttons from the activity's layout, and keeps the channel list filtered by the
 * chosen category and language. After initialize, a main-thread coroutine collects the
 * repository's channel StateFlow. Each emission replaces allChannels, refreshes the categories and
 * the spinner, and reapplies the filters. Category clicks, spinner picks and the language dialog
 * each write selectedCategory or selectedLanguage, then call applyFilters and updateTitle.
 * initialize must run before anything that touches channelAdapter, and cleanup stops the collector
 * and closes the dialog.
 */
package com.normetec.lite.ui.player

import android.app.Activity
import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.normetec.lite.R
import com.normetec.lite.data.model.Channel
import com.normetec.lite.data.repository.ChannelRepository
import com.normetec.lite.ui.adapters.Category
import com.normetec.lite.ui.adapters.CategoryAdapterIonic
import com.normetec.lite.ui.adapters.ChannelListAdapterIonic
import com.normetec.lite.ui.adapters.LanguageAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChannelListManager(
    private val activity: Activity,
    private val channelRepository: ChannelRepository,
    private val onChannelSelected: (Channel) -> Unit
) {

    /**
     * Each view is looked up on first use, not at construction. A null result (id missing from the
     * layout) is cached too, so every use below goes through a safe call.
     */
    private val sidebarContainer: View? by lazy { activity.findViewById(R.id.channelListContainer) }
    private val rvChannels: RecyclerView? by lazy { activity.findViewById(R.id.rvChannels) }
    private val rvCategories: RecyclerView? by lazy { activity.findViewById(R.id.rvCategories) }
    private val tvChannelsTitle: TextView? by lazy { activity.findViewById(R.id.tvChannelsTitle) }
    private val btnSync: View? by lazy { activity.findViewById(R.id.btnSync) }
    private val spinnerLanguage: Spinner? by lazy { activity.findViewById(R.id.spinnerLanguage) }
    private val btnCategoryAccount: View? by lazy { activity.findViewById(R.id.btnCategoryAccount) }
    private val btnCategorySettings: View? by lazy { activity.findViewById(R.id.btnCategorySettings) }

    private lateinit var channelAdapter: ChannelListAdapterIonic
    /**
     * A clicked item is rebuilt as a Category from its id and name. A null click stays null and
     * clears the category filter.
     */
    private val categoryAdapter = CategoryAdapterIonic { category ->
        filterByCategory(category?.let { Category(it.id, it.name) })
    }



    /**
     * Collector of the channels StateFlow; replaced on each initialize and cancelled in cleanup.
     */
    private var channelsObserverJob: Job? = null


    /**
     * Latest full list from the repository; every filter pass starts from it, except the "recent"
     * category.
     */
    private var allChannels: List<Channel> = emptyList()

    /**
     * Null in either field means that filter is off.
     */
    private var selectedCategory: Category? = null
    private var selectedLanguage: String? = null
    private var languageDialog: AlertDialog? = null

    /**
     * The owner is notified first, then the row is highlighted; a channel with a null id is
     * highlighted as -1L. The sidebar then slides away.
     */
    private fun createChannelAdapter(): ChannelListAdapterIonic {
        return ChannelListAdapterIonic { channel ->
            onChannelSelected(channel)
            if (this::channelAdapter.isInitialized) {
                channelAdapter.setSelectedChannel(channel.id?.toLong() ?: -1L)
            }
            hideSidebar()
        }
    }

    fun initialize() {
        // Read once only for the log line; the real list arrives through the collector below.
        val cachedCount = channelRepository.channels.value.size

        Log.d("ChannelListMgr", "🔧 Initializing with $cachedCount cached channels")

        channelAdapter = createChannelAdapter()

        rvChannels?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = channelAdapter

            // Keep more item views cached
            setItemViewCacheSize(20)

            // Keep the list focusable for D-pad navigation
            isFocusable = true
            isFocusableInTouchMode = false
            // With FOCUS_AFTER_DESCENDANTS a child row takes D-pad focus first, and the
            // RecyclerView itself only when no row will.
            descendantFocusability =
                ViewGroup.FOCUS_AFTER_DESCENDANTS
        }

        rvCategories?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = categoryAdapter

            isFocusable = true
            isFocusableInTouchMode = false
            descendantFocusability =
                ViewGroup.FOCUS_AFTER_DESCENDANTS
        }

        // Cancelling first keeps a second initialize call from leaving two collectors writing
        // allChannels.
        channelsObserverJob?.cancel()
        // A fresh unbound scope: only this Job ties its lifetime to the manager. A StateFlow hands
        // its current value to a new collector at once, so the first pass uses the cached
        // channels.
        channelsObserverJob = CoroutineScope(Dispatchers.Main).launch {
            channelRepository.channels.collect { channels ->
                Log.d("ChannelListMgr", "📡 Received ${channels.size} channels from repository StateFlow")

                allChannels = channels

                // Categories and the spinner are rebuilt on every emission. The spinner restores
                // the chosen language itself.
                val categories = channelRepository.getCategories()
                categoryAdapter.setCategories(categories)
                Log.d("ChannelListMgr", "📂 Updated categories: ${categories.size} total")

                setupLanguageSpinner()
                applyFilters()
            }
        }

        // Sync button
        btnSync?.setOnClickListener {
            // The listener ignores the sync's outcome; the list changes only when the repository's
            // channels flow emits.
            CoroutineScope(Dispatchers.IO).launch {
                channelRepository.syncFromServer()
            }
        }

        // Account button click
        btnCategoryAccount?.let { btn ->
            Log.d("ChannelListMgr", "✅ Account button found, setting click listener")
            btn.setOnClickListener {
                Log.d("ChannelListMgr", "👤 Account button clicked")
                hideSidebar()
                activity.findViewById<View>(R.id.profileContainer)?.visibility = View.VISIBLE
            }
        } ?: Log.e("ChannelListMgr", "❌ Account button NOT FOUND!")

        btnCategorySettings?.let { btn ->
            Log.d("ChannelListMgr", "✅ Settings button found, setting click listener")
            btn.setOnClickListener {
                Log.d("ChannelListMgr", "⚙️ Settings button clicked")
                hideSidebar()
                activity.findViewById<View>(R.id.settingsContainer)?.visibility = View.VISIBLE
            }
        } ?: Log.e("ChannelListMgr", "❌ Settings button NOT FOUND!")

        // This runs synchronously, before the collector's first pass, which Dispatchers.Main
        // schedules for later.
        setupLanguageSpinner()
    }

    fun filterByCategory(category: Category?) {
        Log.d("ChannelListMgr", "📂 Selected category: ${category?.name} (${category?.id})")

        selectedCategory = category
        // State is set and the row highlighted before filtering, so applyFilters reads the new
        // category.
        categoryAdapter.setSelectedCategory(category?.id)
        applyFilters()
        updateTitle()
    }

    private fun showLanguagePicker() {
        val languages = channelRepository.getLanguages()
        if (languages.isEmpty()) {
            Log.w("ChannelListMgr", "No languages available")
            return
        }

        // Counts match case-insensitively, so channels tagged "EN" and "en" both count toward
        // "en".
        val languageCounts = mutableMapOf<String, Int>()

        languages.forEach { lang ->
            languageCounts[lang] = allChannels.count { it.language?.equals(lang, ignoreCase = true) == true }
        }

        val dialogView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_language_picker, null)
        val rvLanguages = dialogView.findViewById<RecyclerView>(R.id.rvLanguages)

        // Picking a language filters first, then closes the dialog held in languageDialog.
        val languageAdapter = LanguageAdapter { language ->
            filterByLanguage(language)
            languageDialog?.dismiss()
        }
        rvLanguages.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = languageAdapter

            // Needed for D-pad navigation
            isFocusable = true
            isFocusableInTouchMode = false
        }

        languageAdapter.setLanguages(languages, languageCounts)

        // Only the latest dialog is kept, so cleanup can dismiss it.
        languageDialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        languageDialog?.show()

        // Once the dialog is open, move focus to the list
        rvLanguages.postDelayed({
            rvLanguages.requestFocus()
            Log.d("ChannelListMgr", "📝 Language picker shown with ${languages.size} languages - focus requested")
        }, 100)
    }

    fun filterByLanguage(language: String?) {
        selectedLanguage = language
        applyFilters()
        updateTitle()
    }

    private fun updateTitle() {
        // Examples: category "Sports" with language "fr" gives "Sports - FR"; language alone gives
        // "FR". Category "all" with no language gives "ALL CHANNELS". With a language set, the
        // category branch does not test "all", so that category's name still appears.
        val title = when {
            selectedLanguage != null && selectedCategory != null ->
                "${selectedCategory?.name} - ${selectedLanguage?.uppercase()}"
            selectedLanguage != null ->
                selectedLanguage?.uppercase() ?: "ALL"
            selectedCategory != null && selectedCategory?.id != "all" ->
                "${selectedCategory?.name}"
            else ->
                "ALL CHANNELS"
        }
        tvChannelsTitle?.text = title
    }

    private fun applyFilters() {
        var filtered = allChannels

        // The category filter runs before the language filter. For example, 50 channels with 8 in
        // "News", 3 of them "en", yield 3.
        selectedCategory?.let { category ->
            if (category.id != "all") {
                filtered = when (category.id) {
                    "favorites" -> filtered.filter { channelRepository.isFavorite(it.id ?: 0) }
                    "recent" -> channelRepository.getRecentChannels().take(20)
                    else -> filtered.filter {
                        // A channel with a null categoryName never matches a named category.
                        it.categoryName?.equals(category.name, ignoreCase = true) ?: false
                    }
                }
            }
        }

        selectedLanguage?.let { lang ->
            filtered = filtered.filter {
                it.language?.equals(lang, ignoreCase = true) ?: false
            }
        }

        Log.d("ChannelListMgr", "🔍 Filtered ${filtered.size} channels (category: ${selectedCategory?.name}, language: $selectedLanguage)")

        channelAdapter.submitList(filtered)
    }

    private fun setupLanguageSpinner() {
        // Hiding the spinner when there are no languages does not clear selectedLanguage, so a
        // previous language filter stays in effect.
        val languages = channelRepository.getLanguages()

        if (languages.isEmpty()) {
            spinnerLanguage?.visibility = View.GONE
            return
        }

        val languageList = mutableListOf<String>().apply {
            // Position 0 is this entry, which onItemSelected maps to null (no language filter).
            // Language i sits at position i + 1.
            add("All Languages")
            addAll(languages)
        }

        val adapter = ArrayAdapter(
            activity,
            R.layout.item_language_spinner,
            languageList
        ).apply {
            setDropDownViewResource(R.layout.item_language_spinner_dropdown)
        }

        spinnerLanguage?.adapter = adapter
        spinnerLanguage?.visibility = View.VISIBLE

        spinnerLanguage?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val selectedLang = if (position == 0) null else languageList[position]
                Log.d("ChannelListMgr", "🌍 Language selected: $selectedLang")
                filterByLanguage(selectedLang)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                filterByLanguage(null)
            }
        }

        // The chosen language stays selected when the list is rebuilt; with none, "All Languages".
        spinnerLanguage?.setSelection(languageList.indexOf(selectedLanguage ?: "").coerceAtLeast(0))

        Log.d("ChannelListMgr", "🌍 Language spinner setup with ${languageList.size} options")
    }

    fun setSelectedChannel(channelId: Long) {
        // Delegates to the adapter, which initialize creates; calling this earlier throws for the
        // unset lateinit.
        channelAdapter.setSelectedChannel(channelId)
    }

    fun showSidebar() {
        sidebarContainer?.apply {
            visibility = View.VISIBLE
            bringToFront()

            // Posting waits for a layout pass after VISIBLE, so width is measured. For example, a
            // width of 400 starts the view at -400 and slides it to 0 over 300 ms.
            post {
                val sidebarWidth = width.toFloat()
                if (sidebarWidth > 0) {
                    translationX = -sidebarWidth
                    animate()
                        .translationX(0f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator())
                        .withEndAction {
                            // Focus categories first (not channel list)
                            requestFocusOnCategories()
                        }
                        .start()
                } else {
                    // With no measured width there is nothing to slide by, so the sidebar fades in
                    // instead and ends at full opacity.
                    alpha = 0f
                    animate()
                        .alpha(1f)
                        .setDuration(300)
                        .withEndAction {
                            requestFocusOnCategories()
                        }
                        .start()
                }
            }
        }
    }


    private fun requestFocusOnCategories() {
        // Runs 100 ms after the animation ends. Only requestFocus acts; the rest just logs the
        // focus state.
        rvCategories?.postDelayed({
            // Focus categories first (default first item)
            val focused = rvCategories?.requestFocus() ?: false
            val hasFocus = rvCategories?.hasFocus() ?: false
            val childCount = rvCategories?.childCount ?: 0

            Log.d("ChannelListMgr", "🎯 Categories focus requested: $focused, hasFocus: $hasFocus, childCount: $childCount")

            // Debug first category
            if (childCount > 0) {
                val firstCategory = rvCategories?.getChildAt(0)
                Log.d("ChannelListMgr", "🎯 First category: focusable=${firstCategory?.isFocusable ?: false}, hasFocus=${firstCategory?.hasFocus() ?: false}")
            }
        }, 100)
    }

    fun hideSidebar() {
        // Slides left by the current width and becomes GONE only when the animation ends. With a
        // width of 0 it stays in place and vanishes after 300 ms.
        sidebarContainer?.animate()
            ?.translationX(-(sidebarContainer?.width?.toFloat() ?: 0f))
            ?.setDuration(300)
            ?.withEndAction { sidebarContainer?.visibility = View.GONE }
            ?.start()
    }

    /**
     * Stays true during the hide animation, until its end action sets GONE.
     */
    val isVisible: Boolean get() = sidebarContainer?.visibility == View.VISIBLE

    fun setCurrentChannel(lcn: Int) {
        // The highlight comes from a repository lookup by lcn, while the scroll searches only the
        // currently filtered list. A channel that is filtered out is highlighted, but the list
        // does not scroll.
        channelAdapter.setSelectedChannel(channelRepository.getByLcn(lcn)?.id?.toLong() ?: -1L)
        val index = channelAdapter.currentList.indexOfFirst { it.lcnNumber == lcn }
        if (index >= 0) {
            rvChannels?.scrollToPosition(index)
        }
    }

    fun cleanup() {
        // Only the collector and the dialog are released here; sync launches from the button run
        // in their own scopes.
        channelsObserverJob?.cancel()
        languageDialog?.dismiss()

        Log.d("ChannelListMgr", "🧹 Cleaned up observer job and dialogs")
    }
}
