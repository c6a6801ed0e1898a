/*
 * Holds one language row's label, channel count and emoji icon, defaulting to a globe.
 */
package com.normetec.lite.ui.adapters

data class LanguageItem(
    val name: String,
    val count: Int,
    val icon: String = "🌐"
)
