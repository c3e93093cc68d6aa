/*
 * Classifies watch progress and turns library history into display items. isEpisodeWatched and
 * isUnstarted apply fixed progress fractions. watchedAtMillis and parseIsoToMillis convert ISO
 * timestamps, with fallbacks. episodeOrderKey packs season and episode into one sortable number.
 * buildTitleProgress merges runtime progress with a fallback item according to watch state.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.time.Instant
import app.sync2.UserSyncMirrorItem

internal fun isEpisodeWatched(item: RuntimeItem, map: LinkedHashMap<Triple<Int, Int?, Int?>, Long>): Boolean {
    // Progress of 0.9 or more counts as watched; for TV, a stored value for the id, season and
    // episode at or after pausedAtMs also counts.
    if (item.progress >= watchedThreshold) return true
    if (item.mediaType == MediaType.TV) {
        val number = map[Triple(item.id, item.season, item.episode)]
        if (number != null && number >= item.pausedAtMs) return true
    }
    return false
}

/** True for a TV item with no saved position and almost no progress or no known duration. */
internal fun isUnstarted(item: RuntimeItem): Boolean {
    if (item.mediaType != MediaType.TV) return false
    if (item.positionSeconds > 0L) return false
    return item.progress < unstartedMaxProgress || item.durationSeconds <= 0L
}

internal fun watchedAtMillis(item: UserSyncMirrorItem): Long {
    val payload = item.payload
    // Read from a nested data object if present; empty or "null" text, or a non-positive time,
    // falls back to updatedAtMs.
    val watchedAt = (payload.optJSONObject("data") ?: payload).optString("watched_at")
    return parseIsoToMillis(watchedAt.takeUnless { it.isBlank() || it == "null" })
        .takeIf { it > 0L } ?: item.updatedAtMs
}

/**
 * S2E5 gives 200005 and null parts count as 0; ordering holds while episode numbers stay below
 * 100000.
 */
internal fun episodeOrderKey(season: Int?, episode: Int?): Long =
    ((season ?: 0).toLong() * EPISODE_ORDER_BASE) + (episode ?: 0).toLong()

/**
 * Returns 0 for null or for text Instant.parse rejects; watchedAtMillis treats 0 as missing.
 */
internal fun parseIsoToMillis(value: String?): Long =
    value?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L

internal fun buildTitleProgress(title: LibraryHistoryTitle, fallback: MediaItem?): MediaItem {
    val runtime = title.progress
    val state = title.state
    val inProgress = state == WatchStatus.IN_PROGRESS
    // A runtime fraction of 0.456 becomes 45, clamped to 0..100; blank runtime strings use the
    // fallback item's values.
    val base = if (runtime != null) ContinueWatchingItem2(
        id = title.id,
        title = runtime.title?.takeUnless { it.isBlank() } ?: fallback?.title ?: "",
        mediaType = title.mediaType,
        progress = (runtime.progress * 100f).toInt().coerceIn(0, 100),
        positionSeconds = runtime.positionSeconds,
        durationSeconds = runtime.durationSeconds,
        season = runtime.season,
        episode = runtime.episode,
        episodeTitle = runtime.episodeTitle,
        backdropPath = runtime.backdropPath?.takeUnless { it.isBlank() } ?: fallback?.backdropPath,
        posterPath = runtime.posterPath?.takeUnless { it.isBlank() }
            ?: fallback?.posterPath?.takeUnless { it.isBlank() },
        isUpNext = title.state == WatchStatus.UP_NEXT,
        lastActivityMs = title.lastActivityMs,
    ).build() else {
        // A title without runtime progress must come with a fallback item, otherwise
        // IllegalArgumentException is thrown.
        requireNotNull(fallback) { "título sem progresso precisa da ficha" }
    }
    val completed = title.state == WatchStatus.COMPLETED || title.state == WatchStatus.WATCHED
    // Titles stored with '+' in place of spaces get their spaces back.
    var normalizedTitle = base.title
    // Only titles with no inner space change: "The+Office" becomes "The Office", and repeated
    // pluses collapse to one space.
    if ('+' in normalizedTitle && ' ' !in normalizedTitle.trim()) {
        val spaced = normalizedTitle.replace('+', ' ').replace(Regex(" {2,}"), " ").trim()
        if (spaced.isNotBlank()) normalizedTitle = spaced
    }
    val currentSubtitle = if (runtime == null || completed) null else base.subtitle
    val subtitle = when (title.state) {
        WatchStatus.IN_PROGRESS, WatchStatus.UP_NEXT -> {
            currentSubtitle?.takeUnless { it.isBlank() } ?: "Continuar"
        }
        WatchStatus.COMPLETED, WatchStatus.WATCHED -> {
            title.lastWatchedEpisode?.let { (season, episode) -> "Assistido até T$season.E$episode" }
                ?: "Assistido"
        }
    }
    // Completed or watched TV titles show full progress and no next episode; the release date and
    // upcoming flag survive only while the title is in progress.
    return base.copy(
        title = normalizedTitle,
        subtitle = subtitle,
        overview = "",
        progress = if (completed && title.mediaType == MediaType.TV) 100 else base.progress,
        watched = title.watched,
        nextEpisode = if (completed) null else base.nextEpisode,
        lastActivityMs = title.lastActivityMs,
        releaseDate = base.releaseDate.takeIf { inProgress },
        isUpcomingRelease = inProgress,
    )
}

private val watchedThreshold = 0.90f       // episode/movie considered watched
private val unstartedMaxProgress = 0.03f
private const val EPISODE_ORDER_BASE = 100_000L
