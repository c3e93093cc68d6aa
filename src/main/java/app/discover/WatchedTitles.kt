/*
 * Holds the integer ids of watched movies and of watched shows in separate sets.
 */
package app.discover

data class WatchedTitles(
    val movies: Set<Int>,
    val shows: Set<Int>
)
