/*
 * Shows or hides the error panel from a nullable message. A message hides the loading panel and
 * displays the text, while null only hides the error panel.
 */
package com.normetec.lite.ui.player

import android.view.View

internal class ErrorMessageHandler(private val activity: PlayerActivity) {

    suspend fun handle(message: String?) {
        if (message != null) {
            activity.binding.loadingContainer.visibility = View.GONE
            activity.binding.errorContainer.visibility = View.VISIBLE
            activity.binding.tvErrorMessage.text = message
        } else {
            activity.binding.errorContainer.visibility = View.GONE
        }
    }
}
