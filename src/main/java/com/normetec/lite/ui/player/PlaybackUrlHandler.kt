/*
 * Plays each non-empty URL with the view model's stream type at that moment. Other URLs are
 * ignored.
 */
package com.normetec.lite.ui.player

internal class PlaybackUrlHandler(private val activity: PlayerActivity) {

    suspend fun handle(url: String?) {
        if (!url.isNullOrEmpty()) {
            activity.playerManager.playUrl(url, activity.viewModel.streamType.value)
        }
    }
}
