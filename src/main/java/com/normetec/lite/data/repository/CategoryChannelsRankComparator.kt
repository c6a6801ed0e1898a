package com.normetec.lite.data.repository

import com.normetec.lite.data.model.Channel

// Channels without an LCN sort last.
internal class CategoryChannelsRankComparator : Comparator<Channel> {
    /**
     * Int.MAX_VALUE stands in for a missing LCN, so the two tie.
     */
    override fun compare(a: Channel, b: Channel): Int = (a.lcnNumber ?: Int.MAX_VALUE).compareTo(b.lcnNumber ?: Int.MAX_VALUE)
}
