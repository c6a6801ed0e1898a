/*
 * Runs the sign-in screen, where the user enters either an email and password or an
 * eight-character login code. The input is sent as a JSON POST on a background coroutine. On
 * success, the returned tokens and user details are written to private SharedPreferences,
 * PlayerActivity is opened and this screen finishes. On non-TV devices, a background of three
 * vertically scrolling poster columns is driven by a main-thread Handler that re-posts a Runnable
 * every 40 ms; onResume starts the loop, and onPause and onDestroy stop it. Both login paths share
 * callLoginApi for the HTTP exchange, showLoading to lock the button while a request is in flight,
 * and saveTokensAndNavigate to read the response.
 */
package com.normetec.lite.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.normetec.lite.databinding.ActivityLoginBinding
import com.normetec.lite.ui.player.PlayerActivity
import com.normetec.lite.util.DeviceUtils
import com.normetec.lite.utils.Constants

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * LoginActivity - Handles user authentication
 *
 * - Direct OkHttp API call
 * - Token storage via SharedPreferences only
 * - Device ID from DeviceUtils
 */
class LoginActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "LoginActivity"
    }

    private lateinit var binding: ActivityLoginBinding
    
    /**
     * Starts false, so the email/password layout is the one shown first; toggleLoginMode flips it,
     * and the login button reads it at click time to pick which handler runs.
     */
    private var isLoginCodeMode = false
    
    // Background scrolling
    private val scrollHandler = Handler(Looper.getMainLooper())
    
    // Coroutine scope tied to Activity lifecycle
    private val loginScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    /**
     * Each run moves the columns by a few pixels and re-posts itself after 40 ms, about 25 ticks a
     * second, so strip1 drifts about 25 px/s and strip3 about 50 px/s; opposite signs make
     * neighbouring columns move in opposite directions. The loop only stops when removeCallbacks
     * is called on scrollHandler.
     */
    private val scrollRunnable = object : Runnable {
        override fun run() {
            // Scroll strips in different directions for visual depth
            binding.strip1.scrollBy(0, 1)
            binding.strip2.scrollBy(0, -1)
            binding.strip3.scrollBy(0, 2)
            
            // strip4 to strip6 only move when strip4 is visible; setupBackground configures
            // adapters for the first three strips alone.
            if (binding.strip4.visibility == View.VISIBLE) {
                binding.strip4.scrollBy(0, -1)
                binding.strip5.scrollBy(0, 2)
                binding.strip6.scrollBy(0, -1)
            }
            
            scrollHandler.postDelayed(this, 40) // ~25 FPS
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: Starting LoginActivity")

        // Any exception from inflating or setup is logged and shown as a toast instead of
        // crashing, and the activity stays open.
        try {
            binding = ActivityLoginBinding.inflate(layoutInflater)
            setContentView(binding.root)
            Log.d(TAG, "onCreate: Layout inflated successfully")

            setupBackground()
            setupListeners()
            
            Log.d(TAG, "onCreate: Setup complete")
            
            // Focus on email field for TV navigation and keyboard trigger
            binding.etEmail.post { 
                // Posting queues the focus request behind the current work on the main thread, so
                // it runs once the field is attached after setContentView.
                binding.etEmail.requestFocus()
            }
        } catch (e: Exception) {
            Log.e(TAG, "onCreate: CRASH during initialization", e)
            Toast.makeText(this, "Error starting app: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Initialize the multi-column background with PosterData
     */
    private fun setupBackground() {
        // On Android TV the whole grid is hidden and no scroll loop is scheduled here; onResume
        // makes the same check before starting it.
        if (DeviceUtils.isAndroidTV(this)) {
            Log.d(TAG, "setupBackground: TV device - skipping poster animation")
            binding.scrollingGrid.visibility = View.GONE
            return
        }
        
        // Initialize 3 columns for tablet/mobile
        val strips = listOf(binding.strip1, binding.strip2, binding.strip3)

        // Each column gets its own adapter and poster list, and scrollToPosition(colIndex * 3)
        // starts column 0 at item 0, column 1 at item 3 and column 2 at item 6, so the columns do
        // not line up.
        strips.forEachIndexed { colIndex, recyclerView ->
            val adapter = PosterAdapter()
            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
            // Returning true consumes every touch, so the user cannot drag the strips; only
            // scrollRunnable moves them.
            recyclerView.setOnTouchListener { _, _ -> true } // Disable manual scrolling
            
            // Submit column data
            val posters = PosterData.getPostersForColumn(colIndex)
            adapter.submitList(posters)
            
            // Offset starting position for visual variety
            recyclerView.scrollToPosition(colIndex * 3)
        }
        
        // Start auto-scroll animation
        scrollHandler.postDelayed(scrollRunnable, 1000L)
    }

    /**
     * Set up click listeners for login UI
     */
    private fun setupListeners() {
        binding.tvToggleMode.setOnClickListener { 
            toggleLoginMode() 
        }
        
        // The press animation and the request start together; which request is sent depends on
        // isLoginCodeMode at the moment of the click.
        binding.btnLogin.setOnClickListener { btn ->
            // Visual feedback on click
            btn.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).withEndAction {
                btn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
            }.start()
            
            if (isLoginCodeMode) {
                handleLoginCodeMode()
            } else {
                handleEmailPasswordMode()
            }
        }

        binding.tvHelp.setOnClickListener {
            Toast.makeText(this, "Contact support @ portal.example", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Toggle between Email/Password and Login Code modes
     */
    private fun toggleLoginMode() {
        // Only one of the two input layouts is visible at a time, and focus moves to the first
        // field of the layout being shown.
        isLoginCodeMode = !isLoginCodeMode
        if (isLoginCodeMode) {
            binding.layoutEmailPassword.visibility = View.GONE
            binding.layoutLoginCode.visibility = View.VISIBLE
            binding.tvToggleMode.text = "Login with Email/Password instead?"
            binding.etLoginCode.post { binding.etLoginCode.requestFocus() }
        } else {
            binding.layoutEmailPassword.visibility = View.VISIBLE
            binding.layoutLoginCode.visibility = View.GONE
            binding.tvToggleMode.text = "Login with Code instead?"
            binding.etEmail.post { binding.etEmail.requestFocus() }
        }
    }

    /**
     * Handle login with email and password via direct API call
     */
    private fun handleEmailPasswordMode() {
        // Both values are trimmed, so a password with leading or trailing spaces is sent without
        // them.
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()

        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter your credentials", Toast.LENGTH_SHORT).show()
            return
        }

        Log.d(TAG, "handleEmailPasswordMode: Calling direct API for email=$email")
        // The button is disabled here, before the coroutine starts, so a second click cannot
        // launch another request; both the success path and the failure path re-enable it on the
        // main thread.
        showLoading(true)
        
        loginScope.launch {
            try {
                // These DeviceUtils calls run on the IO dispatcher; the same deviceId is sent to
                // the server and later stored with the tokens.
                val deviceId = DeviceUtils.getDeviceId(this@LoginActivity)
                val deviceName = DeviceUtils.getDeviceName()
                val deviceType = DeviceUtils.getDeviceTypeString(this@LoginActivity)
                
                val jsonBody = JSONObject().apply {
                    put("email", email)
                    put("password", password)
                    put("device_id", deviceId)
                    put("device_name", deviceName)
                    put("device_type", deviceType)
                    put("app_version", "1.0.0")
                }

                // callLoginApi blocks this IO thread until the response arrives; any exception it
                // throws lands in the catch below and is shown as "Network error".
                val result = callLoginApi(
                    url = "https://portal.example/api/v1/auth.php?action=login",
                    jsonBody = jsonBody.toString()
                )

                // View changes must happen on the main thread; a false result already carries a
                // readable message, which is shown as is.
                withContext(Dispatchers.Main) {
                    showLoading(false)
                    val (isSuccess, responseBody) = result
                    if (isSuccess) {
                        saveTokensAndNavigate(responseBody, deviceId)
                    } else {
                        Toast.makeText(this@LoginActivity, responseBody, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Login failed: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@LoginActivity, "Network error: ${e.message}", Toast.LENGTH_LONG).show()
                    showLoading(false)
                }
            }
        }
    }

    /**
     * Handle login with login code via direct API call
     */
    private fun handleLoginCodeMode() {
        // Uppercasing lets a code typed in lower case match; the length check below counts
        // characters only, so "abcd1234" passes and is sent as "ABCD1234".
        val loginCode = binding.etLoginCode.text.toString().trim().uppercase()

        if (loginCode.isEmpty()) {
            Toast.makeText(this, "Please enter login code", Toast.LENGTH_SHORT).show()
            return
        }

        if (loginCode.length != 8) {
            Toast.makeText(this, "Login code must be 8 digits (e.g. 12345678)", Toast.LENGTH_SHORT).show()
            return
        }

        Log.d(TAG, "handleLoginCodeMode: Calling direct API for loginCode")
        showLoading(true)
        
        loginScope.launch {
            try {
                val deviceId = DeviceUtils.getDeviceId(this@LoginActivity)
                val deviceName = DeviceUtils.getDeviceName()
                val deviceType = DeviceUtils.getDeviceTypeString(this@LoginActivity)
                
                val jsonBody = JSONObject().apply {
                    put("login_code", loginCode)
                    put("device_id", deviceId)
                    put("device_name", deviceName)
                    put("device_type", deviceType)
                }

                // Same flow as the email path, except that the body carries the code instead of
                // the email, password and app version.
                val result = callLoginApi(
                    url = "https://portal.example/api/v1/auth.php/login-code",
                    jsonBody = jsonBody.toString()
                )

                withContext(Dispatchers.Main) {
                    showLoading(false)
                    val (isSuccess, responseBody) = result
                    if (isSuccess) {
                        saveTokensAndNavigate(responseBody, deviceId)
                    } else {
                        Toast.makeText(this@LoginActivity, responseBody, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Login code failed: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@LoginActivity, "Network error: ${e.message}", Toast.LENGTH_LONG).show()
                    showLoading(false)
                }
            }
        }
    }

    /**
     * Direct OkHttp API call
     */
    private fun callLoginApi(url: String, jsonBody: String): Pair<Boolean, String> {
        // A new client is built on each call, with connect and read timeouts taken from Constants.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(Constants.NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(Constants.NETWORK_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = jsonBody.toRequestBody(mediaType)

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("Content-Type", "application/json")
            .build()

        // execute() is synchronous, so this method must not run on the main thread; both callers
        // invoke it inside loginScope on Dispatchers.IO.
        val response = okHttpClient.newCall(request).execute()
        // A missing body becomes an empty string; on a success status, that empty string later
        // fails JSON parsing in saveTokensAndNavigate and is reported there.
        val bodyString = response.body?.string() ?: ""
        
        Log.d(TAG, "API response code=${response.code}")
        
        // Any 2xx status returns the raw body for saveTokensAndNavigate to parse. Otherwise, the
        // body's "message" field is used when the body is JSON: a 401 with {"message":"Bad code"}
        // yields "Bad code", while a non-JSON 500 body yields "Login failed (code 500)".
        return if (response.isSuccessful) {
            Pair(true, bodyString)
        } else {
            try {
                val errorJson = JSONObject(bodyString)
                Pair(false, errorJson.optString("message", "Login failed (code ${response.code})"))
            } catch (e: Exception) {
                Pair(false, "Login failed (code ${response.code})")
            }
        }
    }

    /**
     * Parse response and save tokens to SharedPreferences
     */
    private fun saveTokensAndNavigate(responseBody: String, deviceId: String) {
        // An HTTP success can still be a failed login. The body must have success set to true, a
        // data object and a non-empty access_token; each failed check shows its own toast and
        // leaves the user on this screen.
        try {
            val json = JSONObject(responseBody)
            val success = json.optBoolean("success", false)
            
            if (!success) {
                Toast.makeText(this, json.optString("message", "Login failed"), Toast.LENGTH_LONG).show()
                return
            }
            
            val data = json.optJSONObject("data")
            if (data == null) {
                Toast.makeText(this, "Invalid server response", Toast.LENGTH_LONG).show()
                return
            }
            
            val accessToken = data.optString("access_token", "")
            // The refresh token defaults to an empty string and is stored even when empty; only
            // the access token is required.
            val refreshToken = data.optString("refresh_token", "")
            
            if (accessToken.isEmpty()) {
                Toast.makeText(this, "No access token received", Toast.LENGTH_LONG).show()
                return
            }
            
            // Save tokens to SharedPreferences
            val prefs = getSharedPreferences("normetec_secure_prefs", MODE_PRIVATE)
            // apply() writes to disk asynchronously, but the new values are visible in memory to
            // readers of the same preferences file at once, so the next activity can read them.
            prefs.edit().apply {
                putString("access_token", accessToken)
                putString("refresh_token", refreshToken)
                // User fields are written only when the response contains a user object; fields
                // missing inside it fall back to 0 or empty strings.
                putString("device_id", deviceId)
                
                // Save user info if available
                data.optJSONObject("user")?.let { user ->
                    putInt("user_id", user.optInt("id", 0))
                    putString("user_name", user.optString("name", ""))
                    putString("user_email", user.optString("email", ""))
                    putString("user_phone", user.optString("phone", ""))
                }
                
                apply()
            }
            
            Log.d(TAG, "Login SUCCESS - tokens saved, navigating to PlayerActivity")
            
            // Navigate to main app
            val intent = Intent(this@LoginActivity, PlayerActivity::class.java)
            startActivity(intent)
            // finish() removes the login screen from the back stack, so pressing back in the
            // player does not return here.
            finish()
            
        } catch (e: Exception) {
            // Also catches a body that is not JSON, such as the empty string produced by a missing
            // body.
            Log.e(TAG, "Failed to parse login response: ${e.message}", e)
            Toast.makeText(this, "Error processing login: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Show/hide loading indicator and disable/enable login button
     */
    private fun showLoading(isLoading: Boolean) {
        // Called with true before each request and with false on every result or error, so the
        // button and the indicator always change together.
        binding.btnLogin.isEnabled = !isLoading
        binding.loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Lifecycle: Restart background scrolling when activity becomes visible
     */
    override fun onResume() {
        super.onResume()
        // Re-start background scrolling in case it was paused
        if (!DeviceUtils.isAndroidTV(this)) {
            // Removing the callback first keeps a single copy of the runnable queued; without it,
            // each resume would add another loop and speed up the scroll. Because onResume follows
            // onCreate, this also drops the 1000 ms delayed start from setupBackground, so
            // scrolling begins at once.
            scrollHandler.removeCallbacks(scrollRunnable)
            scrollHandler.post(scrollRunnable)
        }
    }
    
    /**
     * Lifecycle: Clean up when activity is hidden
     */
    override fun onPause() {
        super.onPause()
        // Stopping here halts the animation whenever the screen leaves the foreground; onResume
        // restarts it.
        scrollHandler.removeCallbacks(scrollRunnable)
    }
    
    /**
     * Lifecycle: Clean up all resources
     */
    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler. Cancelling
        // loginScope means that a response arriving afterwards does not reach its main-thread
        // block, because withContext checks for cancellation before running.
        scrollHandler.removeCallbacksAndMessages(null)
        loginScope.cancel()
        super.onDestroy()
    }
}
