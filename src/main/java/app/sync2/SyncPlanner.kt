/*
 * Decides for each pending local mutation whether to discard it, rebase it or reject it, by
 * comparing it with the remote change seen for the same entity key. It also parses batch mutation
 * results from a server response and maps domain names to PrimeHubSettings groups. planMutation
 * first handles clear operations and absent remote rows, then branches by domain: view preferences
 * compare a selected value, group preferences merge boolean flags, profiles keep remote fields,
 * and the other domains skip only when the remote already carries the same operation. The object
 * holds no mutable state.
 */
package app.sync2

import org.json.JSONArray
import org.json.JSONObject

internal object SyncPlanner {
    val WATCH_DOMAINS: List<String> = listOf("watchlist", "watched_movies", "watched_episodes", "progress", "continue_dismissals")
    val IPTV_DOMAINS: List<String> = listOf("iptv_channel_favorites", "iptv_group_preferences", "iptv_view_preferences", "iptv_session", "iptv_recent_channels")
    /**
     * Eleven domains in a fixed order: profiles first, then the five watch domains, then the five
     * IPTV domains.
     */
    val ALL_DOMAINS: List<String> = (
        listOf("profiles") +
            WATCH_DOMAINS
        ) +
        IPTV_DOMAINS
    /**
     * The order matters, because merged and remote flags are compared as lists position by
     * position.
     */
    val IPTV_PREFERENCE_FIELDS = listOf("is_favorite", "is_hidden", "is_blocked")

    fun planMutation(
        domain: String,
        operation: String,
        entityKey: String,
        data: String?,
        remoteChanges: HashMap<String, UserSyncDelta>,
        remoteComplete: Boolean
    ): ConflictResolution {
        // A null here means the remote batch had no change for this entity key.
        val remote = remoteChanges[entityKey]
        if (operation == "clear") {
            // A clear is rebased only when the remote set is complete and has no upsert; one
            // remote upsert sends it on to the per-domain rules.
            val remoteHasScopedRows = remoteChanges.values.any { remoteItem -> remoteItem.operation == "upsert" }
            if (remoteComplete && !remoteHasScopedRows) {
                return Rebase()
            }
        } else if (remote == null && remoteComplete) {
            // With a complete remote set and no row for this key, nothing can conflict, so the
            // mutation is rebased unchanged.
            return Rebase()
        }
        if (domain != "iptv_view_preferences") {
            return if (domain == "iptv_group_preferences") {
                val remoteObject = remote ?: return Rebase()
                // Only a remote upsert supplies stored flags; a remote delete counts as having
                // none.
                val localObject = remoteObject.data?.takeIf { remoteObject.operation == "upsert" }
                val inputObj = runCatching { JSONObject(data) }.getOrNull() ?: return Rebase()
                val changedMarks = inputObj.optJSONArray("_changed_marks")
                // Without _changed_marks, is_hidden and is_blocked are treated as locally changed.
                val changedFields = changedMarks
                    ?.let { array ->
                        (0 until array.length()).map(array::optString).toSet()
                    }
                    ?: setOf("is_hidden", "is_blocked")
                val merged = JSONObject(inputObj.toString())
                for (field in IPTV_PREFERENCE_FIELDS) {
                    // is_favorite always comes from the remote row, as do unchanged fields, with
                    // false when there is no row. For example, with marks ["is_hidden"] and remote
                    // {is_favorite:true,is_blocked:true}, the merged flags are favorite true,
                    // hidden from the input, and blocked true.
                    if (field !in changedFields || field == "is_favorite") {
                        merged.put(field, localObject?.optBoolean(field, false) == true)
                    }
                }
                // optBoolean reads a missing field as false.
                val mergedValues = IPTV_PREFERENCE_FIELDS.map(merged::optBoolean)
                val hasAnyPreference = mergedValues.any { it }
                // Discard when nothing is set and there is no remote upsert, or when the set flags
                // equal the remote flags; otherwise rebase with the merged copy, which keeps every
                // other input key.
                if (!hasAnyPreference && localObject == null || hasAnyPreference &&
                    localObject?.let { object2 -> IPTV_PREFERENCE_FIELDS.map(object2::optBoolean) } == mergedValues) {
                    ConflictResolution.Discard
                } else {
                    Rebase(
                        merged.toString(),
                        if (hasAnyPreference) "upsert" else "delete"
                    )
                }
            } else if (domain == "profiles") {
                // A profile delete is rebased unless the remote row is also a delete.
                if (operation == "delete") {
                    if (remote?.operation != "delete") {
                        return Rebase()
                    }
                } else {
                    val localRemote = remote ?: return Rebase()
                    if (localRemote.operation != "delete") {
                        val inputObj = JSONObject(data)
                        val localObj = localRemote.data ?: JSONObject()
                        val merged = JSONObject(inputObj.toString())
                        // A touch-only write takes name, avatar and kids fields from the remote
                        // row wherever the remote has non-null values for them.
                        if (inputObj.optBoolean("_touch_only", false)) {
                            for (name in listOf("name", "avatar_id", "avatar_color", "is_kids", "kids_age")) {
                                if (localObj.has(name) && !localObj.isNull(name)) {
                                    merged.put(name, localObj.get(name))
                                }
                            }
                        }
                        // When the input carries no pin_hash, the remote lock flag is kept.
                        if (!inputObj.has("pin_hash") && localObj.has("is_locked")) {
                            merged.put("is_locked", localObj.optBoolean("is_locked", false))
                        }
                        return Rebase(merged.toString())
                    }
                }
                // Reached when both sides delete, or when the remote deleted a profile that the
                // local side upserted.
                ConflictResolution.Discard
            } else {
                // Progress upserts skip only when they share a non-blank playback session,
                // compared ignoring case, and the remote sequence is at least the incoming one.
                // For example, remote 12 against incoming 10 skips. The defaults of -1 and
                // Long.MAX_VALUE prevent a skip when either sequence is missing.
                val canSkip = when (operation) {
                    "delete" -> remote?.operation == "delete"
                    "upsert" -> {
                        remote?.operation == "upsert" && (
                                if (domain != "progress") {
                                    true
                                } else {
                                    val remoteValue = remote?.data
                                    if (remoteValue == null) {
                                        false
                                    } else {
                                        val incoming = runCatching { JSONObject(data) }.getOrNull()
                                        if (incoming == null) {
                                            false
                                        } else {
                                            val incomingSession = incoming.optString("playback_session_id")
                                            val remoteSession = remoteValue.optString("playback_session_id")
                                            !incomingSession.isBlank() && incomingSession.equals(remoteSession, ignoreCase = true) && remoteValue.optLong(
                                                "progress_sequence",
                                                -1L
                                            ) >= incoming.optLong("progress_sequence", Long.MAX_VALUE)
                                        }
                                    }
                                }
                                )
                    }
                    else -> false
                }
                when {
                    canSkip -> ConflictResolution.Discard
                    // Progress that can't be skipped is rebased, and every other domain here
                    // yields Reject.
                    domain == "progress" -> Rebase()
                    domain in IPTV_DOMAINS || domain == "profiles" -> ConflictResolution.Reject
                    else -> ConflictResolution.Reject
                }
            }
        } else {
            // View preferences: a mutation with no remote row is rebased.
            val remoteValue = remote ?: return Rebase()
            val localValue = remoteValue.data?.optString("value")?.trim()
                ?.takeIf { remoteValue.operation == "upsert" }
            // Input that can't be parsed compares as an empty value.
            val incomingValue = runCatching { JSONObject(data).optString("value").trim() }
                .getOrDefault("")
            // A delete conflicts when the remote still holds a value. An upsert conflicts when the
            // remote has no value or a different one, except for favorite_category: keys, where
            // any remote value counts as matching. For example, remote "a" and incoming "b" on key
            // x rebase.
            val conflictsWithLocalSelection = if (operation == "delete") {
                localValue != null
            } else {
                operation != "upsert" || localValue == null || (
                        !entityKey.startsWith("favorite_category:") && localValue != incomingValue)
            }
            return if (conflictsWithLocalSelection) Rebase() else ConflictResolution.Discard
        }
    }

