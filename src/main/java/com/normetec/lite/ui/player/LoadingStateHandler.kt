/*
 * Toggles the loading panel and arms a 30-second watchdog that turns a loading state left on too
 * long into a timeout error. The runnable is stored on the activity so the next call, loading or
 * not, can cancel it through the same handler.
 */
package com.normetec.lite.ui.player

import android.util.Log
import android.view.View

internal class LoadingStateHandler(private val activity: PlayerActivity) {

    suspend fun handle(isLoading: Boolean) {
        if (isLoading) {
            activity.binding.loadingContainer.visibility = View.VISIBLE
            activity.binding.errorContainer.visibility = View.GONE
            
            // Cancel any existing timeout
            activity.loadingTimeoutRunnable?.let { activity.loadingTimeoutHandler.removeCallbacks(it) }
            
            // Set a new loading timeout
            activity.loadingTimeoutRunnable = Runnable {
                // This check skips the error if the loading panel was hidden some other way
                // without the timer being cancelled.
                if (activity.binding.loadingContainer.visibility == View.VISIBLE) {
                    Log.e("PlayerActivity", "Loading timeout reached")
                    activity.binding.loadingContainer.visibility = View.GONE
                    activity.binding.errorContainer.visibility = View.VISIBLE
                    activity.binding.tvErrorMessage.text = "Loading timeout. Channel may be unavailable."
                }
            }
            activity.loadingTimeoutRunnable?.let {
                activity.loadingTimeoutHandler.postDelayed(it, 30000)
            }
        } else {
            activity.binding.loadingContainer.visibility = View.GONE
            activity.loadingTimeoutRunnable?.let { activity.loadingTimeoutHandler.removeCallbacks(it) }
        }
    }
}
