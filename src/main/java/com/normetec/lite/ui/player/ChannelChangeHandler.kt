/*
 * Applies a newly selected channel across the player screen: overlay info, switcher and list
 * position, channel data reset, ad loading and the saved last channel. A null channel changes
 * nothing.
 */
package com.normetec.lite.ui.player

import com.normetec.lite.data.model.Channel
import com.normetec.lite.util.DeviceUtils

internal class ChannelChangeHandler(private val activity: PlayerActivity) {

    suspend fun handle(channel: Channel?) {
        if (channel != null) {
            activity.overlayManager.updateChannelInfo(channel)
            activity.channelSwitcher.setCurrentChannel(channel)
            // A missing lcnNumber falls back to 0 here but to 1 when saved below.
            activity.channelListManager.setCurrentChannel(channel.lcnNumber ?: 0)
            activity.overlayManager.showOverlay()
            activity.networkStatsManager.resetChannelData()
            activity.adManager.loadAdsForChannel(
                channel.id ?: 0,
                DeviceUtils.getDeviceTypeString(activity)
            )
            activity.prefs.saveLastChannelLcn(channel.lcnNumber ?: 1)
        }
    }
}
