package com.normetec.lite.utils

import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.sqrt

/**
 * Device Capability Detector
 * Detects TV mode, screen size, RAM and chipset vendor to tune playback configuration
 */
object DeviceCapabilityDetector {
    
    /**
     * Snapshot of one detectCapabilities call. Nothing refreshes it if the display or UI mode
     * changes.
     */
    data class DeviceCapabilities(
        val isAndroidTV: Boolean,
        val isLargeScreen: Boolean,
        val screenSizeInches: Float,
        val screenWidthPx: Int,
        val screenHeightPx: Int,
        val ramMB: Long,
        val isLowEndDevice: Boolean,
        val chipsetVendor: String,
        val androidVersion: Int,
        val deviceType: DeviceType
    )
    
    enum class DeviceType {
        ANDROID_TV_BOX,      // Android TV Box / Set-Top Box
        TABLET_LARGE,        // 10+ inch tablet
        TABLET_SMALL,        // 7-10 inch tablet
        PHONE_LARGE,         // 6+ inch phone
        PHONE_SMALL,         // Regular phone
        UNKNOWN
    }
    
    /**
     * Detect device capabilities for optimal configuration
     */
    fun detectCapabilities(context: Context): DeviceCapabilities {
        // Check if Android TV
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Only the UI mode marks a TV. A box reporting any other mode is classified by its screen
        // size instead.
        val isAndroidTV = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        
        // Get screen metrics
        val displayMetrics = getDisplayMetrics(context)
        // Example: 1920x1080 px at 440 dpi on both axes gives 4.36 by 2.45 inches, about 5.0
        // inches diagonal, so the device is PHONE_SMALL.
        val screenSizeInches = calculateScreenSize(displayMetrics)
        val isLargeScreen = screenSizeInches >= 10.0f
        
        // Get RAM info
        val ramMB = getTotalRAM(context)
        // The test is strictly below 2048, so a device reporting exactly 2048 MB is not low-end.
        val isLowEndDevice = ramMB < 2048 // Less than 2GB RAM
        
        // Detect chipset vendor
        val chipsetVendor = detectChipsetVendor()
        
        // Get Android version
        val androidVersion = Build.VERSION.SDK_INT
        
        // Determine device type
        val deviceType = determineDeviceType(
            isAndroidTV,
            screenSizeInches,
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        )
        
        return DeviceCapabilities(
            isAndroidTV = isAndroidTV,
            isLargeScreen = isLargeScreen,
            screenSizeInches = screenSizeInches,
            screenWidthPx = displayMetrics.widthPixels,
            screenHeightPx = displayMetrics.heightPixels,
            ramMB = ramMB,
            isLowEndDevice = isLowEndDevice,
            chipsetVendor = chipsetVendor,
            androidVersion = androidVersion,
            deviceType = deviceType
        )
    }
    
