/*
 * Maps a remote-control key press to one method of the RemoteCallbacks the handler was built with,
 * and reports whether the key was consumed. An activity or view can forward its key events here
 * and pass the unconsumed ones on to the system. Navigation, channel, digit, colour, media and
 * volume keys each have their own callback.
 */
package com.normetec.lite.remote

import android.view.KeyEvent

class RemoteControlHandler(private val callbacks: RemoteCallbacks) {
    fun handleKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // Key-up events return false and go back to the caller unhandled, while a held key still
        // arrives here as repeated down events.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> callbacks.onNavigateUp()
            KeyEvent.KEYCODE_DPAD_DOWN -> callbacks.onNavigateDown()
            KeyEvent.KEYCODE_DPAD_LEFT -> callbacks.onNavigateLeft()
            KeyEvent.KEYCODE_DPAD_RIGHT -> callbacks.onNavigateRight()
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> callbacks.onCenterPress()
            // Back is the one key whose result comes from the callback, so the receiver can
            // decline it and let default back handling run.
            KeyEvent.KEYCODE_BACK -> return callbacks.onBack()
            KeyEvent.KEYCODE_CHANNEL_UP -> callbacks.onChannelUp()
            KeyEvent.KEYCODE_CHANNEL_DOWN -> callbacks.onChannelDown()
            // The digit key codes are consecutive, so subtracting KEYCODE_0 gives the digit:
            // KEYCODE_7 maps to 7.
            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9 -> callbacks.onNumber(keyCode - KeyEvent.KEYCODE_0)
            KeyEvent.KEYCODE_MENU -> callbacks.onMenuButton()
            KeyEvent.KEYCODE_INFO -> callbacks.onInfoButton()
            KeyEvent.KEYCODE_PROG_RED -> callbacks.onRedButton()
            KeyEvent.KEYCODE_PROG_GREEN -> callbacks.onGreenButton()
            KeyEvent.KEYCODE_PROG_YELLOW -> callbacks.onYellowButton()
            KeyEvent.KEYCODE_PROG_BLUE -> callbacks.onBlueButton()
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> callbacks.onPlayPause()
            KeyEvent.KEYCODE_MEDIA_STOP -> callbacks.onStop()
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> callbacks.onFastForward()
            KeyEvent.KEYCODE_MEDIA_REWIND -> callbacks.onRewind()
            KeyEvent.KEYCODE_VOLUME_UP -> callbacks.onVolumeUp()
            KeyEvent.KEYCODE_VOLUME_DOWN -> callbacks.onVolumeDown()
            KeyEvent.KEYCODE_VOLUME_MUTE -> callbacks.onMute()
            else -> return false
        }
        // Every branch except back and unknown keys reaches this line, because those two return
        // earlier.
        return true
    }
    interface RemoteCallbacks {
        fun onNavigateUp()
        fun onNavigateDown()
        fun onNavigateLeft()
        fun onNavigateRight()
        fun onCenterPress()
        fun onBack(): Boolean
        fun onChannelUp()
        fun onChannelDown()
        fun onNumber(digit: Int)
        fun onMenuButton()
        fun onInfoButton()
        fun onRedButton()
        fun onGreenButton()
        fun onYellowButton()
        fun onBlueButton()
        fun onPlayPause()
        fun onStop()
        fun onFastForward()
        fun onRewind()
        fun onVolumeUp()
        fun onVolumeDown()
        fun onMute()
    }
}
