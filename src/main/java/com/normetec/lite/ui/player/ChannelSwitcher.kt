package com.normetec.lite.ui.player

import com.normetec.lite.data.model.Channel
import com.normetec.lite.data.repository.ChannelRepository

/**
 * Steps to the next or previous channel by LCN from the one set as current.
 */
class ChannelSwitcher(
    private val channelRepository: ChannelRepository,
    private val onChannelSelected: (Channel) -> Unit
) {

    private var currentChannel: Channel? = null

    fun setCurrentChannel(channel: Channel) {
        currentChannel = channel
    }

    fun channelUp() {
        val lcn = currentChannel?.lcnNumber ?: return
        channelRepository.getNext(lcn)?.let { onChannelSelected(it) }
    }

    fun channelDown() {
        val lcn = currentChannel?.lcnNumber ?: return
        channelRepository.getPrevious(lcn)?.let { onChannelSelected(it) }
    }
}
