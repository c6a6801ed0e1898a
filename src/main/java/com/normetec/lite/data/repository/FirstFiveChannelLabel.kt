/*
 * Formats a channel as "lcn:name", e.g. LCN 5 named News gives "5:News"; a null LCN prints "null".
 */
package com.normetec.lite.data.repository

import com.normetec.lite.data.model.Channel

internal object FirstFiveChannelLabel : (Channel) -> CharSequence {
    override fun invoke(c: Channel): CharSequence = "${c.lcnNumber}:${c.name}"
}
