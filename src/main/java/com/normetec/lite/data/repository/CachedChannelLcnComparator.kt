/*
 * Orders cached channels by ascending LCN number, compared directly with no fallback value.
 */
package com.normetec.lite.data.repository

import com.normetec.lite.data.local.CachedChannel

internal class CachedChannelLcnComparator : Comparator<CachedChannel> {
    override fun compare(a: CachedChannel, b: CachedChannel): Int = a.lcnNumber.compareTo(b.lcnNumber)
}
