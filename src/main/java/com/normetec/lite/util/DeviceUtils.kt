/*
 * Classifies the device and reports screen and platform facts from PackageManager features,
 * display metrics and Build fields. getDeviceType checks in a fixed order: the leanback or TV
 * feature, then a wide screen without touch, then a diagonal of at least 7 inches. If none match
 * it falls back to mobile, and getDeviceTypeString maps the result to constant strings.
 * isAndroidTV uses a broader test, so the two can disagree.
 */
package com.normetec.lite.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.normetec.lite.utils.Constants

object DeviceUtils {
    
    enum class DeviceType {
        MOBILE, TABLET, ANDROID_TV, ANDROID_BOX
    }
    
    fun getDeviceType(context: Context): DeviceType {
        val packageManager = context.packageManager
        
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return DeviceType.ANDROID_TV
        }
        
        if (packageManager.hasSystemFeature("com.google.android.tv")) {
            return DeviceType.ANDROID_TV
        }
        
        if (isRunningOnBox(context)) {
            return DeviceType.ANDROID_BOX
        }
        
        if (isTablet(context)) {
            return DeviceType.TABLET
        }
        
        return DeviceType.MOBILE
    }
    
    private fun isRunningOnBox(context: Context): Boolean {
        val metrics = context.resources.displayMetrics
        // Width in dp: 1920 px at density 1.5 gives 1280 dp, which is above 960.
        val hasLargeScreen = metrics.widthPixels / metrics.density > 960
        val hasNoTouchscreen = !context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
        return hasLargeScreen && hasNoTouchscreen
    }
    
    private fun isTablet(context: Context): Boolean {
        val metrics = context.resources.displayMetrics
        // Converts pixels to inches with dots per inch. At 400 dpi, 1080 × 2340 px gives about 2.7
        // × 5.85 inches, a diagonal near 6.4, so the device is not a tablet.
        val widthInches = metrics.widthPixels / metrics.xdpi
        val heightInches = metrics.heightPixels / metrics.ydpi
        val diagonalInches = Math.sqrt(
            (widthInches * widthInches + heightInches * heightInches).toDouble()
        ).toFloat()
        return diagonalInches >= 7.0f
    }
    
    fun isAndroidTV(context: Context): Boolean {
        val packageManager = context.packageManager
        // Any device without a touchscreen counts as TV here, even one that getDeviceType would
        // call mobile or tablet.
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
               packageManager.hasSystemFeature("com.google.android.tv") ||
               isRunningOnBox(context) ||
               !packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
    }
    
    fun getDeviceId(context: Context): String {
        // Returns the literal "unknown" when the setting comes back null.
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: "unknown"
    }
    
    fun getDeviceName(): String {
        return "${Build.MANUFACTURER} ${Build.MODEL}"
    }
    
    fun getDeviceTypeString(context: Context): String {
        return when (getDeviceType(context)) {
            DeviceType.MOBILE -> Constants.DEVICE_TYPE_MOBILE
            DeviceType.TABLET -> Constants.DEVICE_TYPE_TABLET
            DeviceType.ANDROID_TV -> Constants.DEVICE_TYPE_TV
            DeviceType.ANDROID_BOX -> Constants.DEVICE_TYPE_BOX
        }
    }
    
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
    
    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }
    
    fun hasTouchScreen(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
    }
    
    fun supportsPiP(context: Context): Boolean {
        // Picture-in-picture needs both API 26 and the system feature.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
               context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }
    
    fun getAndroidVersion(): Int {
        return Build.VERSION.SDK_INT
    }
    
    fun hasDisplayCutout(context: Context): Boolean {
        // Only the API level is checked: every device on API 28 or newer returns true, and the
        // context is not consulted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }
}
