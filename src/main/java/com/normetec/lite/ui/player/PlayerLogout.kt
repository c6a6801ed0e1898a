package com.normetec.lite.ui.player

/**
 * Stops playback, ends the session on the server, clears local data and opens the login screen.
 */
internal suspend fun performServerLogout(activity: PlayerActivity) {
    LogoutTask(activity).run()
}
