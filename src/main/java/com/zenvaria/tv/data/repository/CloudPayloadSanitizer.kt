/*
 * Edits cloud sync JSON payloads in place and exposes the fixed section and field tables used with
 * them. resolveAdultMasterPassword swaps a stored password value for what AdultPasswordStore reads
 * back. normalizeForComparison strips keys that should not count as differences and aligns
 * equivalent empty forms, so two payloads can be compared.
 */
package com.zenvaria.tv.data.repository

import livetv.LiveTvPanelKeys
import org.json.JSONArray
import org.json.JSONObject
import security.AdultPasswordStore

internal object CloudPayloadSanitizer {
    private const val ADDON_HEAL_MARK_KEY = "applied_addon_mark_v1"
    private const val ADDON_HEAL_PREFS = "primehub_addon_list_heal"
    const val CLOUD_PULL_AFTER_PLAYER_DELAY_MS = 3000L
    const val STABLE_MARKER = 0

    /**
     * Maps payload field names to their LiveTvPanelKeys entries; returned unchanged by
     * getLiveTvPanelChoiceFields.
     */
    private val LIVE_TV_PANEL_CHOICE_FIELDS = mapOf(
        "primeHubLiveTvHiddenResolutions" to LiveTvPanelKeys.hiddenResolutions,
        "primeHubLiveTvHiddenResolutionsEditable" to LiveTvPanelKeys.hiddenResolutionsEditable,
        "primeHubLiveTvInitialPlaylist" to LiveTvPanelKeys.initialPlaylist,
        "primeHubLiveTvInitialPlaylistFallback" to LiveTvPanelKeys.initialPlaylistFallback,
    )

    private val CLOUD_PAYLOAD_GSON_SECTIONS = listOf(
        "profiles",
        "profileSettingsById",
        "traktTokens",
        "addonsByProfile",
        "addons",
        "catalogsByProfile",
        "catalogs",
        "catalogTemplatesByAudience",
        "iptvByProfile",
        "watchlistByProfile",
        "localContinueWatchingByProfile",
        "localWatchedMoviesByProfile",
        "localWatchedEpisodesByProfile",
    )

    // Sections where an empty JSON array stands for an empty map.
    private val EMPTY_MAP_SAME_AS_EMPTY_LIST = arrayOf("traktTokens")

    fun getCloudPayloadSections(): List<String> = CLOUD_PAYLOAD_GSON_SECTIONS

    fun getLiveTvPanelChoiceFields() = LIVE_TV_PANEL_CHOICE_FIELDS

    /**
     * A pending pull or a last push forces false; otherwise the values must be equal and
     * non-blank, so ("a","a",false,false) gives true and ("  ","  ",false,false) gives false.
     */
    fun matchesNonBlankValue(value: String?, other: String?, pullPending: Boolean, lastPushed: Boolean): Boolean {
        if (pullPending || lastPushed) return false
        return !value.isNullOrBlank() && value == other
    }

    /**
     * A missing, null or non-string value leaves the payload untouched, and a blank string is
     * rewritten as "". Otherwise the value is replaced only when readStored returns non-blank
     * text; a null or blank result keeps the stored string.
     */
    fun resolveAdultMasterPassword(payload: JSONObject) {
        if (!payload.has("adultMasterPassword") || payload.isNull("adultMasterPassword")) return
        val stored = payload.opt("adultMasterPassword") as? String ?: return
        if (stored.isBlank()) {
            payload.put("adultMasterPassword", "")
            return
        }
        val resolved = AdultPasswordStore.readStored(stored)?.takeIf { it.isNotBlank() } ?: return
        payload.put("adultMasterPassword", resolved)
    }

    /**
     * Mutates the given object rather than returning a copy.
     */
    fun normalizeForComparison(payload: JSONObject) {
        payload.remove("preferenceSectionRevisions")
        payload.remove("hiddenHomeServerByProfile")
        for (key in EMPTY_MAP_SAME_AS_EMPTY_LIST) {
            val value = payload.opt(key)
            // An empty traktTokens array becomes {}, so [] and {} compare equal; a non-empty array
            // is left as is.
            if (value is JSONArray && value.length() == 0) {
                payload.put(key, JSONObject())
            }
        }
    }
}
