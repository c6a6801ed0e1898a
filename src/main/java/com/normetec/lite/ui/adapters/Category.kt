package com.normetec.lite.ui.adapters

/**
 * A category picked for the channel list filter. Built-in entries use the ids "all", "favorites"
 * and "recent"; any other id is matched through the name.
 */
data class Category(
    val id: String,
    val name: String
)
