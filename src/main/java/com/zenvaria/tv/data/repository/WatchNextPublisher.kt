package com.zenvaria.tv.data.repository

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.tv.TvContract
import android.net.Uri
import androidx.tvprovider.media.tv.WatchNextProgram
import app.core.AppLogger
import app.di.ApiModule
import com.zenvaria.tv.data.model.MediaType
import java.util.Locale
import org.json.JSONObject

/**
 * One continue-watching title as the launcher's rows publish it (the entries of ActionTask's kind 2).
 * [positionMs] and [durationMs] hold seconds, as the progress records keep them
 * (MediaRepository.positionSeconds/durationSeconds): [WatchNextFormatting.resolvePlayback] turns them
 * into the milliseconds of the program columns (LauncherUtilsKt's computeProgressRange does the same).
 * [progress] is the percentage; [lastEngagementMs] the time the title was last watched (0: unknown).
 */
data class ContinueWatchingEntry(
    val mediaType: MediaType,
    val mediaId: Int,
    val title: String,
    val posterUrl: String?,
    val backdropUrl: String?,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val progress: Int,
    val positionMs: Long,
    val durationMs: Long,
    val isNextEpisode: Boolean = false,
    val lastEngagementMs: Long = 0L,
)

/**
 * The texts and numbers of a Watch Next program (ActionTask kind 2 calls describe, resolvePlayback and
 * sanitize; the same rules as LauncherUtilsKt's buildWatchNextDescription, computeProgressRange and
 * fillMissingColumnsWithNull, over [ContinueWatchingEntry]).
 */
object WatchNextFormatting {
    private val OPTIONAL_COLUMNS = listOf(
        "thumbnail_uri",
        "poster_art_uri",
        "duration_millis",
        "last_playback_position_millis",
        "season_display_number",
        "episode_display_number",
        "episode_title",
    )

    /** "T2E3 · Episódio 3 · continuar de 15:00"; a movie: "Continuar de 00:12". */
    fun describe(entry: ContinueWatchingEntry): String {
        val parts = mutableListOf<String>()
        if (entry.mediaType == MediaType.TV && entry.season != null && entry.episode != null) {
            parts.add("T${entry.season}E${entry.episode}")
            entry.episodeTitle?.trim()?.takeIf { it.isNotEmpty() }?.let(parts::add)
        }
        val progressLabel = entry.positionMs.takeIf { it > 0 }?.let { s ->
            val hours = s / 3600
            val minutes = (s % 3600) / 60
            val seconds = s % 60
            val formatted = if (hours > 0) {
                String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format(Locale.ROOT, "%02d:%02d", minutes, seconds)
            }
            "Continuar de $formatted"
        }
        val action = when {
            progressLabel != null -> if (parts.isNotEmpty()) progressLabel.replaceFirstChar { it.lowercase() } else progressLabel
            entry.isNextEpisode && entry.mediaType == MediaType.TV -> if (parts.isEmpty()) "Próximo episódio" else "próximo episódio"
            parts.isEmpty() -> "Continuar assistindo"
            else -> "continuar assistindo"
        }
        parts.add(action)
        return parts.joinToString(" · ")
    }

    /**
     * (position, duration) in milliseconds from seconds; a missing one is filled from the other and
     * [progressPercent] (used only in 1..99); the position is capped at a known duration.
     */
    fun resolvePlayback(progressPercent: Int, positionSeconds: Long, durationSeconds: Long): Pair<Long, Long> {
        val pct = progressPercent.takeIf { it in 1..99 }
        val safeDuration = durationSeconds.coerceAtLeast(0L)
        val safePosition = positionSeconds.coerceAtLeast(0L)
        val duration = if (safeDuration == 0L && safePosition > 0L && pct != null) safePosition * 100L / pct else safeDuration
        val position = if (safePosition == 0L && duration > 0L && pct != null) duration * pct / 100L else safePosition
        val start = position.takeIf { duration == 0L || it <= duration } ?: duration
        return start * 1_000L to duration * 1_000L
    }

    /** An explicit NULL for every optional column absent from [values], so an update clears it. */
    fun sanitize(values: ContentValues) {
        for (column in OPTIONAL_COLUMNS) {
            if (!values.containsKey(column)) values.putNull(column)
        }
    }
}

/**
 * Publishes continue-watching titles to the launcher's Watch Next ("Play Next") row through the TV
 * provider (TvContract.WatchNextPrograms; a device service). The pass is ActionTask's kind 2 (its
 * Watch Next half; the preview channel's half is not here): entries keyed by [watchNextKey], at most
 * 12, the first of a key kept; each a WatchNextProgram whose fingerprint ([computeHash] of what it
 * writes) sits in internal_provider_flag1; the rows of the provider are then synced by key: a new key
 * is inserted, a changed fingerprint updated, a key no longer published deleted. A row the user took
 * out of the row (not browsable) is remembered as dismissed ("dismissed_watchnext": key to
 * engagement:dismissedAt, [parseDismissals]) and not published again until the title is watched
 * later than that, or 30 days pass ([LAUNCHER_DISMISSAL_TTL_MS]).
 */
