package com.zenvaria.tv.data.repository

import app.di.ApiModule
import app.sync2.UserSyncMirrorItem
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.time.Instant
import java.util.Comparator

/*
 * What the repository's continue-watching loader (ContinueWatchingLoader.kt) names and the build
 * lacks, written from its calls and from WatchProgressUtils.kt (out of the build: its card builder
 * fills MediaItem fields - progress, watched, nextEpisode, lastActivityMs - and a
 * ContinueWatchingItem2 builder that stand nowhere).
 */

/**
 * A title's playback progress as the loader reconciles it: the built [LibraryProgress] under the
 * loader's name (the same fields; LibraryHistoryTitle.progress holds it).
 */
typealias RuntimeItem = LibraryProgress

/**
 * A progress entry as the loader makes it (named arguments, a release date in place of the
 * episode title). LibraryProgress keeps no release date: the card takes it from the title's details.
 */
fun RuntimeItem(
    mediaType: MediaType,
    id: Int,
    season: Int?,
    episode: Int?,
    progress: Float,
    positionSeconds: Long,
    durationSeconds: Long,
    pausedAtMs: Long,
    title: String?,
    releaseDate: String?,
    posterPath: String?,
    backdropPath: String?,
    episodeTitle: String? = null,
): RuntimeItem = LibraryProgress(
    mediaType, id, season, episode, progress, positionSeconds, durationSeconds, pausedAtMs,
    title, episodeTitle, posterPath, backdropPath,
)

/**
 * A history title as the loader makes it: [priorityMs] is its last activity, [status] its state,
 * [nextDeferredEpisode] the furthest episode watched (season to episode); [mustRemainOutOfFeed]
 * marks a movie whose watch beats its progress, watched as the WATCHED and COMPLETED states are.
 */
fun LibraryHistoryTitle(
    mediaType: MediaType,
    id: Int,
    priorityMs: Long,
    progress: RuntimeItem?,
    status: WatchStatus,
    mustRemainOutOfFeed: Boolean,
    nextDeferredEpisode: Pair<Int, Int>?,
    watched: Boolean = mustRemainOutOfFeed || status == WatchStatus.WATCHED || status == WatchStatus.COMPLETED,
): LibraryHistoryTitle = LibraryHistoryTitle(
    mediaType = mediaType,
    id = id,
    lastActivityMs = priorityMs,
    progress = progress,
    state = status,
    watched = watched,
    lastWatchedEpisode = nextDeferredEpisode,
)

/**
 * The history feed's order: newest activity first, then media type, then id
 * (DescendingValueComparator, ThenByComparator2, ChainedComparator).
 */
val LibraryHistoryTitle.Companion.feedComparator: Comparator<LibraryHistoryTitle>
    get() = ChainedComparator(ThenByComparator2(DescendingValueComparator()))

/**
 * Watched when progress reaches 0.90. A show's episode is also watched when [latest] holds a watch
 * time for this id, season and episode at or after pausedAtMs.
 */
internal fun RuntimeItem.isEpisodeWatched(latest: Map<Triple<Int, Int?, Int?>, Long>): Boolean {
    if (progress >= WATCHED_THRESHOLD) return true
    if (mediaType == MediaType.TV) {
        val watchedAt = latest[Triple(id, season, episode)]
        if (watchedAt != null && watchedAt >= pausedAtMs) return true
    }
    return false
}

/** True for a show's entry with no saved position and almost no progress or no known duration. */
internal fun RuntimeItem.isUnstarted(): Boolean {
    if (mediaType != MediaType.TV) return false
    if (positionSeconds > 0L) return false
    return progress < UNSTARTED_MAX_PROGRESS || durationSeconds <= 0L
}

/** The loader reads LibraryProgress.isDisplayable() as a property. */
internal val RuntimeItem.isDisplayable: Boolean
    get() = isDisplayable()

