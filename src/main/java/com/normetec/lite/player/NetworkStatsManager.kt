package com.normetec.lite.player

import android.content.Context
import android.net.TrafficStats
import com.normetec.lite.data.model.NetworkSpeed
import com.normetec.lite.utils.Constants
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * NetworkStatsManager - Monitors network bandwidth and data usage
 * 
 * Features:
 * - Real-time download/upload speed calculation
 * - Session data usage tracking
 * - Channel-level data tracking
 */
@Singleton
class NetworkStatsManager @Inject constructor(
    private val context: Context
) {
    // Coroutine scope for background monitoring
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var monitoringJob: Job? = null

    // State flow for real-time updates
    private val _networkSpeed = MutableStateFlow(NetworkSpeed())
    val networkSpeed: StateFlow<NetworkSpeed> = _networkSpeed.asStateFlow()

    // Tracking variables
    private var lastRxBytes: Long = 0L
    private var lastTxBytes: Long = 0L
    private var lastTimestamp: Long = 0L
    private var sessionDataUsed: Long = 0L
    private var channelDataUsed: Long = 0L
    private var isMonitoring: Boolean = false

    /**
     * Start monitoring network statistics
     */
    fun startMonitoring() {
        // Repeated starts are ignored, and the baseline is only set on the first start.
        if (isMonitoring) return
        isMonitoring = true
        
        // Initialize baseline values
        lastRxBytes = TrafficStats.getTotalRxBytes()
        lastTxBytes = TrafficStats.getTotalTxBytes()
        lastTimestamp = System.currentTimeMillis()

        monitoringJob = scope.launch {
            // The loop also stops once stopMonitoring clears the flag, even before cancellation
            // takes effect.
            while (isActive && isMonitoring) {
                updateNetworkStats()
                delay(Constants.NETWORK_STATS_UPDATE_INTERVAL_MS) // Update every second
            }
        }
    }

    /**
     * Stop monitoring network statistics
     */
    fun stopMonitoring() {
        isMonitoring = false
        monitoringJob?.cancel()
        monitoringJob = null
    }

    /**
     * Reset channel-specific data usage
     */
    @Synchronized
    fun resetChannelData() {
        channelDataUsed = 0L
        // This samples immediately, so the emitted channel value restarts from zero plus traffic
        // since the last tick. It also advances the baseline the loop uses.
        updateNetworkStats()
    }

    /**
     * Reset all data usage
     */
    fun resetAll() {
        sessionDataUsed = 0L
        channelDataUsed = 0L
        // Re-baselining means the next sample counts only traffic after the reset.
        lastRxBytes = TrafficStats.getTotalRxBytes()
        lastTxBytes = TrafficStats.getTotalTxBytes()
        lastTimestamp = System.currentTimeMillis()
        
        _networkSpeed.value = NetworkSpeed()
    }

    /**
     * Calculate and update network statistics
     */
    @Synchronized
    private fun updateNetworkStats() {
        try {
            val currentRxBytes = TrafficStats.getTotalRxBytes()
            val currentTxBytes = TrafficStats.getTotalTxBytes()
            val currentTimestamp = System.currentTimeMillis()

            // Milliseconds are turned into fractional seconds, e.g. 1500 ms gives 1.5. A zero or
            // negative span returns early without moving the baseline, so the next tick measures
            // over the longer span.
            val timeDelta = (currentTimestamp - lastTimestamp) / 1000.0 // in seconds

            if (timeDelta <= 0) return

            // Calculate deltas
            val rxDelta = currentRxBytes - lastRxBytes
            val txDelta = currentTxBytes - lastTxBytes

            // Calculate speeds in Mbps (megabits per second)
            val downloadSpeedMbps = (rxDelta / timeDelta) * 8.0 / 1_048_576.0
            val uploadSpeedMbps = (txDelta / timeDelta) * 8.0 / 1_048_576.0

            // Update data usage
            sessionDataUsed += rxDelta
            channelDataUsed += rxDelta

            // Emit new state
            _networkSpeed.value = NetworkSpeed(
                downloadMbps = downloadSpeedMbps,
                uploadMbps = uploadSpeedMbps,
                sessionDataUsed = sessionDataUsed,
                channelDataUsed = channelDataUsed,
                timestamp = currentTimestamp
            )

            // Update tracking variables
            lastRxBytes = currentRxBytes
            lastTxBytes = currentTxBytes
            lastTimestamp = currentTimestamp

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Get current network speed (synchronous)
     */
    fun getCurrentSpeed(): NetworkSpeed = _networkSpeed.value

    /**
     * Get formatted download speed for display
     */
    fun getFormattedDownloadSpeed(): String = _networkSpeed.value.formattedDownloadSpeed

    /**
     * Get formatted upload speed for display
     */
    fun getFormattedUploadSpeed(): String = _networkSpeed.value.formattedUploadSpeed

    /**
     * Get formatted session data for display
     */
    fun getFormattedSessionData(): String = _networkSpeed.value.formattedSessionData

    /**
     * Get formatted channel data for display
     */
    fun getFormattedChannelData(): String = _networkSpeed.value.formattedChannelData

    /**
     * Get speed quality indicator
     */
    fun getSpeedQuality(): String = _networkSpeed.value.speedQuality

    /**
     * Get formatted data for overlay display
     */
    fun getFormattedForOverlay(): String {
        val speed = _networkSpeed.value
        return "↓ ${speed.formattedDownloadSpeed}  ↑ ${speed.formattedUploadSpeed}  |  Session: ${speed.formattedSessionData}  |  Ch: ${speed.formattedChannelData}"
    }

    /**
     * Clean up resources
     */
    fun cleanup() {
        stopMonitoring()
        // A cancelled scope cannot run new coroutines, so this ends monitoring for the life of the
        // instance.
        scope.cancel()
    }
}
