/*
 * Runs a profile sidebar that slides in over the activity, with three poster strips scrolling
 * slowly behind it. show() makes the container visible and starts a main-thread handler loop that
 * moves the strips. It then animates the panel in and calls loadProfileData. That method fills the
 * text rows from stored preferences at once, then refreshes them in one coroutine from the
 * profile, subscription and payment QR endpoints, in that order. hide() and cleanup() stop the
 * loop by clearing the shared isAnimationRunning flag and removing the posted runnable. Button
 * listeners are set again on each show, so they respond to taps and to D-pad center or enter key
 * releases.
 */
package com.normetec.lite.ui.player

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normetec.lite.R
import com.normetec.lite.data.api.ApiService
import com.normetec.lite.data.api.SubscriptionInfo
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.data.model.ApiResponse
import com.normetec.lite.data.model.User
import com.normetec.lite.ui.login.PosterAdapter
import com.normetec.lite.ui.login.PosterData
import com.normetec.lite.util.DeviceUtils
import com.google.gson.Gson
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the host activity and looks up every view through it on demand; onLogout is called only
 * from the logout button.
 */
class ProfileManager(
    private val activity: Activity,
    private val apiService: ApiService,
    private val prefs: PreferenceManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onLogout: () -> Unit
) {

    /**
     * Shared by show, hide, cleanup and the scroll runnable; the runnable checks it first, so a
     * tick already queued stops itself instead of posting again.
     */
    private var isAnimationRunning = false

    /**
     * Looked up once, on first access; if the layout has no such id it stays null and every
     * container call below is skipped.
     */
    private val container: View? by lazy {
        activity.findViewById(R.id.profileContainer)
    }

    private val scrollHandler = Handler(Looper.getMainLooper())
    /**
     * Each tick scrolls strip 1 down 1 px, strip 2 up 1 px and strip 3 down 2 px, then posts
     * itself again until the flag is cleared.
     */
    private val scrollRunnable = object : Runnable {
        override fun run() {
            if (!isAnimationRunning) return
            activity.findViewById<RecyclerView>(R.id.profileStrip1)?.scrollBy(0, 1)
            activity.findViewById<RecyclerView>(R.id.profileStrip2)?.scrollBy(0, -1)
            activity.findViewById<RecyclerView>(R.id.profileStrip3)?.scrollBy(0, 2)
            // 40 ms between ticks gives 25 ticks per second, so about 25, 25 and 50 px per second
            // for the three strips.
            scrollHandler.postDelayed(this, 40)
        }
    }

    /**
     * Runs at construction, so the activity's layout must already be inflated; otherwise
     * findViewById returns null and that strip is skipped.
     */
    init {
        setupBackground()
    }

    private fun setupBackground() {
        val strips = listOf(
            activity.findViewById<RecyclerView>(R.id.profileStrip1),
            activity.findViewById<RecyclerView>(R.id.profileStrip2),
            activity.findViewById<RecyclerView>(R.id.profileStrip3)
        )

        strips.forEachIndexed { index, recyclerView ->
            recyclerView?.let { rv ->
                val adapter = PosterAdapter()
                // Vertical layout matches the vertical scrollBy calls in the runnable.
                rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                rv.adapter = adapter
                rv.setHasFixedSize(true)
                // Returning true consumes every touch, so users cannot drag the strips; only the
                // runnable moves them.
                rv.setOnTouchListener { _, _ -> true }
                adapter.submitList(PosterData.getPostersForColumn(index))
                // Staggers the start so the columns do not line up: column 0 starts at position 0,
                // column 1 at 3 and column 2 at 6.
                rv.scrollToPosition(index * 3)
            }
        }
    }

    fun show() {
        Log.d("ProfileManager", "Showing profile sidebar")
        container?.visibility = View.VISIBLE

        isAnimationRunning = true
        // Removing first means repeated show() calls keep a single loop, instead of queuing a
        // second one that would double the scroll speed.
        scrollHandler.removeCallbacks(scrollRunnable)
        scrollHandler.post(scrollRunnable)

        container?.bringToFront()

        // Deferred until after layout, because a view that was GONE measures 0 wide before its
        // next layout pass.
        container?.post {
            val endX = container?.width?.toFloat() ?: 0f
            // If the width is still 0 there is no distance to slide, so it falls back to a 300 ms
            // fade-in.
            if (endX > 0) {
                // Starts one full width to the right, off-screen, and animates back to 0, so the
                // panel enters from the right edge.
                container?.translationX = endX
                container?.animate()
                    ?.translationX(0f)
                    ?.setDuration(300)
                    ?.setInterpolator(DecelerateInterpolator())
                    ?.withEndAction { requestFocusOnProfile() }
                    ?.start()
            } else {
                container?.alpha = 0f
                container?.animate()
                    ?.alpha(1f)
                    ?.setDuration(300)
                    ?.withEndAction { requestFocusOnProfile() }
                    ?.start()
            }
        }

        // Called on every show, so each opening reads preferences again and starts a fresh network
        // load.
        loadProfileData()

        // setOnClickListener replaces any earlier listener, so setting it on each show does not
        // stack handlers.
        activity.findViewById<View>(R.id.btnCloseProfile)?.setOnClickListener {
            hide()
        }
    }

    // Request focus on first focusable item in profile sidebar
    private fun requestFocusOnProfile() {
        // requestFocus returns false when the view cannot take focus, which sends control to the
        // close-button fallback.
        val firstFocusable = activity.findViewById<View>(R.id.btnChangePassword)
        if (firstFocusable != null && firstFocusable.requestFocus()) {
            Log.d("ProfileManager", "🎯 Focus set on Change Password button")
        } else {
            // Fallback to close button
            activity.findViewById<View>(R.id.btnCloseProfile)?.requestFocus()
            Log.d("ProfileManager", "🎯 Focus set on close button (fallback)")
        }
    }

    fun hide() {
        isAnimationRunning = false
        scrollHandler.removeCallbacks(scrollRunnable)

        // Slides right by its own width; if the width is 0 there is no movement, but the end
        // action still runs after 300 ms.
        container?.animate()
            ?.translationX(container?.width?.toFloat() ?: 0f)
            ?.setDuration(300)
            ?.withEndAction {
                // Visibility changes only when the animation ends, so isVisible still reports true
                // during the 300 ms slide-out.
                container?.visibility = View.GONE
            }
            ?.start()
    }

    /**
     * Passing null clears every callback and message on this handler, with no animation; unlike
     * hide, it leaves visibility alone.
     */
    fun cleanup() {
        isAnimationRunning = false
        scrollHandler.removeCallbacksAndMessages(null)
    }

    val isVisible: Boolean get() {
        return container?.visibility == View.VISIBLE
    }

    private fun loadProfileData() {
        // Preference values fill the rows straight away, with "User" and empty strings as
        // defaults, until the network response replaces them.
        val name = prefs.getUserName() ?: "User"
        val email = prefs.getUserEmail() ?: ""
        val phone = prefs.getUserPhone() ?: ""

        activity.findViewById<TextView>(R.id.tvProfileName)?.text = name
        activity.findViewById<TextView>(R.id.tvProfileEmail)?.text = email
        activity.findViewById<TextView>(R.id.tvProfilePhone)?.text = phone
        // Uses the first character, upper-cased: "alice" gives "A", and an empty name gives "U".
        activity.findViewById<TextView>(R.id.tvProfileInitial)?.text = name.firstOrNull()?.uppercase() ?: "U"

        val deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}"
        val deviceType = if (DeviceUtils.isAndroidTV(activity)) "Android TV" else "Mobile"
        // Device type comes from DeviceUtils; the "1 of 1 devices" text is fixed.
        activity.findViewById<TextView>(R.id.tvDeviceInfo)?.text = "$deviceInfo\n$deviceType | 1 of 1 devices"

        // lifecycleScope runs on the main thread by default and cancels this work when the
        // activity's lifecycle is destroyed.
        lifecycleScope.launch {
            try {
                Log.d("ProfileManager", "🚀 Starting to load profile data (AuthInterceptor handles token)...")

                // Load profile
                val profileResponse = apiService.getProfile()
                Log.d("ProfileManager", "Profile API response code: ${profileResponse.code()}")

                val gson = Gson()
                if (profileResponse.isSuccessful && profileResponse.body() != null) {
                    val rawJson = profileResponse.body()!!
                    Log.d("ProfileManager", "✅ Profile API success! Response: ${rawJson.toString().take(200)}")

                    // Parses in two steps: if the body is an envelope that reports success and has
                    // data, User is read from data; otherwise the whole body is parsed as a User.
                    val apiResponse = gson.fromJson(rawJson, ApiResponse::class.java)
                    val userData = if (apiResponse?.isSuccessful == true && apiResponse.data != null) apiResponse.data else rawJson
                    val user = gson.fromJson(userData, User::class.java)
                    Log.d("ProfileManager", "Parsed user: name=${user?.name}, email=${user?.email}, id=${user?.id}")

                    // A parsed user with no id leaves the preference-based text as it is.
                    if (user != null && user.id != null) {
                        withContext(Dispatchers.Main) {
                            activity.findViewById<TextView>(R.id.tvProfileName)?.text = user.name ?: "User"
                            activity.findViewById<TextView>(R.id.tvProfileEmail)?.text = user.email ?: ""
                            activity.findViewById<TextView>(R.id.tvProfilePhone)?.text = user.phone ?: ""
                            activity.findViewById<TextView>(R.id.tvProfileInitial)?.text =
                                (user.name?.firstOrNull()?.uppercase() ?: "U")
                            Log.d("ProfileManager", "✅ Profile UI updated successfully")
                        }
                    } else {
                        Log.e("ProfileManager", "❌ User data is null or missing ID")
                    }
                } else {
                    Log.e("ProfileManager", "❌ Profile API failed: ${profileResponse.code()} - ${profileResponse.message()}")
                }

                // Load subscription
                val subscriptionResponse = apiService.getSubscription()
                Log.d("ProfileManager", "Subscription API response code: ${subscriptionResponse.code()}")

                if (subscriptionResponse.isSuccessful && subscriptionResponse.body() != null) {
                    val rawJson = subscriptionResponse.body()!!
                    Log.d("ProfileManager", "✅ Subscription API success! Response: ${rawJson.toString().take(200)}")

                    val apiResponse = gson.fromJson(rawJson, ApiResponse::class.java)
                    // Same envelope-or-bare fallback as the profile parse above.
                    val subscriptionData = if (apiResponse?.isSuccessful == true && apiResponse.data != null) apiResponse.data else rawJson
                    val subscription = gson.fromJson(subscriptionData, SubscriptionInfo::class.java)
                    Log.d("ProfileManager", "Parsed subscription: plan=${subscription?.planName}, status=${subscription?.status}")

                    // Without a plan name the subscription rows keep their layout defaults.
                    if (subscription != null && subscription.planName != null) {
                        withContext(Dispatchers.Main) {
                            activity.findViewById<TextView>(R.id.tvSubscriptionPlan)?.text = subscription.planName ?: "No Plan"
                            activity.findViewById<TextView>(R.id.tvSubscriptionExpiry)?.text = "Expires: ${subscription.expiryDate ?: "N/A"}"
                            activity.findViewById<TextView>(R.id.tvSubscriptionStatus)?.apply {
                                text = subscription.status?.uppercase() ?: "UNKNOWN"
                                // The comparison is case-sensitive and uses the raw status, so
                                // only exactly "active" gets green; every other value, null
                                // included, gets red.
                                setTextColor(
                                    if (subscription.status == "active")
                                        android.graphics.Color.parseColor("#2ECC71")
                                    else
                                        android.graphics.Color.parseColor("#E50914")
                                )
                            }
                            // A null count shows as "0 channels".
                            activity.findViewById<TextView>(R.id.tvChannelCount)?.text = "${subscription.channelCount ?: 0} channels"
                            Log.d("ProfileManager", "✅ Subscription UI updated successfully")
                        }
                    } else {
                        Log.e("ProfileManager", "❌ Subscription data is null or missing plan name")
                    }
                } else {
                    Log.e("ProfileManager", "❌ Subscription API failed: ${subscriptionResponse.code()} - ${subscriptionResponse.message()}")
                }

                // Load payment QR (optional)
                Log.d("ProfileManager", "Loading payment QR...")
                // loadPaymentQR catches its own exceptions, so QR failures never reach the toast
                // below.
                loadPaymentQR()

                Log.d("ProfileManager", "✅ All account data loading complete")

            } catch (e: Exception) {
                // Any exception from the profile or subscription steps, including parse errors,
                // ends loading here and shows its message in a long toast.
                Log.e("ProfileManager", "❌ CRITICAL ERROR loading profile: ${e.message}")
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }

        // Attached on each load; setting a listener replaces the previous one.
        activity.findViewById<View>(R.id.btnChangePassword)?.let { btn ->
            btn.setOnClickListener { showChangePasswordDialog() }
            // Handles only key releases of center or enter by calling performClick; returning
            // false for every other event lets D-pad navigation keys pass through.
            btn.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    v.performClick()
                    true
                } else false
            }
        }

        activity.findViewById<View>(R.id.btnLogoutProfile)?.let { btn ->
            btn.setOnClickListener { onLogout() }
            // Same key handling as the change-password button, so a remote can trigger logout.
            btn.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    v.performClick()
                    true
                } else false
            }
        }
    }

    private fun showChangePasswordDialog() {
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes raw pixels, not density-independent units.
            setPadding(48, 32, 48, 16)
        }
        val currentPassword = EditText(activity).apply {
            hint = "Current Password"
            // The password variation masks the typed characters.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setTextColor(Color.WHITE)
            setHintTextColor(Color.GRAY)
        }
        val newPassword = EditText(activity).apply {
            hint = "New Password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setTextColor(Color.WHITE)
            setHintTextColor(Color.GRAY)
        }
        val confirmPassword = EditText(activity).apply {
            hint = "Confirm New Password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setTextColor(Color.WHITE)
            setHintTextColor(Color.GRAY)
        }
        layout.addView(currentPassword)
        layout.addView(newPassword)
        layout.addView(confirmPassword)

        AlertDialog.Builder(activity, R.style.NormeTecDialog)
            .setTitle("Change Password")
            .setView(layout)
            .setPositiveButton("Change") { _, _ ->
                val newPass = newPassword.text.toString()
                val confirm = confirmPassword.text.toString()
                // Accepts only matching new and confirm values of at least 6 characters: "abc123"
                // twice passes, "abc12" twice fails as too short. The result is only shown as a
                // toast.
                if (newPass == confirm && newPass.length >= 6) {
                    Toast.makeText(activity, "Password change requested", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "Passwords don't match or too short", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    // Load payment QR (AuthInterceptor handles token)
    private suspend fun loadPaymentQR() {
        try {
            Log.d("ProfileManager", "Calling payment QR API (AuthInterceptor handles token)...")

            val response = apiService.getPaymentQR()

            Log.d("ProfileManager", "Payment QR API response code: ${response.code()}")

            // Hides the QR section when the HTTP call fails or the body's success flag is anything
            // but true, including null or a missing body.
            if (!response.isSuccessful || response.body()?.success != true) {
                Log.w("ProfileManager", "⚠️ Payment QR not available or API failed: ${response.code()}")
                withContext(Dispatchers.Main) {
                    activity.findViewById<View>(R.id.layoutPaymentQR)?.visibility = View.GONE
                }
                return
            }

            Log.d("ProfileManager", "✅ Payment QR API success!")

            // A successful response with no data returns here without changing the section's
            // visibility.
            val qrNetworkData = response.body()?.data ?: return

            withContext(Dispatchers.Main) {
                activity.findViewById<View>(R.id.layoutPaymentQR)?.visibility = View.VISIBLE

                // The image is downloaded in a separate coroutine on the IO dispatcher, so the
                // text rows below are set without waiting for it.
                activity.findViewById<ImageView>(R.id.ivPaymentQR)?.let { imageView ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            // decodeStream returns null for data it cannot decode, which clears
                            // the image; network errors are only logged.
                            val bitmap = URL(qrNetworkData.qrCodeUrl).openConnection().getInputStream()
                                .use { BitmapFactory.decodeStream(it) }
                            withContext(Dispatchers.Main) {
                                imageView.setImageBitmap(bitmap)
                            }
                        } catch (e: Exception) {
                            Log.e("NormeTec", "Failed to load QR image: ${e.message}")
                        }
                    }
                }

                activity.findViewById<TextView>(R.id.tvPaymentUPI)?.text = "Pay to: ${qrNetworkData.payeeUpi}"
                // Formats to two decimals using the default locale, so an amount of 149.5 shows as
                // "₹149.50".
                activity.findViewById<TextView>(R.id.tvPaymentAmount)?.text = "₹${String.format("%.2f", qrNetworkData.amount)}"

                Log.d("ProfileManager", "✅ Payment QR UI updated: UPI=${qrNetworkData.payeeUpi}, Amount=${qrNetworkData.amount}")
            }

        } catch (e: Exception) {
            // Catches failures of the request or of the main-thread updates and hides the QR
            // section.
            Log.e("ProfileManager", "❌ Failed to load payment QR: ${e.message}")
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                activity.findViewById<View>(R.id.layoutPaymentQR)?.visibility = View.GONE
            }
        }
    }
}
