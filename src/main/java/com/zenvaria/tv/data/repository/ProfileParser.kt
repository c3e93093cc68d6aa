/*
 * Turns remote sync rows into local profiles and merges them with profiles already known by id.
 * mergeRemoteProfiles reads each row's fields and validates them. For any key the row leaves out,
 * it falls back to the existing profile or a default. The result is sorted with
 * stableProfileOrder, and parseIsoMillis converts the two timestamp fields.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.AvatarCatalog
import com.zenvaria.tv.data.model.Profile
import app.sync2.UserSyncMirrorItem
import java.time.Instant
import java.util.Base64

/**
 * Sorts by creation time, then lowercase name, then id, so profiles with equal timestamps still
 * get a fixed order.
 */
private val stableProfileOrder =
    compareBy<Profile>({ it.createdAt }, { it.name.lowercase() }, { it.id })

/**
 * Blank, unparsable or non-positive timestamps give null so callers fall back, for example an
 * epoch-zero instant parses to 0 and is dropped.
 */
fun parseIsoMillis(value: String?): Long? =
    value?.takeIf { it.isNotBlank() }
        ?.let { iso -> runCatching { Instant.parse(iso).toEpochMilli() }.getOrNull() }
        ?.takeIf { it > 0L }

/**
 * Builds profiles from remote rows. Fields missing from a row fall back to the matching
 * entry in [existingById]; rows without an id or name are dropped.
 */
fun mergeRemoteProfiles(
    items: List<UserSyncMirrorItem>,
    existingById: LinkedHashMap<String, Profile>
): List<Profile> {
    // Read once, so every row without timestamps gets the same fallback time.
    val now = System.currentTimeMillis()
    return items.mapNotNull { item ->
        val data = item.payload.optJSONObject("data") ?: item.payload
        // Uses the row's entity key when profile_id is absent.
        val id = data.optString("profile_id", item.entityKey).trim()
        val name = data.optString("name")
        if (id.isBlank() || name.isBlank()) return@mapNotNull null
        val existing = existingById[id]
        // An absent pin_hash keeps the existing PIN, while an explicit null or an invalid value
        // clears it.
        val pinHash: String? = if (data.has("pin_hash")) {
            if (!data.isNull("pin_hash")) {
                val candidate = data.optString("pin_hash")
                // Only "<salt>$<hash>" in Base64 with a 16-byte salt and a 32-byte hash is accepted.
                if (candidate.isNotBlank() && candidate.length <= 192) {
                    val parts = candidate.split("\$")
                    if (parts.size == 2) {
                        try {
                            if (Base64.getDecoder().decode(parts[0]).size != 16 ||
                                Base64.getDecoder().decode(parts[1]).size != 32
                            ) null else candidate
                        } catch (_: IllegalArgumentException) {
                            null
                        }
                    } else null
                } else null
            } else null
        } else existing?.pin
        val displayName = name.take(120)
        val avatarColor = data.optString("avatar_color").toLongOrNull()
            ?: existing?.avatarColor
            ?: AvatarCatalog.colors.first()
        // Out-of-range ids are clamped, so 90 becomes 84 and -3 becomes 0.
        val avatarId = data.optInt("avatar_id", existing?.avatarId ?: 0).coerceIn(0, 84)
        val isKids = data.optBoolean("is_kids", existing?.isKidsProfile ?: false)
        val kidsAge: Int? = when {
            // An absent kids_age keeps the old value and an explicit null clears it.
            !data.has("kids_age") -> existing?.kidsAge
            !data.isNull("kids_age") -> data.optInt("kids_age")
            else -> null
        }
        // A profile can only stay locked when it has a valid PIN hash.
        val isLocked = data.optBoolean("is_locked", existing?.isLocked ?: false) && pinHash != null
        val createdAt = parseIsoMillis(data.optString("profile_created_at")) ?: existing?.createdAt ?: now
        val lastUsedAt = parseIsoMillis(data.optString("last_used_at")) ?: existing?.lastUsedAt ?: now
        Profile(id, displayName, avatarColor, avatarId, isKids, kidsAge, pinHash, isLocked, createdAt, lastUsedAt)
    }.sortedWith(stableProfileOrder)
}
