package com.normetec.lite.data.repository

import com.normetec.lite.data.model.Channel

// Channels without an LCN sort last.
internal class LanguageChannelsSortComparator : Comparator<Channel> {
    /**
     * A null and a real Int.MAX_VALUE LCN compare as equal here.
     */
    override fun compare(a: Channel, b: Channel): Int = (a.lcnNumber ?: Int.MAX_VALUE).compareTo(b.lcnNumber ?: Int.MAX_VALUE)
}