    /**
     * Keeps the server's order and drops entries that are not objects or lack a mutation_id. Blank
     * strings and negative or missing revisions become null, and a missing results array yields an
     * empty list.
     */
    fun parseBatchResults(json: JSONObject): List<UserSyncMutationResult> {
        val results = json.optJSONArray("results") ?: JSONArray()
        return List(results.length()) { index ->
            val item = results.optJSONObject(index) ?: return@List null
            val mutationId = item.optString("mutation_id").takeIf(String::isNotBlank)
                ?: return@List null
            val status = item.optString("status")
            val originalStatus = item.optString("original_status").takeIf(String::isNotBlank)
            val code = item.optString("code").takeIf(String::isNotBlank)
            val resultRevision = item.optLong("result_revision", -1L).takeIf { it >= 0L }
            val currentRevision = item.optLong("current_revision", -1L).takeIf { it >= 0L }
            UserSyncMutationResult(
                mutationId = mutationId,
                status = status,
                originalStatus = originalStatus,
                code = code,
                resultRevision = resultRevision,
                currentRevision = currentRevision
            )
        }.filterNotNull()
    }

    /**
     * Unknown domains map to null. iptv_category_order, account and settings get groups here even
     * though ALL_DOMAINS does not list them.
     */
    fun domainCategory(domain: String): PrimeHubSettings? = when (domain) {
        "watched_episodes" -> PrimeHubSettings.WATCHED
        "iptv_category_order" -> PrimeHubSettings.IPTV
        "account" -> PrimeHubSettings.SETTINGS
        "profiles" -> PrimeHubSettings.PROFILE
        "progress" -> PrimeHubSettings.PROGRESS
        "iptv_channel_favorites" -> PrimeHubSettings.IPTV
        "watchlist" -> PrimeHubSettings.WATCHLIST
        "continue_dismissals" -> PrimeHubSettings.PROGRESS
        "watched_movies" -> PrimeHubSettings.WATCHED
        "iptv_group_preferences" -> PrimeHubSettings.IPTV
        "settings" -> PrimeHubSettings.SETTINGS
        "iptv_session" -> PrimeHubSettings.IPTV
        "iptv_recent_channels" -> PrimeHubSettings.IPTV
        "iptv_view_preferences" -> PrimeHubSettings.IPTV
        else -> null
    }
}
