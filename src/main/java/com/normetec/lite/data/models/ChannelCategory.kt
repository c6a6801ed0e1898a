/*
 * A fixed set of channel groups for filtering. Each group has a human-readable label.
 */
package com.normetec.lite.data.models

/**
 * The displayName holds the label text.
 */
enum class ChannelCategory(val displayName: String) {
    ALL("All Channels"),
    FAVORITES("Favorites"),
    RECENTLY_WATCHED("Recently Watched"),
    NEWS("News"),
    SPORTS("Sports"),
    ENTERTAINMENT("Entertainment"),
    MOVIES("Movies"),
    KIDS("Kids"),
    MUSIC("Music"),
    DOCUMENTARY("Documentary"),
    REGIONAL("Regional"),
    INTERNATIONAL("International"),
    PREMIUM("Premium"),
    ADULT("Adult")
}
