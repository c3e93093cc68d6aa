package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class WatchProgressUploadLambda(
    private val repository: ContinueWatchingRepository,
    private val mediaType: MediaType,
    private val profileId: String?,
    private val title: String,
    private val poster: String?,
    private val backdrop: String?,
    private val episodeTitle: String?,
    private val streamKey: String?,
    private val streamAddonId: String?,
    private val streamTitle: String?,
    private val internet: org.json.JSONObject?,
    private val tmdbId: Int,
    private val season: Int?,
    private val episode: Int?,
    private val position: Long,
    private val duration: Long,
    private val wake: Boolean,
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        val usr = repository.userSyncRepository
        // Every media type other than MOVIE is sent as "tv".
        val mediaTypeWire = if (mediaType == MediaType.MOVIE) "movie" else "tv"
        val localProfileFallback = "profile:$profileId:primehub"
        // Null or blank fields are left out rather than sent as empty values.
        val metaData = org.json.JSONObject().apply {
            if (title.isNotBlank()) put("title", title)
            if (!poster.isNullOrBlank()) put("poster_path", poster)
            if (!backdrop.isNullOrBlank()) put("backdrop_path", backdrop)
            if (!episodeTitle.isNullOrBlank()) put("episode_title", episodeTitle)
            if (!streamKey.isNullOrBlank()) put("stream_key", streamKey)
            if (!streamAddonId.isNullOrBlank()) put("stream_addon_id", streamAddonId)
            if (!streamTitle.isNullOrBlank()) put("stream_title", streamTitle)
            if (internet != null) put("internet", internet)
        }
        // With no current scope, nothing is uploaded and false is returned.
        val scope = usr.currentScopeOrNull() ?: return false
        // An explicit profileId overrides the profile of the current scope.
        val effectiveScope = scope.copy(profileId = profileId ?: scope.profileId)
        // The upsert runs on the IO dispatcher, whatever dispatcher the caller uses.
        return withContext(Dispatchers.IO) {
            usr.upsertPlaybackProgress(mediaTypeWire, tmdbId, season, episode, effectiveScope, duration, position, metaData, localProfileFallback, wake)
        }
    }
}
