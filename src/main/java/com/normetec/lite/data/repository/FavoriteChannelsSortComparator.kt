package com.normetec.lite.data.repository

import com.normetec.lite.data.model.Channel

// Channels without an LCN sort last.
internal class FavoriteChannelsSortComparator : Comparator<Channel> {
    /**
     * Favourites with the same LCN compare equal and keep no tiebreak.
     */
    override fun compare(a: Channel, b: Channel): Int = (a.lcnNumber ?: Int.MAX_VALUE).compareTo(b.lcnNumber ?: Int.MAX_VALUE)
}
