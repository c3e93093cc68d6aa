/*
 * Turns a profile's stored preferences into a PlaylistConfig and returns it with the resolved
 * profile id. The raw preference values are first gathered into an inputs object and compared with
 * the repository's cached pair, so an unchanged profile skips parsing. Otherwise, playlist entries
 * are normalized, the stored credential, EPG and stream-format values are decrypted, and the
 * config is built. The new pair is written back to the cache only if no decryption failed.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref.BooleanRef
import app.epg.HiddenResolutionPrefs
import settings.VariantPrefs

class ProfileSettingsCoroutine(
    private val repository: IptvRepository
) {
    companion object {
        // Decrypts a stored value and raises the flag when an encrypted value could not be decrypted.
        private fun resolveStoredValue(repository: IptvRepository, flag: BooleanRef, value: String?): String {
            val normalized = value.orEmpty()
            val plain = repository.decryptValue(normalized)
            val raw = (value ?: "").trim()
            // A blank result counts as a failure only when the trimmed raw value starts with
            // "encv1:". A blank value stored without that prefix, or a missing value, does not
            // raise the flag.
            if (plain.isBlank() && raw.startsWith("encv1:")) {
                flag.element = true
            }
            return plain
        }
    }

    suspend operator fun invoke(profileId: String, prefs: Preferences): Pair<String, PlaylistConfig> {
        // A blank or whitespace-only id falls back to "default", e.g. "  " becomes "default" and "
        // kids " becomes "kids".
        val resolvedProfileId = profileId.trim().ifBlank { "default" }
        val playlistKey = repository.playlistKey(resolvedProfileId)
        val credentialsKey = repository.credentialKey(resolvedProfileId)
        val epgKey = repository.epgKey(resolvedProfileId)
        val streamKey = repository.streamKey(resolvedProfileId)
        val liveOutputKey = repository.liveOutputKey(resolvedProfileId)
        // Holds every raw preference this method reads, so comparing it with the cached inputs
        // detects any preference change for this profile.
        val inputs = IptvConfigInputs(
            profileId = resolvedProfileId,
            playlistUrlsRaw = prefs[playlistKey],
            credentialsRaw = prefs[credentialsKey],
            epgUrlsRaw = prefs[epgKey],
            streamFormat = prefs[streamKey],
            liveCodecOutputFormat = prefs[liveOutputKey],
            localVariantsV7Enabled = prefs[VariantPrefs.LOCAL_VARIANTS_ENABLED],
            localVariantsV7Tiers = prefs[VariantPrefs.LOCAL_VARIANTS_TIERS],
            identifiedVariantsV3Enabled = prefs[VariantPrefs.IDENTIFIED_VARIANTS_ENABLED],
            identifiedVariantsV3Tiers = prefs[VariantPrefs.IDENTIFIED_VARIANTS_TIERS],
            hiddenResolutions = prefs[HiddenResolutionPrefs.HIDDEN_RESOLUTIONS],
            hiddenResolutionsEditable = prefs[HiddenResolutionPrefs.HIDDEN_RESOLUTIONS_EDITABLE],
            hiddenResolutionsClient = prefs[HiddenResolutionPrefs.HIDDEN_RESOLUTIONS_CLIENT],
            initialPlaylistId = prefs[HiddenResolutionPrefs.INITIAL_PLAYLIST],
            initialPlaylistFallback = prefs[HiddenResolutionPrefs.INITIAL_PLAYLIST_FALLBACK],
            initialListFallback = prefs[HiddenResolutionPrefs.INITIAL_LIST_FALLBACK]
        )

        // Reuse the cached config when the inputs are unchanged.
        val cached = repository.cachedSettings()
        if (cached != null && cached.first == inputs) {
            return Pair(resolvedProfileId, cached.second)
        }

        // Each stored playlist entry gets a normalized m3u URL and its EPG list. An entry whose
        // non-blank URL normalizes to blank is dropped, while an entry whose URL was already blank
        // is kept.
        val parsedPlaylists = IptvRepository.extractEntries(prefs[playlistKey].orEmpty())
            .mapNotNull { entry ->
                val rawUrl = entry.m3uUrl
                val canonicalUrl = XtreamUrlNormalizer.normalizePlaylistSource(rawUrl)
                if (rawUrl.isNotBlank() && canonicalUrl.isBlank()) return@mapNotNull null
                val epgList = IptvRepository.extractSourceList(entry)
                // epgUrl takes the first EPG source, or empty when the entry has none.
                entry.copy(
                    m3uUrl = canonicalUrl,
                    epgUrl = epgList.firstOrNull().orEmpty(),
                    epgUrls = epgList
                )
            }
        val firstParsed = parsedPlaylists.firstOrNull()

        val credentialsDecryptFailed = BooleanRef()
        val config = run {
            // The credential, EPG and stream-format values all go through resolveStoredValue and
            // share one flag, so a failure in any of them blocks caching.
            val credentialEntry = resolveStoredValue(repository, credentialsDecryptFailed, prefs[credentialsKey])
            val playlistEntry = XtreamUrlNormalizer.normalizePlaylistSource(credentialEntry)
            val epgEntries = IptvRepository.splitList(resolveStoredValue(repository, credentialsDecryptFailed, prefs[epgKey]))
            // Fields from the first surviving playlist entry take precedence; the credential entry
            // and the EPG preference are used only when parsing left no entries. Absent booleans
            // default to false and absent strings to empty.
            PlaylistConfig(
                m3uUrl = firstParsed?.m3uUrl ?: playlistEntry,
                epgUrl = firstParsed?.epgUrl ?: epgEntries.firstOrNull().orEmpty(),
                playlistSources = parsedPlaylists,
                streamFormat = resolveStoredValue(repository, credentialsDecryptFailed, prefs[streamKey]),
                liveCodecOutputFormat = prefs[liveOutputKey].orEmpty(),
                localVariantsV7Enabled = prefs[VariantPrefs.LOCAL_VARIANTS_ENABLED] ?: false,
                localVariantsV7Tiers = prefs[VariantPrefs.LOCAL_VARIANTS_TIERS].orEmpty(),
                identifiedVariantsV3Enabled = prefs[VariantPrefs.IDENTIFIED_VARIANTS_ENABLED] ?: false,
                identifiedVariantsV3Tiers = prefs[VariantPrefs.IDENTIFIED_VARIANTS_TIERS].orEmpty(),
                hiddenResolutionKeys = HiddenResolutionPrefs.filterByHiddenKeys(
                    raw = inputs.hiddenResolutions,
                    editable = inputs.hiddenResolutionsEditable,
                    clientMode = inputs.hiddenResolutionsClient
                ).hiddenKeys,
                initialPlaylistId = HiddenResolutionPrefs.normalizeNumericId(inputs.initialPlaylistId),
                initialPlaylistFallbackId = HiddenResolutionPrefs.normalizeNumericId(inputs.initialPlaylistFallback),
                initialPlaylistFallbackReason = inputs.initialListFallback.orEmpty().trim()
            )
        }

        // Only cache the config when no stored value failed to decrypt.
        if (!credentialsDecryptFailed.element) {
            // Skipping the cache after a failed decryption makes the next call with the same
            // inputs rebuild the config instead of reusing one built from blank values.
            repository.cacheSettings(inputs to config)
        }
        return Pair(resolvedProfileId, config)
    }
}
