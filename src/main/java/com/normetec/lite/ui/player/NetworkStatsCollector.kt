/*
 * Flow collector that forwards each emitted network speed sample (download and upload rates plus
 * formatted session and channel data) to the overlay.
 */
package com.normetec.lite.ui.player

import com.normetec.lite.data.model.NetworkSpeed

import kotlinx.coroutines.flow.FlowCollector

internal class NetworkStatsCollector(private val activity: PlayerActivity) : FlowCollector<NetworkSpeed> {

    override suspend fun emit(value: NetworkSpeed) {
        activity.overlayManager.updateNetworkStats(
            value.downloadMbps,
            value.uploadMbps,
            value.formattedSessionData,
            value.formattedChannelData
        )
    }
}
