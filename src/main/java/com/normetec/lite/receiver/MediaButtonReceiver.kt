/*
 * Turns system media-button broadcasts into play and pause calls on the player manager from
 * ServiceLocator, and ignores any intent that is not a media-button action carrying a key event.
 */
package com.normetec.lite.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.normetec.lite.di.ServiceLocator

class MediaButtonReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MEDIA_BUTTON != intent.action) return
        @Suppress("DEPRECATION")
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        // Acting only on key down means each press toggles once, not again when the key is
        // released.
        if (event.action != KeyEvent.ACTION_DOWN) return
        val exo = ServiceLocator.exoPlayerManager
        when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> { if (exo.isPlaying()) exo.pause() else exo.resume() }
            KeyEvent.KEYCODE_MEDIA_PLAY -> exo.resume()
            KeyEvent.KEYCODE_MEDIA_PAUSE -> exo.pause()
        }
    }
}