/**
 * A mirror item's watch time: "watched_at" of its nested "data" object (or of the payload itself);
 * a blank, "null", unreadable or non-positive time falls back to the item's updatedAtMs.
 */
internal fun watchedAtMillis(item: UserSyncMirrorItem): Long {
    val payload = item.payload
    val watchedAt = (payload.optJSONObject("data") ?: payload).optString("watched_at")
    return parseIsoToMillis(watchedAt.takeUnless { it.isBlank() || it == "null" })
        .takeIf { it > 0L } ?: item.updatedAtMs
}

/** Season weighted by 100,000, so keys sort by season, then episode; null counts as 0. */
internal fun episodeOrderKey(season: Int?, episode: Int?): Long =
    ((season ?: 0).toLong() * EPISODE_ORDER_BASE) + (episode ?: 0).toLong()

/** An ISO-8601 time in epoch milliseconds; null or unreadable gives 0. */
internal fun parseIsoToMillis(value: String?): Long =
    value?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L

/**
 * The home card of a history title: the progress entry's title and art (a TMDB path made a URL),
 * [fallback]'s (the title's details) where the entry has none or there is no entry. A show in
 * progress names its episode ("T2:E3", as the home's other continue-watching cards); a completed or
 * watched title says so ("Assistido até T2.E5", "Assistido") and reads as watched.
 */
internal fun LibraryHistoryTitle.buildTitleProgress(fallback: MediaItem?): MediaItem {
    val runtime = progress
    val completed = state == WatchStatus.COMPLETED || state == WatchStatus.WATCHED
    val base = if (runtime != null) {
        MediaItem(
            id = id,
            title = runtime.title?.takeUnless { it.isBlank() } ?: fallback?.title.orEmpty(),
            overview = fallback?.overview.orEmpty(),
            year = fallback?.year.orEmpty(),
            releaseDate = fallback?.releaseDate,
            mediaType = mediaType,
            posterUrl = tmdbImageUrl(runtime.posterPath, "w500") ?: fallback?.posterUrl.orEmpty(),
            backdropUrl = tmdbImageUrl(runtime.backdropPath, "w1280") ?: fallback?.backdropUrl,
        )
    } else {
        requireNotNull(fallback) { "título sem progresso precisa da ficha" }
    }
    // Titles stored with '+' in place of spaces get their spaces back ("Breaking+Bad").
    var title = base.title
    if ('+' in title && ' ' !in title.trim()) {
        val spaced = title.replace('+', ' ').replace(Regex(" {2,}"), " ").trim()
        if (spaced.isNotBlank()) title = spaced
    }
    val subtitle = when (state) {
        WatchStatus.IN_PROGRESS, WatchStatus.UP_NEXT -> {
            val season = runtime?.season
            val episode = runtime?.episode
            if (mediaType == MediaType.TV && season != null && episode != null) "T$season:E$episode" else "Continuar"
        }
        WatchStatus.COMPLETED, WatchStatus.WATCHED ->
            lastWatchedEpisode?.let { (season, episode) -> "Assistido até T$season.E$episode" } ?: "Assistido"
    }
    // The show in progress resumes with the entry's episode (ContinueWatchingRemover reads it).
    val next = if (mediaType == MediaType.TV && !completed) runtime?.let { r ->
        val season = r.season
        val episode = r.episode
        if (season != null && episode != null) com.zenvaria.tv.data.model.NextEpisode(season, episode) else null
    } else null
    return base.copy(title = title, subtitle = subtitle, isWatched = watched || completed, nextEpisode = next)
}

/** A TMDB image path as a URL (a full URL stays as it is); blank gives null. */
private fun tmdbImageUrl(path: String?, size: String): String? = when {
    path.isNullOrBlank() -> null
    path.startsWith("http") -> path
    else -> "${ApiModule.imageBase}t/p/$size$path"
}

private const val WATCHED_THRESHOLD = 0.90f
private const val UNSTARTED_MAX_PROGRESS = 0.03f
private const val EPISODE_ORDER_BASE = 100_000L