    /**
     * Get screen display metrics
     */
    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }
    
    /**
     * Calculate screen size in inches
     */
    private fun calculateScreenSize(displayMetrics: DisplayMetrics): Float {
        // This is Float division. A 0 dpi value gives Infinity, which counts as a large screen,
        // and 0 px over 0 dpi gives NaN, which fails every size comparison and ends in UNKNOWN.
        val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
        return sqrt((widthInches * widthInches + heightInches * heightInches).toDouble()).toFloat()
    }
    
    /**
     * Get total RAM in MB
     */
    private fun getTotalRAM(context: Context): Long {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Integer division truncates, so 2,147,483,647 bytes becomes 2047 MB and counts as
        // low-end.
        return memoryInfo.totalMem / (1024 * 1024) // Convert bytes to MB
    }
    
    /**
     * Detect chipset vendor (Dasan, Qualcomm, MediaTek, etc.)
     */
    private fun detectChipsetVendor(): String {
        // Kotlin's lowercase() is locale-independent, so matching does not change with the device
        // language.
        val hardware = Build.HARDWARE.lowercase()
        val board = Build.BOARD.lowercase()
        val device = Build.DEVICE.lowercase()
        
        // The first match wins. "mt" is a bare two-letter substring, so any hardware or board name
        // containing it reads as MediaTek. Dasan is reported only when none of the earlier tokens
        // appear.
        return when {
            hardware.contains("qcom") || board.contains("msm") -> "Qualcomm"
            hardware.contains("mt") || board.contains("mt") -> "MediaTek"
            hardware.contains("exynos") -> "Samsung Exynos"
            hardware.contains("kirin") -> "Huawei Kirin"
            hardware.contains("spreadtrum") -> "Spreadtrum"
            device.contains("dasan") || hardware.contains("dasan") -> "Dasan"
            else -> "Unknown"
        }
    }
    
    /**
     * Determine device type based on capabilities
     */
    private fun determineDeviceType(
        isAndroidTV: Boolean,
        screenSizeInches: Float,
        widthPx: Int,
        heightPx: Int
    ): DeviceType {
        // TV mode outranks screen size. Thresholds run from largest down, and a size of 0 or NaN
        // falls through to UNKNOWN.
        return when {
            isAndroidTV -> DeviceType.ANDROID_TV_BOX
            screenSizeInches >= 10.0f -> DeviceType.TABLET_LARGE
            screenSizeInches >= 7.0f -> DeviceType.TABLET_SMALL
            screenSizeInches >= 6.0f -> DeviceType.PHONE_LARGE
            screenSizeInches > 0f -> DeviceType.PHONE_SMALL
            else -> DeviceType.UNKNOWN
        }
    }
    
    /**
     * Check if device needs high-quality streaming
     */
    fun needsHighQuality(capabilities: DeviceCapabilities): Boolean {
        // True for TV UI mode or a diagonal of at least 10 inches.
        return capabilities.isAndroidTV || 
               capabilities.isLargeScreen || 
               capabilities.deviceType == DeviceType.ANDROID_TV_BOX ||
               capabilities.screenSizeInches >= 10.0f
    }
    
    /**
     * Check if device is low-end
     */
    fun isLowEndDevice(capabilities: DeviceCapabilities): Boolean {
        // Also true below API 23, regardless of RAM.
        return capabilities.isLowEndDevice || 
               capabilities.ramMB < 2048 ||
               capabilities.androidVersion < Build.VERSION_CODES.M
    }
    
    /**
     * Get recommended maximum bitrate based on device
     */
    fun getRecommendedMaxBitrate(capabilities: DeviceCapabilities): Int {
        // TVs and 10-inch-plus screens get 8 Mbps, and 6 to 7 inch phones get 3 Mbps. Everything
        // else, including 7 to 10 inch tablets and UNKNOWN, gets 2 Mbps.
        return when {
            needsHighQuality(capabilities) -> 8_000_000  // 8 Mbps for TV/Large screen
            capabilities.deviceType == DeviceType.TABLET_LARGE -> 5_000_000  // 5 Mbps
            capabilities.deviceType == DeviceType.PHONE_LARGE -> 3_000_000   // 3 Mbps
            else -> 2_000_000  // 2 Mbps for small devices
        }
    }
    
    /**
     * Get recommended minimum bitrate based on device
     */
    fun getRecommendedMinBitrate(capabilities: DeviceCapabilities): Int {
        // Only devices that pass needsHighQuality get a nonzero floor.
        return when {
            needsHighQuality(capabilities) -> 4_000_000  // 4 Mbps minimum for TV
            isLowEndDevice(capabilities) -> 0
            else -> 0
        }
    }
    
    /**
     * Get recommended buffer size in bytes
     */
    fun getRecommendedBufferSize(capabilities: DeviceCapabilities): Int {
        // Low-end is checked first, so a pre-API-23 device with over 4096 MB still gets 20 MB. 50
        // MB is 52,428,800 bytes, well within Int.
        return when {
            isLowEndDevice(capabilities) -> 20 * 1024 * 1024   // 20 MB
            capabilities.ramMB > 4096 -> 50 * 1024 * 1024      // 50 MB for high-end
            else -> 30 * 1024 * 1024                            // 30 MB default
        }
    }
}
