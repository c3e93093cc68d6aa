package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * The Trakt sync state stored on the app's own backend (app/sync-state, provider "trakt", key
 * "main"). app.dns.LambdaDispatcher builds it from a stored row (profile_id and updated_at from the
 * row, the rest from its state_value object); app.sync3.SyncStateRequest posts it back as
 * state_value (Gson, hence the state_value key names) with activeProfileId() as profile_id;
 * AuthSessionStore.uploadRecord saves it.
 */
data class DetailsResponse(
    val id: String = "",
    @SerializedName("profile_id") val profileId: String? = null,
    @SerializedName("last_sync_at") val lastSyncAt: String? = null,
    @SerializedName("last_full_sync_at") val lastFullSyncAt: String? = null,
    @SerializedName("last_trakt_activities") val lastTraktActivities: String? = null,
    @SerializedName("last_trakt_activities_json") val lastTraktActivitiesJson: String? = null,
    @SerializedName("movies_synced") val moviesSynced: Int = 0,
    @SerializedName("episodes_synced") val episodesSynced: Int = 0,
    @SerializedName("sync_in_progress") val syncInProgress: Boolean = false,
    @SerializedName("last_error") val lastError: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
) {
    /** The profile this state belongs to; null when the row named none ("default" is sent then). */
    fun activeProfileId(): String? = profileId
}
