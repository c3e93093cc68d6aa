/*
 * Sorts five MediaItems with ByFirstAvailableDoubleComparator and checks the resulting id order.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Test

class RatingOrderTest {
    @Test
    fun highestRatingFirstImdbBeforeTmdbUnratedLastInInputOrder() {
        val items = listOf(
            MediaItem(id = 1, title = "a", imdbRating = "7.1", tmdbRating = "9.0"),
            MediaItem(id = 2, title = "unrated"),
            MediaItem(id = 3, title = "b", tmdbRating = "8,0"),
            MediaItem(id = 4, title = "bad imdb", imdbRating = "0", tmdbRating = "6.0"),
            MediaItem(id = 5, title = "out of range", imdbRating = "11"),
        )
        // 3 (tmdb "8,0" read as 8) comes before 1, so item 1 is ranked by its imdb 7.1 rather than
        // its tmdb 9.0. 2 and 5 come last in input order, so the 11 of item 5 is not counted as a
        // rating.
        assertEquals(listOf(3, 1, 4, 2, 5), items.sortedWith(ByFirstAvailableDoubleComparator(null)).map { it.id })
    }
}
