/*
 * Backs the login screen. It validates either email or phone plus a password, or an
 * eight-character login code, then sends valid input to AuthRepository on viewModelScope and
 * publishes Empty, Loading, Error or Success through loginState. Separately, construction starts
 * loading up to 100 shuffled channels into posterChannels for display. A remember-me choice is
 * written straight to PreferenceManager.
 */
package com.normetec.lite.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetec.lite.data.local.CachedChannel
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.data.model.Channel
import com.normetec.lite.data.repository.AuthRepository
import com.normetec.lite.data.repository.ChannelRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LoginViewModel(
    private val authRepository: AuthRepository,
    private val channelRepository: ChannelRepository,
    private val preferenceManager: PreferenceManager
) : ViewModel() {

    private val _loginState = MutableStateFlow<UiState<Unit>>(UiState.Empty)
    val loginState: StateFlow<UiState<Unit>> = _loginState

    // Poster channels state
    private val _posterChannels = MutableStateFlow<List<Channel>>(emptyList())
    val posterChannels: StateFlow<List<Channel>> = _posterChannels

    init {
        // Load poster channels on init
        loadPosterChannels()
    }

    // Load channels for poster display
    private fun loadPosterChannels() {
        viewModelScope.launch {
            // Initialize channels
            val initResult = channelRepository.initializeChannels()

            // If initialization fails, the poster list stays empty and no error is published.
            if (initResult.isSuccess) {
                // Shuffles the whole sorted list and keeps at most 100 entries; with 40 channels,
                // all 40 are kept in random order.
                val randomChannels = channelRepository.getAllChannelsSorted()
                    .shuffled() // Randomize order
                    .take(100)

                _posterChannels.value = randomChannels
            }
        }
    }

    fun login(
        email: String,
        phone: String,
        password: String,
        deviceId: String,
        deviceName: String,
        deviceType: String
    ) {
        // Validation
        if (email.isBlank() && phone.isBlank()) {
            // Fails only when both fields are blank, and the check runs before Loading, so no
            // request is sent.
            _loginState.value = UiState.Error("Please enter email or phone")
            return
        }

        if (password.isBlank()) {
            _loginState.value = UiState.Error("Please enter password")
            return
        }

        val username = if (email.isNotBlank()) email else phone

        // Set before launching, so observers see Loading while the request is pending.
        _loginState.value = UiState.Loading

        viewModelScope.launch {
            val result = authRepository.login(
                emailOrPhone = username,
                password = password,
                deviceId = deviceId,
                deviceName = deviceName,
                deviceType = deviceType
            )

            // A failure with a null message falls back to a fixed text, so Error always carries a
            // string.
            result
                .onSuccess {
                    _loginState.value = UiState.Success(Unit)
                }
                .onFailure { error ->
                    _loginState.value = UiState.Error(error.message ?: "Invalid request")
                }
        }
    }

    fun loginWithCode(
        loginCode: String,
        deviceId: String,
        deviceName: String,
        deviceType: String
    ) {
        if (loginCode.isBlank()) {
            _loginState.value = UiState.Error("Please enter login code")
            return
        }

        // Only the length is checked here: "1234567" is rejected, while any eight characters go on
        // to the repository.
        if (loginCode.length != 8) {
            _loginState.value = UiState.Error("Invalid login code format (expected 8 digits)")
            return
        }

        _loginState.value = UiState.Loading

        viewModelScope.launch {
            val result = authRepository.loginWithCode(
                loginCode = loginCode,
                deviceId = deviceId,
                deviceName = deviceName,
                deviceType = deviceType
            )

            result
                .onSuccess {
                    _loginState.value = UiState.Success(Unit)
                }
                .onFailure { error ->
                    _loginState.value = UiState.Error(error.message ?: "Invalid login code")
                }
        }
    }

    /**
     * Stores the flag at once, whether or not a later login succeeds.
     */
    fun setRememberMe(remember: Boolean) {
        preferenceManager.saveRememberMe(remember)
    }

    private fun CachedChannel.toModel(): Channel {
        return Channel(
            id = id,
            name = name,
            logoMedium = logoMedium,
            logoLarge = logoLarge
        )
    }
}
