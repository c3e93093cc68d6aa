/*
 * Pulls the progress snapshot and keeps keys of the form tv:<show>:s<season>:e<episode> that match
 * the given show and, if one is given, the season. It then enqueues a progress removal for each
 * distinct season and episode pair.
 */
package app.sync2

suspend fun UserSyncManager.countEpisodeProgressEntries(
    showTmdbId: Int,
    seasonNumber: Int?
): Int {
    syncIfNeeded()
    // For show 42 with no season filter, the key tv:42:s1:e3 yields the pair (1, 3).
    val episodes = pullProfileSnapshot("progress")
        .mapNotNull { item ->
            Regex("^tv:(\\d+):s(\\d+):e(\\d+)$")
                .matchEntire(item.entityKey)
                ?.takeIf { match -> match.groupValues[1].toIntOrNull() == showTmdbId }
                ?.takeIf { match ->
                    seasonNumber == null || match.groupValues[2].toIntOrNull() == seasonNumber
                }
                ?.let { match -> match.groupValues[2].toInt() to match.groupValues[3].toInt() }
        }
        .distinct()
    // Counts only the episodes for which enqueueProgressRemoval returns true.
    var completed = 0
    episodes.forEach { (season, episode) ->
        if (enqueueProgressRemoval("tv", showTmdbId, season, episode)) completed += 1
    }
    return completed
}
