/*
 * Slides a mini program-guide panel up from below its resting spot and back down, and fills its
 * horizontal list with one channel's programs. The views are looked up lazily on first use and may
 * be absent, in which case each call does nothing to them. loadEpg fetches in the given coroutine
 * scope and updates the title and list when the result arrives, independently of show and hide.
 */
package com.normetec.lite.ui.player

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normetec.lite.R
import com.normetec.lite.data.repository.EpgRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MiniEpgManager(
    private val activity: Activity,
    private val epgRepository: EpgRepository,
    private val lifecycleScope: CoroutineScope
) {
    private val container: View? by lazy { activity.findViewById(R.id.miniEpgContainer) }
    private val rvPrograms: RecyclerView? by lazy { activity.findViewById(R.id.rvMiniEpg) }
    private val tvEpgChannelName: TextView? by lazy { activity.findViewById(R.id.tvEpgChannelName) }

    private val adapter = MiniEpgAdapter()

    fun show() {
        container?.visibility = View.VISIBLE
        // The panel starts one full height below its place so the animation slides it up; a panel
        // not yet laid out has height 0 and simply appears.
        container?.translationY = (container?.height ?: 0).toFloat()
        container?.animate()?.translationY(0f)?.setDuration(300)?.start()
    }

    /**
     * Visibility becomes GONE only in the end action, so the panel stays visible while it slides
     * down.
     */
    fun hide() {
        container?.animate()
            ?.translationY(container?.height?.toFloat() ?: 0f)
            ?.setDuration(300)
            ?.withEndAction { container?.visibility = View.GONE }
            ?.start()
    }

    val isVisible: Boolean get() = container?.visibility == View.VISIBLE

    fun loadEpg(channelId: Int, channelName: String) {
        tvEpgChannelName?.text = "$channelName — Program Guide"
        lifecycleScope.launch {
            try {
                // A failed result and an empty program list both take the "unavailable" branch
                // below.
                val programs = epgRepository.getEpgForChannel(channelId).getOrNull() ?: emptyList()
                if (programs.isNotEmpty()) {
                    adapter.submitList(programs)
                    // The adapter and a new horizontal layout manager are set again on every
                    // non-empty load.
                    rvPrograms?.adapter = adapter
                    rvPrograms?.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                } else {
                    adapter.submitList(emptyList())
                    tvEpgChannelName?.text = "$channelName — Program guide unavailable"
                }
            } catch (e: Exception) {
                tvEpgChannelName?.text = "$channelName — Program guide unavailable"
            }
        }
    }
}
