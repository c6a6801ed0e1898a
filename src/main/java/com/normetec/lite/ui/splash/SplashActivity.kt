/*
 * Fades in a logo and title, then after two seconds opens the player screen when a non-empty
 * access token is stored, or the login screen otherwise. The delay is posted on a main-thread
 * handler that onDestroy clears, so a splash closed early never navigates. Both onCreate and
 * checkAuthAndNavigate wrap their work in try/catch and fall back to opening login, only logging
 * if even that fails.
 */
package com.normetec.lite.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.normetec.lite.databinding.ActivitySplashBinding
import com.normetec.lite.ui.login.LoginActivity
import com.normetec.lite.ui.player.PlayerActivity

class SplashActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SplashActivity"
    }

    private lateinit var binding: ActivitySplashBinding
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: Starting splash screen")

        try {
            binding = ActivitySplashBinding.inflate(layoutInflater)
            setContentView(binding.root)
            Log.d(TAG, "onCreate: Layout inflated successfully")

            // Animate logo and title
            val anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
            // One Animation instance drives both views, so they fade in together.
            binding.ivLogo.startAnimation(anim)
            binding.tvTitle.startAnimation(anim)
            Log.d(TAG, "onCreate: Animations started")

            // After 2 seconds, navigate
            handler.postDelayed({
                // Runs on the main thread after 2000 ms unless onDestroy has removed it first.
                checkAuthAndNavigate()
            }, 2000)
            Log.d(TAG, "onCreate: Navigation delayed by 2000ms")
        } catch (e: Exception) {
            Log.e(TAG, "onCreate: CRASH during splash initialization", e)
            // Fallback: try to go to login
            try {
                // Setup failed, so the delayed navigation may not have been posted and login is
                // opened at once.
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            } catch (e2: Exception) {
                Log.e(TAG, "onCreate: Cannot even start LoginActivity", e2)
            }
        }
    }

    override fun onDestroy() {
        // A splash left before the delay ends opens no further screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun checkAuthAndNavigate() {
        try {
            Log.d(TAG, "checkAuthAndNavigate: Checking auth status")
            // Check if user is already logged in (using SharedPreferences directly)
            val prefs = getSharedPreferences("normetec_secure_prefs", MODE_PRIVATE)
            val token = prefs.getString("access_token", null)
            // Null and empty both count as logged out; the token itself is not validated.
            val isLoggedIn = !token.isNullOrEmpty()
            
            Log.d(TAG, "checkAuthAndNavigate: isLoggedIn = $isLoggedIn")

            val intent = if (isLoggedIn) {
                Log.d(TAG, "checkAuthAndNavigate: Navigating to PlayerActivity")
                Intent(this, PlayerActivity::class.java)
            } else {
                Log.d(TAG, "checkAuthAndNavigate: Navigating to LoginActivity")
                Intent(this, LoginActivity::class.java)
            }

            startActivity(intent)
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish()
            // Called after startActivity and finish to replace the default transition with a fade.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } catch (e: Exception) {
            Log.e(TAG, "checkAuthAndNavigate: CRASH during navigation", e)
            // Fallback to login
            try {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            } catch (e2: Exception) {
                Log.e(TAG, "checkAuthAndNavigate: Cannot start LoginActivity", e2)
            }
        }
    }
}
