/*
 * Merges one profile's settings from a sync payload into a preferences edit, key by key. The one
 * extension function asks `repository` for each profile-scoped preference key and setting name. It
 * then passes the same shared context to `SyncRepository`'s apply helpers with that key, name and
 * value. That context is the policy, the override and baseline JSON objects, the payload `root`,
 * the panel flag and the preservation flag. The default subtitle alone gets a local-versus-remote
 * timestamp rule outside panel payloads. DNS provider, shadows/textures mode and subtitle usage
 * JSON are read straight from `root`. Results reach the caller only through the mutated receiver
 * and the two `BooleanRef` flags.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.model.PrimeHubSettingsPolicy
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Returns nothing; outcomes come back through `this` and the two `Ref.BooleanRef` out-parameters.
 * `preservedNewerLocalSubtitle` is the only flag written here. `preservedPrimeHubManualSettings`
 * is only handed on to the helpers. `repository` builds keys and names, while `outerRepository` is
 * forwarded to the helpers as a separate argument. Each `fallback*` value is used as the value for
 * its setting. Only `fallbackDefaultSubtitle` is normalized here, and only
 * `fallbackLiveTvAutomaticSourceFailover` may be null.
 */
internal fun MutablePreferences.syncProfileSettings(
    repository: SyncRepository,
    activeProfileId: String,
    fallbackDefaultSubtitle: String,
    isPrimeHubPanelPayload: Boolean,
    fallbackSubtitleSettingsUpdatedAt: Long,
    preservedNewerLocalSubtitle: Ref.BooleanRef,
    fallbackDefaultAudioLanguage: String,
    fallbackCardLayoutMode: String,
    fallbackFrameRateMatchingMode: String,
    fallbackAutoPlayNext: Boolean,
    fallbackAutoPlaySingleSource: Boolean,
    fallbackContentAdvisoriesEnabled: Boolean,
    fallbackAutoPlayMinQuality: String,
    fallbackIncludeSpecials: Boolean,
    root: JSONObject,
    fallbackOpenAppDirectlyToTv: Boolean,
    fallbackOpenTvInQuickZap: Boolean,
    fallbackShowAutoTvCategories: Boolean,
    fallbackFootballGuideEnabled: Boolean,
    fallbackFootballGuideAvailableOnly: Boolean,
    fallbackFootballHomeEnabled: Boolean,
    fallbackShowQuickZapPlaylists: Boolean,
    fallbackUnifySimilarLiveTvChannels: Boolean,
    fallbackLiveTvInitialQualityEnabled: Boolean,
    fallbackLiveTvInitialQuality: String,
    fallbackLiveTvPlaybackProfile: String,
    fallbackPrefer720pLiveTv: Boolean,
    fallbackLiveTvMaxBitrate: String,
    fallbackLiveTvNetworkExperiment: String,
    fallbackLiveTvCatchupCache: Boolean,
    fallbackLiveTvTunnelingExperimental: Boolean,
    fallbackLiveTvStabilityMode: String,
    fallbackLiveTvWeakDefaultQuality: String,
    fallbackLiveTvAutomaticSourceFailover: Boolean?,
    effectivePolicy: PrimeHubSettingsPolicy,
    nextDeviceOverrides: JSONObject,
    nextAccountOverrides: JSONObject,
    nextPanelBaseline: JSONObject,
    outerRepository: SyncRepository,
    preserveLocalOverNonPanelPayload: Boolean,
    panelBaseline: JSONObject,
    preservedPrimeHubManualSettings: Ref.BooleanRef,
) {
    // Both subtitle keys are scoped by `activeProfileId`, so each profile keeps its own subtitle
    // and its own update stamp.
    val subtitleKey = repository.defaultSubtitleKey(activeProfileId)
    val subtitleUpdatedAtKey = repository.subtitleSettingsUpdatedAtKey(activeProfileId)
    // A missing subtitle reads as "", which counts as blank in the comparisons below. Surrounding
    // spaces are dropped so " en " compares equal to "en".
    val localSubtitle = this[subtitleKey]?.trim().orEmpty()
    // The stamp is stored as a string, so it is parsed here. A missing or unparsable stamp becomes
    // 0L, so any positive remote stamp counts as newer than it.
    val localSubtitleSettingsUpdatedAt = this[subtitleUpdatedAtKey]?.toLongOrNull() ?: 0L
    // A blank or whitespace-only remote subtitle becomes "Off"; otherwise it is trimmed, e.g. " pt
    // " becomes "pt". This normalized value is what gets written and compared below.
    val normalizedDefaultSubtitle = fallbackDefaultSubtitle.trim().ifBlank { "Off" }
    // Outside panel payloads a differing local subtitle wins when it is newer, or when the
    // remote value is an unstamped "Off".
    val shouldStampSubtitleUpdatedAt = if (isPrimeHubPanelPayload) {
        // For panel payloads the subtitle goes through the generic string helper like every other
        // setting, with no timestamp comparison here. The helper's Boolean result alone decides
        // whether the remote stamp is written below.
        SyncRepository.applyStringSetting(
            effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
            nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
            preservedPrimeHubManualSettings, this,
            subtitleKey,
            repository.profileSettingName(activeProfileId, "defaultSubtitle"),
            normalizedDefaultSubtitle,
            false,
        )
    } else if (!localSubtitle.isBlank() && !localSubtitle.equals(normalizedDefaultSubtitle, ignoreCase = true)) {
        // Example: local "en" stamped 200, remote "pt" stamped 100 gives 200 > 100, so local is
        // kept. Local "en" with remote "Off" stamped 0 also keeps local. Local "en" stamped 0 with
        // remote "Off" stamped 50 fails both tests, so "Off" is written.
        if (
            localSubtitleSettingsUpdatedAt > fallbackSubtitleSettingsUpdatedAt ||
                (
                    fallbackSubtitleSettingsUpdatedAt <= 0L &&
                        normalizedDefaultSubtitle.equals("Off", ignoreCase = true) &&
                        !localSubtitle.equals("Off", ignoreCase = true)
                    )
        ) {
            // Only ever set to true here, never reset. If local does not win, the caller's initial
            // value is left as it was.
            preservedNewerLocalSubtitle.element = true
            // No stamp is written when local is kept, so the newer local timestamp survives for
            // the next sync comparison.
            false
        } else {
            // The remote value replaces the local one, and the stamp is then eligible to follow
            // it.
            this[subtitleKey] = normalizedDefaultSubtitle
            true
        }
    } else {
        // Reached when local is blank, or equals the remote value ignoring case. Example: local
        // "EN" with remote "en" is overwritten with "en" and stamped.
        this[subtitleKey] = normalizedDefaultSubtitle
        true
    }
    // The stamp is copied only when the remote one is positive. An unstamped remote value
    // therefore leaves the local stamp as it was, and a later comparison still uses that older
    // local stamp.
    if (shouldStampSubtitleUpdatedAt && fallbackSubtitleSettingsUpdatedAt > 0L) {
        this[subtitleUpdatedAtKey] = fallbackSubtitleSettingsUpdatedAt.toString()
    }
    // Audio language and the settings after it go straight to the helpers. Their last argument is
    // false, so no local "configured" marker is consulted for them.
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        repository.defaultAudioLanguageKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "defaultAudioLanguage"),
        fallbackDefaultAudioLanguage,
        false,
    )
    // The key is kept in a local value because `applyCardLayoutSetting` takes a different argument
    // list. The key comes near the end, after `this`, and the two flags come last.
    val cardLayoutKey = repository.cardLayoutModeKey(activeProfileId)
    SyncRepository.applyCardLayoutSetting(
        effectivePolicy, outerRepository,
        repository.profileSettingName(activeProfileId, "cardLayoutMode"),
        fallbackCardLayoutMode, preservedPrimeHubManualSettings, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, panelBaseline, this,
        cardLayoutKey,
        isPrimeHubPanelPayload, preserveLocalOverNonPanelPayload,
    )
    // Frame-rate matching mode is passed as given; this function does not normalize it.
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        repository.frameRateMatchingModeKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "frameRateMatchingMode"),
        fallbackFrameRateMatchingMode,
        false,
    )
    // `applyBooleanSetting` takes its shared context in a different positional order from
    // `applyStringSetting`. `isPrimeHubPanelPayload` and `panelBaseline` come second and third.
    // Copying a call between the two kinds means reordering these arguments.
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.autoPlayNextKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "autoPlayNext"),
        fallbackAutoPlayNext,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.autoPlaySingleSourceKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "autoPlaySingleSource"),
        fallbackAutoPlaySingleSource,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.contentAdvisoriesEnabledKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "contentAdvisoriesEnabled"),
        fallbackContentAdvisoriesEnabled,
        false,
    )
    // Auto-play minimum quality is a string setting, unlike the neighbouring auto-play booleans,
    // so it uses the string helper and its argument order.
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        repository.autoPlayMinQualityKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "autoPlayMinQuality"),
        fallbackAutoPlayMinQuality,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.includeSpecialsKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "includeSpecials"),
        fallbackIncludeSpecials,
        false,
    )
    // The value comes from `root` rather than a parameter. "padrao" is used only when the key is
    // absent from the payload. Either way the result passes through
    // `repository.normalizeShadowsTexturesMode` before reaching the helper.
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        repository.shadowsTexturesModeKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "shadowsTexturesMode"),
        repository.normalizeShadowsTexturesMode(root.optString("shadowsTexturesMode", "padrao")),
        false,
    )
    // The TV-launch, quick-zap, category and football toggles below all follow the same pattern.
    // Each has a profile key, a profile setting name and a fallback value, with the last argument
    // false.
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.openAppDirectlyToTvKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "openAppDirectlyToTv"),
        fallbackOpenAppDirectlyToTv,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.openTvInQuickZapKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "openTvInQuickZap"),
        fallbackOpenTvInQuickZap,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.showAutoTvCategoriesKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "showAutoTvCategories"),
        fallbackShowAutoTvCategories,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.footballGuideEnabledKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "footballGuideEnabled"),
        fallbackFootballGuideEnabled,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.footballGuideAvailableOnlyKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "footballGuideAvailableOnly"),
        fallbackFootballGuideAvailableOnly,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.footballHomeEnabledKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "footballHomeEnabled"),
        fallbackFootballHomeEnabled,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.showQuickZapPlaylistsKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "showQuickZapPlaylists"),
        fallbackShowQuickZapPlaylists,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.unifySimilarLiveTvChannelsKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "unifySimilarLiveTvChannels"),
        fallbackUnifySimilarLiveTvChannels,
        false,
    )
    // Here the last argument comes from a stored marker and is true only when it holds exactly
    // true. A missing marker reads as null and yields false. This function reads the marker but
    // never writes it.
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.liveTvInitialQualityEnabledKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "liveTvInitialQualityEnabled"),
        fallbackLiveTvInitialQualityEnabled,
        this[repository.liveTvInitialQualityEnabledConfiguredKey(activeProfileId)] == true,
    )
    // This is the same marker pattern as the enable flag above, but with its own configured key.
    // The enable flag and the quality value can therefore differ in whether they count as
    // configured.
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        repository.liveTvInitialQualityKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "liveTvInitialQuality"),
        fallbackLiveTvInitialQuality,
        this[repository.liveTvInitialQualityConfiguredKey(activeProfileId)] == true,
    )
    // Playback profile is handed over unchanged with the last argument false, like the plain
    // string settings above.
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        repository.liveTvPlaybackProfileKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "liveTvPlaybackProfile"),
        fallbackLiveTvPlaybackProfile,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.prefer720pLiveTvKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "prefer720pLiveTv"),
        fallbackPrefer720pLiveTv,
        false,
    )
    // Max bitrate is kept as a string, not a number, so it goes through `applyStringSetting`
    // without any parsing or range check here.
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        repository.liveTvMaxBitrateKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "liveTvMaxBitrate"),
        fallbackLiveTvMaxBitrate,
        false,
    )
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        repository.liveTvNetworkExperimentKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "liveTvNetworkExperiment"),
        fallbackLiveTvNetworkExperiment,
        false,
    )
    // The catch-up cache and tunneling toggles are plain booleans with no configured marker.
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.liveTvCatchupCacheKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "liveTvCatchupCache"),
        fallbackLiveTvCatchupCache,
        false,
    )
    SyncRepository.applyBooleanSetting(
        effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
        nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
        preservedPrimeHubManualSettings, this,
        repository.liveTvTunnelingExperimentalKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "liveTvTunnelingExperimental"),
        fallbackLiveTvTunnelingExperimental,
        false,
    )
    // Stability mode and weak-default quality are passed as given; this function does not
    // normalize them.
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        repository.liveTvStabilityModeKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "liveTvStabilityMode"),
        fallbackLiveTvStabilityMode,
        false,
    )
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        repository.liveTvWeakDefaultQualityKey(activeProfileId),
        repository.profileSettingName(activeProfileId, "liveTvWeakDefaultQuality"),
        fallbackLiveTvWeakDefaultQuality,
        false,
    )
    // Only synced when the payload carries a value for it.
    if (fallbackLiveTvAutomaticSourceFailover != null) {
        // When the payload has no value, the helper is not called at all. Any stored value for
        // this key is left untouched rather than reset.
        SyncRepository.applyBooleanSetting(
            effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root,
            nextAccountOverrides, nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings, this,
            repository.liveTvAutomaticSourceFailoverKey(activeProfileId),
            repository.profileSettingName(activeProfileId, "liveTvAutomaticSourceFailover"),
            fallbackLiveTvAutomaticSourceFailover,
            false,
        )
    }
    val dnsProviderKey = repository.dnsProviderKey(activeProfileId)
    val dnsProviderName = repository.profileSettingName(activeProfileId, "dnsProvider")
    // An absent `dnsProvider` in `root` falls back to "system".
    val remoteDnsProvider = root.optString("dnsProvider", "system")
    // A present but blank value also becomes "system" through `ifBlank`, so "" and "  " both store
    // "system". A non-blank value such as " x " is passed untrimmed.
    SyncRepository.applyStringSetting(
        effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload,
        nextPanelBaseline, outerRepository, preserveLocalOverNonPanelPayload, panelBaseline,
        preservedPrimeHubManualSettings, this,
        dnsProviderKey,
        dnsProviderName,
        remoteDnsProvider.ifBlank { "system" },
        false,
    )
    // Subtitle usage bypasses the policy and override helpers entirely. It is handled the same way
    // for panel and non-panel payloads.
    val remoteSubtitleUsageJson = root.optString("subtitleUsageJson", "")
    // An absent or blank `subtitleUsageJson` removes the local entry. A payload without it
    // therefore clears any usage data stored for this profile.
    if (remoteSubtitleUsageJson.isBlank()) {
        remove(repository.subtitleUsageJsonKey(activeProfileId))
    } else {
        // The string is stored verbatim; it is not parsed or validated as JSON here.
        this[repository.subtitleUsageJsonKey(activeProfileId)] = remoteSubtitleUsageJson
    }
}