class WatchNextPublisher(
    private val context: Context,
    val prefs: SharedPreferences,
) {
    private val resolver get() = context.contentResolver

    /** The engagement times kept for the keys of [name]'s last pass. */
    fun loadTimestamps(name: String): Map<String, Long> {
        val raw = prefs.getString("${name}_engagement", null) ?: return emptyMap()
        return runCatching {
            val json = JSONObject(raw)
            json.keys().asSequence().associateWith { json.getLong(it) }
        }.getOrDefault(emptyMap())
    }

    /**
     * An entry's last engagement time: when it was last watched; without one, the time kept for its
     * key, else [now]. A key dismissed before keeps its dismissal's engagement time.
     */
    fun resolveEngagementTime(
        kept: Map<String, Long>,
        dismissed: Map<String, LauncherDismissal>,
        now: Long,
        entry: ContinueWatchingEntry,
    ): Long {
        val key = watchNextKey(entry)
        if (entry.lastEngagementMs > 0L) return entry.lastEngagementMs
        return kept[key] ?: dismissed[key]?.engagementMs ?: now
    }

    /** The app's launch intent for [target]: arvio://continue/{movie|tv}/{id}[?season=&episode=&startPositionMs=]. */
    fun launchIntent(target: LauncherContinueWatchingRequest): Intent {
        val builder = Uri.Builder().scheme("arvio").authority("continue")
            .appendPath(if (target.mediaType == MediaType.TV) "tv" else "movie")
            .appendPath(target.mediaId.toString())
        target.season?.let { builder.appendQueryParameter("season", it.toString()) }
        target.episode?.let { builder.appendQueryParameter("episode", it.toString()) }
        target.startPositionMs?.let { builder.appendQueryParameter("startPositionMs", it.toString()) }
        return Intent(Intent.ACTION_VIEW, builder.build()).setPackage(context.packageName)
    }

    /** The Watch Next rows this app has in the provider. */
    fun queryWatchNextPrograms(): List<LauncherPublishedRow> {
        val projection = arrayOf(
            TvContract.WatchNextPrograms._ID,
            TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID,
            TvContract.WatchNextPrograms.COLUMN_BROWSABLE,
            TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_FLAG1,
        )
        val rows = ArrayList<LauncherPublishedRow>()
        resolver.query(TvContract.WatchNextPrograms.CONTENT_URI, projection, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val key = cursor.getString(1) ?: continue
                val browsable = cursor.isNull(2) || cursor.getInt(2) != 0
                rows.add(LauncherPublishedRow(cursor.getLong(0), key, browsable, if (cursor.isNull(3)) 0L else cursor.getLong(3)))
            }
        }
        return rows
    }

    fun deleteWatchNextProgram(rowId: Long) {
        resolver.delete(TvContract.buildWatchNextProgramUri(rowId), null, null)
    }

    /** Publishes [entries] (newest first) as the Watch Next row. */
    fun publish(entries: List<ContinueWatchingEntry>) {
        val unique = entries.distinctBy { watchNextKey(it) }.take(LAUNCHER_CONTINUE_WATCHING_MAX)
        val now = System.currentTimeMillis()
        val kept = loadTimestamps("watchnext")
        val dismissed = parseDismissals(prefs.getString("dismissed_watchnext", null))
            .filterValues { now - it.dismissedAtMs < LAUNCHER_DISMISSAL_TTL_MS }
        val existing = queryWatchNextPrograms()
        // Rows the user took out of the row: remembered, with the engagement time they had.
        val newlyDismissed = existing.filter { !it.browsable }.associate { row ->
            row.key to (dismissed[row.key] ?: LauncherDismissal(kept[row.key] ?: 0L, now))
        }
        val allDismissed = dismissed + newlyDismissed
        val desired = LinkedHashMap<String, Pair<ContentValues, Long>>()
        val engagement = LinkedHashMap<String, Long>()
        for (entry in unique) {
            val key = watchNextKey(entry)
            val engagementTime = resolveEngagementTime(kept, allDismissed, now, entry)
            val dismissal = allDismissed[key]
            if (dismissal != null && engagementTime <= dismissal.engagementMs) continue
            val title = entry.title.ifBlank { "Continuar assistindo" }
            val description = WatchNextFormatting.describe(entry)
            val (posterUri, posterAspectRatio) = posterFor(entry)
            val (position, duration) = WatchNextFormatting.resolvePlayback(entry.progress, entry.positionMs, entry.durationMs)
            val intentUri = launchIntent(playbackTarget(entry)).toUri(Intent.URI_INTENT_SCHEME)
            // 1 marks an upcoming episode, 0 a program to continue
            val watchNextType = if (entry.isNextEpisode && position == 0L) 1 else 0
            val programType = if (entry.mediaType == MediaType.TV) 3 else 0
            val fingerprint = computeHash(
                programType, title, description, posterUri, posterAspectRatio, intentUri, watchNextType,
                engagementTime, position, duration, entry.season, entry.episode, entry.episodeTitle
            )
            val builder = WatchNextProgram.Builder()
            builder.setType(programType)
            builder.setTitle(title)
            builder.setDescription(description)
            builder.setInternalProviderId(key)
            builder.setIntentUri(Uri.parse(intentUri))
            builder.setPosterArtUri(posterUri?.let { Uri.parse(it) })
            builder.setPosterArtAspectRatio(posterAspectRatio)
            builder.setWatchNextType(watchNextType)
            builder.setLastEngagementTimeUtcMillis(engagementTime)
            builder.setInternalProviderFlag1(fingerprint)
            if (duration > 0L) builder.setDurationMillis(duration.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
            if (position > 0L) builder.setLastPlaybackPositionMillis(position.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
            val season = entry.season
            val episode = entry.episode
            if (season != null && episode != null && entry.mediaType == MediaType.TV) {
                builder.setSeasonNumber(season.toString(), season)
                builder.setEpisodeNumber(episode.toString(), episode)
                entry.episodeTitle?.trim()?.takeIf { it.isNotEmpty() }?.let { builder.setEpisodeTitle(it) }
            }
            val values = builder.build().toContentValues()
            WatchNextFormatting.sanitize(values)
            desired[key] = values to fingerprint
            engagement[key] = engagementTime
        }
        val plan = LauncherSyncPlan(
            insertKeys = desired.keys.filter { key -> existing.none { it.key == key && it.browsable } },
            updates = existing.filter { row -> row.browsable && desired[row.key]?.let { it.second != row.contentHash } == true }
                .distinctBy { it.key }.map { it.rowId to it.key },
            // Keys no longer published, repeats of a key, and dismissed rows (the launcher keeps them hidden).
            deleteRowIds = existing.filter { row ->
                row.key !in desired || !row.browsable || existing.first { it.key == row.key } !== row
            }.map { it.rowId },
            dismissals = allDismissed,
            published = engagement,
        )
        for (key in plan.insertKeys) {
            resolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, desired.getValue(key).first)
        }
        for ((rowId, key) in plan.updates) {
            resolver.update(TvContract.buildWatchNextProgramUri(rowId), desired.getValue(key).first, null, null)
        }
        for (rowId in plan.deleteRowIds) {
            deleteWatchNextProgram(rowId)
        }
        prefs.edit()
            .putString("watchnext_engagement", JSONObject(plan.published as Map<*, *>).toString())
            .putString("dismissed_watchnext", JSONObject(plan.dismissals.mapValues { "${it.value.engagementMs}:${it.value.dismissedAtMs}" }).toString())
            .apply()
        if (!plan.isEmpty) {
            AppLogger.log("LauncherCW", "watch next: +${plan.insertKeys.size} ~${plan.updates.size} -${plan.deleteRowIds.size}", "debug")
        }
    }

    companion object {
        /** At most this many Watch Next rows (ActionTask kind 2: "capped at 12"). */
        const val LAUNCHER_CONTINUE_WATCHING_MAX = 12

        /** One Watch Next row per title: "movie:550", "tv:1399". */
        fun watchNextKey(entry: ContinueWatchingEntry): String =
            (if (entry.mediaType == MediaType.TV) "tv" else "movie") + ":" + entry.mediaId

        /** A preview program's key: the title's episode too ("tv:1399:2:3"). */
        fun previewKey(entry: ContinueWatchingEntry): String =
            watchNextKey(entry) + (if (entry.season != null && entry.episode != null) ":${entry.season}:${entry.episode}" else "")

        /** What the row's intent opens: the title, a show on its episode; the player resumes from the saved progress. */
        fun playbackTarget(entry: ContinueWatchingEntry): LauncherContinueWatchingRequest =
            LauncherContinueWatchingRequest(entry.mediaType, entry.mediaId, entry.season, entry.episode, null)

        /**
         * The poster (TvContract's 2:3 ratio, 5) or, without one, the backdrop (16:9, 0); a TMDB path
         * ("/abc.jpg") is a w780 image.
         */
        fun posterFor(entry: ContinueWatchingEntry): Pair<String?, Int> {
            val poster = imageUrl(entry.posterUrl)
            return if (poster != null) poster to 5
            else imageUrl(entry.backdropUrl) to 0
        }

        private fun imageUrl(value: String?): String? {
            val v = value?.trim().orEmpty()
            return when {
                v.startsWith("https://") || v.startsWith("http://") -> v
                v.startsWith("/") -> "${ApiModule.imageBase}t/p/w780$v"
                else -> null
            }
        }
    }
}
