/*
 * A suspending extension that only calls the repository's syncFromServer and adds no other work.
 */
package com.normetec.lite.data.repository

internal suspend fun ChannelRepository.syncInitialChannels() {
    this.syncFromServer()
}
