/*
 * Displays channels as cards in a RecyclerView through ListAdapter, so lists given to submitList
 * are diffed with ChannelDiffCallback and only changed cards rebind. Each holder looks up its
 * views once. bind then fills the text, sets badge visibility and installs a click handler that
 * passes the bound Channel to the constructor callback.
 */
package com.normetec.lite.ui.adapters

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

class ChannelCardAdapter(
    private val onChannelClick: (Channel) -> Unit
) : ListAdapter<Channel, ChannelCardAdapter.ChannelCardViewHolder>(ChannelDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_card_netflix, parent, false)
        return ChannelCardViewHolder(view, onChannelClick)
    }

    override fun onBindViewHolder(holder: ChannelCardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ChannelCardViewHolder(
        itemView: View,
        private val onChannelClick: (Channel) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val ivChannelLogo: ImageView = itemView.findViewById(R.id.ivChannelLogo)
        private val tvLcnBadge: TextView = itemView.findViewById(R.id.tvLcnBadge)
        private val tvHdBadge: TextView = itemView.findViewById(R.id.tvHdBadge)
        private val tv4kBadge: TextView = itemView.findViewById(R.id.tv4kBadge)
        private val tvFavoriteIcon: TextView = itemView.findViewById(R.id.tvFavoriteIcon)
        private val tvChannelName: TextView = itemView.findViewById(R.id.tvChannelName)
        private val tvCategory: TextView = itemView.findViewById(R.id.tvCategory)
        private val tvNowPlaying: TextView = itemView.findViewById(R.id.tvNowPlaying)

        fun bind(channel: Channel) {
            // LCN Badge
            tvLcnBadge.text = (channel.lcnNumber ?: 0).toString()

            // Channel Name
            tvChannelName.text = channel.name

            // Category + Language
            val categoryText = buildString {
                // With no category name and language "EN", the line reads "General • EN", and a
                // null or empty language adds nothing.
                append(channel.categoryName ?: "General")
                if (!channel.language.isNullOrEmpty()) {
                    append(" • ${channel.language}")
                }
            }
            tvCategory.text = categoryText

            // Placeholder images
            ivChannelLogo.setImageResource(R.drawable.ic_channel_placeholder)
            // Both images are reset on every bind, so a recycled card never keeps a previous
            // channel's picture.
            ivThumbnail.setImageResource(R.drawable.ic_channel_placeholder)

            // 4K badge takes precedence over HD
            val hasHd = channel.isHd == true
            // The == true comparisons treat a null flag as false, so a channel with unknown
            // quality shows no badge.
            val has4k = channel.is4k == true
            tvHdBadge.visibility = if (hasHd && !has4k) View.VISIBLE else View.GONE
            tv4kBadge.visibility = if (has4k) View.VISIBLE else View.GONE
            tvFavoriteIcon.visibility = if (channel.isFavorite == true) View.VISIBLE else View.GONE
            // The now-playing line is hidden on every bind, whatever the channel holds.
            tvNowPlaying.visibility = View.GONE

            // The listener is replaced on each bind, so a recycled card reports the channel it now
            // shows.
            itemView.setOnClickListener { onChannelClick(channel) }
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = false
        }
    }

    class ChannelDiffCallback : DiffUtil.ItemCallback<Channel>() {
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            // Cards with the same id count as one item, which lets DiffUtil detect moves and
            // in-place changes instead of a removal plus an insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            // Content is compared with Channel's equals, so any difference it detects rebinds that
            // card.
            return oldItem == newItem
        }
    }
}
