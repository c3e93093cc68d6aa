/*
 * Enqueues a progress upsert mutation for a movie or an episode. It gets or starts a playback
 * session for the media key and builds the data and payload JSON from the clamped position and
 * duration. If a matching continue dismissal exists, it marks the payload to reopen the newest
 * one. It then stores the mutation and can schedule a user sync. It returns false, with nothing
 * enqueued, when a TV item lacks a season or an episode.
 */
package app.sync2

import app.util2.AppHelpers
import java.time.Instant
import org.json.JSONObject

internal suspend fun UserSyncManager.enqueueProgressUpsert(
    mediaType: String,
    showTmdbId: Int,
    season: Int?,
    episode: Int?,
    syncTarget: Scope,
    durationSeconds: Long,
    positionSeconds: Long,
    metadata: JSONObject?,
    source: String?,
    refreshOnComplete: Boolean
): Boolean {
    val type = UserSyncManager.normalizeMediaType(mediaType)
    val mediaKey = UserSyncManager.buildMediaKey(type, showTmdbId, season, episode)
    if (type == "tv" && (season == null || episode == null)) return false
    var session = store.nextPlaybackSequence(syncTarget.accountId, syncTarget.profileId, mediaKey)
    // With no current sequence, a session is started and queried again. If that query still yields
    // null, the new session is given sequence 1.
    if (session == null) {
        session = store.startPlaybackSession(syncTarget.accountId, syncTarget.profileId, mediaKey)
        session = store.nextPlaybackSequence(syncTarget.accountId, syncTarget.profileId, mediaKey)
            ?: session.withSequence(1L)
    }
    val data = JSONObject()
        .put("media_type", type)
        .put("show_tmdb_id", showTmdbId)
    if (type == "tv") {
        data.put("season", season ?: return false)
        data.put("episode", episode ?: return false)
    }
    val duration = durationSeconds.coerceAtLeast(0L)
    // When the duration is known, the position is kept within 0..duration, so 150 of 100 becomes
    // 100 with progress 1.0. With duration 0, progress is reported as 0.0.
    val position = positionSeconds.coerceAtLeast(0L).let { clamped ->
        if (duration > 0L) clamped.coerceAtMost(duration) else clamped
    }
    val payload = JSONObject()
        .put("playback_session_id", session.sessionId)
        .put("progress_sequence", session.sequence)
        .put("session_observed_revision", session.observedRevision)
        .put("session_started_at", Instant.ofEpochMilli(session.startedAtMs).toString())
        .put("position_seconds", position)
        .put("duration_seconds", duration)
        .put("progress", if (duration > 0L) position.toDouble() / duration.toDouble() else 0.0)
        .put("metadata", metadata)
        .apply {
            val safeSource = source?.takeIf { it.isNotBlank() }
            if (safeSource != null) put("source", safeSource)
        }
    val rawKey = UserSyncManager.buildMediaKey(type, showTmdbId, season, episode)
    // For non-TV media the show key equals the episode key, so only that one entity is matched.
    val showKey = if (type == "tv") "tv:$showTmdbId" else rawKey
    // A dismissal of this episode or its whole show is reopened by new progress.
    val latestDismissal = store.loadMirrorEntries(
        syncTarget.accountId,
        syncTarget.profileId,
        "continue_dismissals"
    )
        .filter { it.entityKey == rawKey || it.entityKey == showKey }
        .maxOfOrNull { it.revision }
    if (latestDismissal != null) {
        payload.put("reopen_after_dismissal", true)
        payload.put("dismissal_revision", latestDismissal)
    }
    store.enqueueMutation(
        syncTarget.accountId,
        syncTarget.profileId,
        "progress",
        mediaKey,
        "upsert",
        data,
        payload
    )
    if (refreshOnComplete) AppHelpers.scheduleUserSync(context)
    return true
}
