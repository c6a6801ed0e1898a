package com.normetec.lite.data.repository

import com.normetec.lite.data.model.Channel

// Channels without an LCN sort last.
internal class AllChannelsSortComparator : Comparator<Channel> {
    /**
     * A channel whose LCN is Int.MAX_VALUE ties with one lacking an LCN.
     */
    override fun compare(a: Channel, b: Channel): Int = (a.lcnNumber ?: Int.MAX_VALUE).compareTo(b.lcnNumber ?: Int.MAX_VALUE)
}
