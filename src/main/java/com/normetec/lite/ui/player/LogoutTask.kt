/*
 * Logs the user out in a fixed order: the player is stopped and released, the server logout is
 * called, local preferences are wiped, and then the login screen is opened and this activity
 * finished. Any exception along the way jumps to wiping preferences and closing every activity in
 * the task.
 */
package com.normetec.lite.ui.player

import android.content.Intent
import android.util.Log

import com.normetec.lite.data.repository.AuthRepository
import com.normetec.lite.ui.login.LoginActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LogoutTask(private val activity: PlayerActivity) {

    suspend fun run() {
        try {
            // 1. Stop player first
            activity.playerManager.getPlayer()?.stop()
            activity.playerManager.release()

            // 2. Call server logout
            val authRepository = AuthRepository(activity.apiService, activity.prefs)
            authRepository.logout()

            // 3. Clear local data
            activity.prefs.clearAll()

            // 4. Navigate to LoginActivity
            Log.d("PlayerActivity", "Logout completed. Navigating to Login.")
            
            // Switch to Main thread for navigation and UI operations
            withContext(Dispatchers.Main) {
                val intent = Intent(activity, LoginActivity::class.java).apply {
                    // Together these flags start login in a fresh task and clear the existing one,
                    // so Back cannot return to the player.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or 
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                activity.startActivity(intent)
                activity.finish()
            }
            
        } catch (e: Exception) {
            Log.e("PlayerActivity", "Logout error: ${e.message}", e)
            // Emergency cleanup and exit
            activity.prefs.clearAll()
            activity.finishAffinity()
        }
    }
}
