package app.discover

/**
 * A discover grid's order (DiscoverGridFilter.sort, FilterUtils.buildDiscoverQuery): [apiValue] is
 * TMDB's sort_by; NEWEST asks shows by first_air_date.desc instead (FilterUtils, [sortOptionFor]).
 * No sort means POPULAR.
 */
enum class DiscoverSort(val apiValue: String) {
    POPULAR("popularity.desc"),
    NEWEST("primary_release_date.desc"),
    TOP_RATED("vote_average.desc"),
}
