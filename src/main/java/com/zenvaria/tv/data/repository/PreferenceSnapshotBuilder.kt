/*
 * Builds the versioned preference snapshot and fingerprints its parts.
 * withPreferenceSectionRevisions copies the payload, drops retired account keys, stamps the
 * contract number and splits the remaining keys into named sections. Each section is rendered by
 * canonicalJson and hashed with SHA-256. The hashes are stored under preferenceSectionRevisions,
 * so a reader can tell which sections changed by comparing them.
 */
package com.zenvaria.tv.data.repository

import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

internal object PreferenceSnapshotBuilder {
    const val PREFERENCE_SNAPSHOT_CONTRACT = 2

    /**
     * Keys removed from every snapshot before sections are formed, so they affect neither the
     * output nor any section hash.
     */
    private val RETIRED_ACCOUNT_SNAPSHOT_KEYS: Set<String> = setOf(
        "activeProfileId",
        "profiles",
        "deletedProfileIds",
        "watchlistByProfile",
        "localContinueWatchingByProfile",
        "dismissedContinueWatchingByProfile",
        "localWatchedMoviesByProfile",
        "localWatchedEpisodesByProfile",
        "iptvByProfile",
        "iptvFavoriteGroups",
        "iptvFavoriteChannels",
        "iptvM3uUrl",
        "iptvEpgUrl",
        "profileAvatarImagesById",
        "addonsByProfile",
        "addons",
        "catalogsByProfile",
        "catalogs",
        "catalogTemplatesByAudience",
        "hiddenPreinstalledByProfile",
        "hiddenPreinstalledCatalogs",
        "hiddenAddonByProfile",
        "hiddenHomeServerByProfile",
        "traktLinked",
        "traktExpiration",
        "primeHubPanelConfigPayload",
        "primeHubAccount",
        "primeHubVisibility",
        "primeHubSettingsPolicy",
        "primeHubFeatures",
        "primeHubUpdate",
        "primeHubSourceDescriptorVerification",
        "primeHubSeasonal",
        "primeHubStallSourceSwitch",
        "primeHubSourceProbe",
        "primeHubDnsRescue",
        "primeHubCalendarEnabled",
        "primeHubUnreleasedAlertsEnabled",
        "primeHubUnreleasedSeriesPlayback",
        "primeHubHomeSideBarEnabled",
        "primeHubReviewsEnabled",
        "primeHubSeekPreviewEnabled",
        "primeHubSeekThumbsNetworkAddons",
        "primeHubPlaylistAccounts",
    )

    fun withPreferenceSectionRevisions(payload: JSONObject): JSONObject {
        // Round-tripping through a string gives a separate object, so the caller's payload is not
        // changed by the removals and puts below.
        val next = JSONObject(payload.toString())
        RETIRED_ACCOUNT_SNAPSHOT_KEYS.forEach { key -> next.remove(key) }
        // Old revisions are removed before hashing so they never feed into the global_preferences
        // hash.
        next.remove("preferenceSectionRevisions")
        next.remove("snapshotContract")
        next.put("version", PREFERENCE_SNAPSHOT_CONTRACT)
        // Both version and snapshotContract carry the same contract number; snapshotContract is
        // not in the managed set, so it falls into global_preferences.
        next.put("snapshotContract", PREFERENCE_SNAPSHOT_CONTRACT)
        val sectionSources: LinkedHashMap<String, List<String>> = linkedMapOf(
            "profile_preferences" to listOf("profileSettingsById"),
            "account_overrides" to listOf("primeHubUserOverridesByProfile"),
            "integrations" to listOf("traktTokens"),
            "catalog_preferences" to listOf("hiddenHomeServerByProfile"),
        )
        // Keys claimed by a named section, plus version and updatedAt, are kept out of
        // global_preferences.
        val managed = sectionSources.values.flatten().toMutableSet().apply {
            add("version")
            add("updatedAt")
        }
        // Every key left after the removals and not managed goes here, so a new top-level key
        // changes the global_preferences hash without any list being edited.
        sectionSources["global_preferences"] =
            next.keys().asSequence().filterNot { it in managed }.toList()
        val revisions = JSONObject()
        sectionSources.forEach { (section, sources) ->
            val sectionPayload = JSONObject()
            // Sorting the sources makes the hash independent of key iteration order, and absent
            // sources are skipped, so a section with none present hashes the text {}.
            sources.sorted().forEach { source -> if (next.has(source)) sectionPayload.put(source, next.opt(source)) }
            val normalized = canonicalJson(sectionPayload)
            // Each digest byte becomes two lowercase hex digits, giving a 64-character string per
            // section.
            revisions.put(section, MessageDigest.getInstance("SHA-256").digest(normalized.toByteArray()).joinToString("") { "%02x".format(it) })
        }
        next.put(
            "preferenceSectionRevisions",
            revisions,
        )
        return next
    }

    // Object keys are sorted so equal content always yields the same text and hash.
    fun canonicalJson(value: Any?): String = when (value) {
        // joinToString keeps its default ", " separator, so {"b":1,"a":[true,"x"]} renders as
        // {"a":[true, "x"], "b":1}. Numbers and booleans use toString, JSONObject.NULL and null
        // both give null, and any other value is quoted as a string.
        null, JSONObject.NULL -> "null"
        is JSONObject -> value.keys().asSequence().toList().sorted().joinToString(prefix = "{", postfix = "}") { key ->
            JSONObject.quote(key) + ':' + canonicalJson(value.opt(key))
        }
        is JSONArray -> (0 until value.length()).joinToString(prefix = "[", postfix = "]") { index -> canonicalJson(value.opt(index)) }
        is Number, is Boolean -> value.toString()
        else -> JSONObject.quote(value.toString())
    }
}
