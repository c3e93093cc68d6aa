/*
 * Removes one profile inside a preferences edit, records a deletion marker for it and reports
 * through [removed] whether anything was removed. Profiles already deleted for this owner are
 * filtered out first. The shortened list is written back, the marker map is rewritten and the
 * active profile is cleared if it was the removed one.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import org.json.JSONObject
import kotlin.jvm.internal.Ref

class ProfileRemovalAction(
    private val ownerId: String,
    private val profileId: String,
    private val removed: Ref.BooleanRef
) {
    fun apply(prefs: MutablePreferences) {
        val deletedProfiles = getDeletedProfileIdsForOwner(
            prefs[deletedProfilesKey],
            ownerId
        )
        val currentMaxProfiles = clampMaxProfiles(prefs[maxProfilesKey])
        val profiles = parseProfilesJson(prefs[profilesKey], currentMaxProfiles)
            .filterNot { deletedProfiles.contains(it.id) }
            .toMutableList()
        // Throws IllegalStateException when the target is the only profile left. An empty list or
        // an id that is not present passes here and then ends as no removal.
        check(profiles.size > 1 || profiles.none { it.id == profileId }) {
            "A conta deve preservar ao menos um perfil."
        }
        val wasRemoved = profiles.removeAll { it.id == profileId }
        removed.element = wasRemoved
        // An id that is not found writes nothing, so the markers and the active profile stay as
        // they were.
        if (!wasRemoved) return

        prefs[profilesKey] = serializeProfiles(profiles, currentMaxProfiles)

        val deletionsObj = parseDeletedProfiles(prefs[deletedProfilesKey])
        deletionsObj[profileId] = DeletionMarker(
            deletedAt = System.currentTimeMillis(),
            ownerId = ownerId
        )
        // Keep only the 128 most recent deletion markers.
        val trimmedEntries = deletionsObj.entries
            .sortedWith(DescendingMapEntryComparator())
            .take(128)
        val trimmedObj = JSONObject()
        trimmedEntries.forEach { (id, marker) ->
            trimmedObj.put(
                id,
                JSONObject()
                    .put("ownerId", marker.ownerId)
                    .put("deletedAt", marker.deletedAt)
            )
        }
        // The marker map is stored as one JSON object keyed by profile id.
        prefs[deletedProfilesKey] = trimmedObj.toString()

        if (prefs[activeProfileKey] == profileId) {
            prefs.remove(activeProfileKey)
        }
    }
}
