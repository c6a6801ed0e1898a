/*
 * Shows channels in a RecyclerView list, diffing submitted lists with ChannelDiffCallback and
 * highlighting one selected channel. The adapter keeps the selected id in selectedChannelId, and
 * setSelectedChannel changes it and asks for rebinds of only the old and new rows.
 * onBindViewHolder passes that id to ChannelViewHolder.bind, which marks the row selected and
 * wires its click and focus listeners. Clicks go straight to the onChannelClick lambda given to
 * the constructor.
 */
package com.normetec.lite.ui.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.normetec.lite.R
import com.normetec.lite.data.model.Channel

class ChannelListAdapterIonic(
    private val onChannelClick: (Channel) -> Unit
) : ListAdapter<Channel, ChannelListAdapterIonic.ChannelViewHolder>(ChannelDiffCallback()) {

    /**
     * Starts at -1, so no row is selected until setSelectedChannel is called, unless some
     * channel's id converts to -1.
     */
    private var selectedChannelId: Long = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_list_ionic, parent, false)
        return ChannelViewHolder(view, onChannelClick)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = getItem(position)
        holder.bind(channel, selectedChannelId)
    }

    /**
     * Scans the whole currentList on each call, and rows with a null id never match. Example:
     * moving the selection from 5 to 9 notifies the rows with ids 5 and 9, which rebind and read
     * the new selectedChannelId.
     */
    fun setSelectedChannel(channelId: Long) {
        val previousId = selectedChannelId
        selectedChannelId = channelId

        // Update only the affected items
        currentList.forEachIndexed { index, channel ->
            when {
                channel.id?.toLong() == previousId || channel.id?.toLong() == selectedChannelId -> {
                    notifyItemChanged(index)
                }
            }
        }
    }

    class ChannelViewHolder(
        itemView: View,
        private val onChannelClick: (Channel) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvChannelLcn: TextView = itemView.findViewById(R.id.tvChannelLcn)
        private val ivChannelLogo: ImageView = itemView.findViewById(R.id.ivChannelLogo)
        private val tvChannelName: TextView = itemView.findViewById(R.id.tvChannelName)
        private val tvEpgHint: TextView = itemView.findViewById(R.id.tvEpgHint)

        /**
         * Listeners are set again on every bind because a recycled holder may now show a different
         * channel.
         */
        fun bind(channel: Channel, selectedId: Long) {
            // LCN Number
            tvChannelLcn.text = channel.lcnNumber?.toString() ?: "0"

            // Channel Name
            tvChannelName.text = channel.name

            // EPG Hint
            tvEpgHint.text = "LIVE: Now Playing"

            // Channel logo placeholder
            ivChannelLogo.setImageResource(R.drawable.ic_channel_placeholder)

            // Selection state
            itemView.isSelected = channel.id?.toLong() == selectedId

            // Click listener
            itemView.setOnClickListener {
                Log.d("ChannelAdapter", "🎬 Channel clicked: ${channel.name} (LCN: ${channel.lcnNumber})")
                onChannelClick(channel)
            }

            // Focus handling for TV
            itemView.isFocusable = true
            // With focus in touch mode off, a tap clicks the row at once instead of first giving
            // it focus.
            itemView.isFocusableInTouchMode = false

            itemView.setOnFocusChangeListener { _, hasFocus ->
                Log.d("ChannelAdapter", "🎯 Focus ${if (hasFocus) "gained" else "lost"}: ${channel.name}")
            }
        }
    }

    class ChannelDiffCallback : DiffUtil.ItemCallback<Channel>() {
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * The selection is not part of Channel, so it never makes rows differ here, and changes to
         * it must go through setSelectedChannel.
         */
        override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            return oldItem == newItem
        }
    }
}
