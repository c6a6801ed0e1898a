package com.normetec.lite.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.normetec.lite.di.ServiceLocator

/**
 * Builds PlayerViewModel with the repositories ServiceLocator holds.
 */
internal fun playerViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PlayerViewModel(ServiceLocator.channelRepository, ServiceLocator.epgRepository) as T
    }
}
