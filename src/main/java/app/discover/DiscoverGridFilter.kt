/*
 * Holds the discover grid's filter choices, each defaulting to no filtering. From them it derives
 * an activity check and a pipe-separated key that covers every field, so filters with equal values
 * produce equal keys.
 */
package app.discover

data class DiscoverGridFilter(
    val type: CollectionItem = CollectionItem.ALL,
    val genres: List<Int> = emptyList(),
    val genresMatchAll: Boolean = true,
    val sort: DiscoverSort? = null,
    val minRating: Int? = null,
    val minVotes: Int? = null,
    val decade: DiscoverDecade? = null,
    val year: Int? = null,
    val certification: String? = null,
    val language: Country? = null,
    val hideWatched: Boolean = false
) {
    /**
     * Ignores type and genresMatchAll, so a filter that differs from the defaults only in those
     * reports no active filters.
     */
    fun hasActiveFilters(): Boolean =
        genres.isNotEmpty() || sort != null || minRating != null || minVotes != null || decade != null ||
            year != null || certification != null || language != null || hideWatched

    fun toFilterKey(): String {
        // Absent values become empty segments, so every field keeps a fixed position in the key;
        // genres 12 and 35 with match-all give the segments "12,35" and "e".
        return listOf(
            type.name,
            genres.joinToString(",") { it.toString() },
            if (genresMatchAll) "e" else "ou",
            sort?.name ?: "",
            minRating?.toString() ?: "",
            minVotes?.toString() ?: "",
            decade?.start?.toString() ?: "",
            year?.toString() ?: "",
            certification ?: "",
            language?.code ?: "",
            if (hideWatched) "ocultar" else ""
        ).joinToString("|")
    }
}
