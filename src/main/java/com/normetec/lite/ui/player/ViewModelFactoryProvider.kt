/*
 * Function object that returns the activity's default view model factory on each call, usable
 * wherever a () -> ViewModelProvider.Factory is expected.
 */
package com.normetec.lite.ui.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
