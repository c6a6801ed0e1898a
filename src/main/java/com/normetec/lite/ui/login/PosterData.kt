/*
 * Holds a fixed set of poster image URLs, bundled asset paths followed by remote ones, and hands
 * out rotated copies so that each column can start at a different poster.
 */
package com.normetec.lite.ui.login

object PosterData {

    val localPosters: List<String> = listOf(
        "file:///android_asset/posters/kalki_2898_poster_1767556377866.png",
        "file:///android_asset/posters/pushpa_2_poster_1767556394691.png",
        "file:///android_asset/posters/devara_poster_1767556411825.png",
        "file:///android_asset/posters/hanuman_poster_1767556429388.png",
        "file:///android_asset/posters/salaar_poster_1767556446189.png",
        "file:///android_asset/posters/guntur_kaaram_poster_1767556472345.png",
        "file:///android_asset/posters/tillu_square_poster_1767556488996.png",
        "file:///android_asset/posters/bhagavanth_kesari_poster_1767556506887.png",
        "file:///android_asset/posters/hi_nanna_poster_1767556523693.png",
        "file:///android_asset/posters/eagle_poster_1767556540340.png"
    )

    val fallbackPosters: List<String> = listOf(
        "https://image.tmdb.org/t/p/w500/8Gxv8gSFCU0XGDykEGv7zR1n2ua.jpg",
        "https://image.tmdb.org/t/p/w500/qhb1qOilapbapxWQn9jtRCMwXJF.jpg",
        "https://image.tmdb.org/t/p/w500/NNxYkU70HPurnNCSiCjYAmacwm.jpg",
        "https://image.tmdb.org/t/p/w500/rktDFPbfHfUbArZ6OOOKsXcv0Bm.jpg",
        "https://image.tmdb.org/t/p/w500/4m1Au3YkjqsxF8iwQy0fPYSxE0h.jpg"
    )

    // Combine both lists
    val allPosters: List<String> = localPosters + fallbackPosters

    /**
     * Column offset ke hisaab se posters generate karta hai
     */
    fun getPostersForColumn(columnIndex: Int): List<String> {
        // This is 15: 10 local posters plus 5 fallback posters.
        val size = allPosters.size

        // Works on a copy, so allPosters keeps its order across calls.
        return allPosters.toMutableList().apply {
            // The shift is taken modulo 15, so column 16 rotates like column 1. A negative
            // columnIndex gives a negative count, and repeat then does nothing.
            repeat(columnIndex % size) {
                // Each pass moves the head to the tail. Column 2 gets a list that starts at the
                // third poster, with the first two at the end.
                add(removeAt(0))
            }
        }
    }
}
