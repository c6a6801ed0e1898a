package com.normetec.lite.data.repository

import com.normetec.lite.data.model.Channel

// Channels without an LCN sort last.
internal class CategoryChannelsSortComparator : Comparator<Channel> {
    /**
     * Equal LCNs return 0, so the sort decides their relative order.
     */
    override fun compare(a: Channel, b: Channel): Int = (a.lcnNumber ?: Int.MAX_VALUE).compareTo(b.lcnNumber ?: Int.MAX_VALUE)
}
