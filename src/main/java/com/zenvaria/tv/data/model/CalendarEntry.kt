package com.zenvaria.tv.data.model

data class CalendarEntry(
    val key: String,
    val date: String,
    val kind: ReleaseEventType,
    val mediaType: MediaType,
    val tmdbId: Int,
    val title: String,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val stillPath: String? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val lastEpisodeNumber: Int? = null,
    val episodeTitle: String? = null,
    val overview: String = "",
    val popularity: Float = 0f,
    val region: String? = null,
    val isWatched: Boolean = false,
    val inMyList: Boolean = false,
    /**
     * Whether the entry's date is one of the user's release region (CalendarReleaseUtils.buildMovieEntries
     * sets it for the BR/US-preferred movie dates). Guess: false where a builder does not say.
     */
    val isUserRegion: Boolean = false
) {
    /**
     * Counts an inclusive range: episodes 3 to 5 give 3. A missing first or last number, or a last
     * below the first, yields 1.
     */
    val episodeCount: Int
        get() {
            val first = episodeNumber ?: return 1
            val last = lastEpisodeNumber ?: return 1
            return (last - first + 1).coerceAtLeast(1)
        }

    /** [episodeTitle] under the name the calendar screen reads (CalendarKt.kt's release card). */
    val episodeName: String?
        get() = episodeTitle

    /** [inMyList] under the name the calendar screen reads (the "Na sua lista" badge). */
    val isInWatchlist: Boolean
        get() = inMyList
}
