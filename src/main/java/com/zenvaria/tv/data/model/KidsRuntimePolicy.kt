/*
 * Holds the kids-mode settings for a session. parse fills them from a JSON object, and a null,
 * blank or unparsable string yields the default policy with every feature switched off.
 */
package com.zenvaria.tv.data.model

import org.json.JSONObject

data class KidsRuntimePolicy(
    val enabled: Boolean = false,
    val revision: Int = 1,
    val maxAge: Int = 10,
    val unknownAllowed: Boolean = false,
    val profilesEnabled: Boolean = false,
    val catalogsEnabled: Boolean = false,
    val searchEnabled: Boolean = false,
    val playbackGuardEnforced: Boolean = true
) {
    /**
     * True when the policy lets kids profiles be opened: the profile picker's kidsAvailable. The
     * policy's profile flag, which is on only while the policy is enabled and its playback guard
     * enforced.
     */
    val kidsEnabled: Boolean
        get() = profilesEnabled

    companion object {
        fun parse(rawJson: String?): KidsRuntimePolicy {
            if (rawJson.isNullOrBlank()) return KidsRuntimePolicy()
            // getOrDefault turns any JSON parse failure into the default policy instead of
            // throwing.
            return runCatching {
                val json = JSONObject(rawJson)
                val enabled = json.optBoolean("enabled", false)
                val guardEnforced = json.optBoolean("playback_guard_enforced", true)
                // The profile, catalog and search flags need both gates. With enabled true and
                // playback_guard_enforced false, all three stay false even if the JSON sets them.
                val allowed = enabled && guardEnforced
                // revision is raised to at least 1 and max_age is clamped to 0..10. unknownAllowed
                // is forced to false whatever the JSON says.
                KidsRuntimePolicy(
                    enabled = enabled,
                    revision = json.optInt("revision", 1).coerceAtLeast(1),
                    maxAge = json.optInt("max_age", 10).coerceIn(0, 10),
                    unknownAllowed = false,
                    profilesEnabled = allowed && json.optBoolean("profiles_enabled", false),
                    catalogsEnabled = allowed && json.optBoolean("catalogs_enabled", false),
                    searchEnabled = allowed && json.optBoolean("search_enabled", false),
                    playbackGuardEnforced = guardEnforced
                )
            }.getOrDefault(KidsRuntimePolicy())
        }
    }
}
