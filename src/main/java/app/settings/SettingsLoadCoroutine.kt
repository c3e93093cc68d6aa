/*
 * Loads the stored settings from one DataStore snapshot into the view model's UI state. Raw
 * preferences are first decoded into a standalone SettingsUiState, with per-field defaults,
 * fallbacks to older keys and normalizer functions. The chosen content language and user agent are
 * then pushed to the repositories and the HTTP layer. Profile data, subtitle and audio option
 * lists and the adult-password flag are gathered next, and everything is merged into uiState with
 * one copy. Finally syncLoadedSettings gets the same snapshot together with the decoded settings.
 */
package app.settings

import ai.SubtitleAiModel
import android.os.SystemClock
import com.zenvaria.tv.data.model.QualityFilterConfig
import com.zenvaria.tv.data.model.SourceCheckMode
import com.zenvaria.tv.data.repository.AiringWindowPolicy
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import layout.CardLayoutUtils
import mapping.AdvancedMapper
import app.dns.HttpClients
import preferences.accentColorKey
import preferences.adultMasterPasswordKey
import preferences.autoColorKey
import preferences.dataStore
import preferences.legacyAutoColorKey
import preferences.legacyCalendarEnabledKey
import preferences.legacyHomeSidebarKey
import preferences.legacyReviewsEnabledKey
import preferences.legacySeekPreviewKey
import preferences.legacyUnreleasedAlertsKey
import preferences.legacyUnreleasedSeriesPlaybackKey
import preferences.monochromeIconsKey
import preferences.oledBlackBackgroundKey
import quality.parseResolutionFilter
import app.epg.HiddenResolutionPrefs
import util.KeyEvents

/**
 * Must run inside a coroutine because it suspends on the DataStore read. Every value is decoded
 * into a separate SettingsUiState before uiState is touched, so a half-read state is never
 * published: uiState is assigned once, near the end, after all values are derived.
 */
suspend fun SettingsViewModel.settingsLoadCoroutine() {
    // elapsedRealtime is the monotonic millisecond clock since boot, so a timestamp taken here is
    // unaffected by the user or the network changing the wall clock.
    val loadStartedAt = SystemClock.elapsedRealtime()
    // first() takes one snapshot of the DataStore and stops collecting, so every read below sees
    // the same consistent values; writes made after this point are not reflected by this call.
    val prefs = context.dataStore.data.first()
    // The AI target language is not read from preferences at all: the in-memory value is carried
    // into settings and copied back later, so this load leaves it as it was.
    val subtitleAiTargetLanguage = uiState.value.subtitleAiTargetLanguage
    // The per-profile key wins; the global key is only read when it is unset.
    val qualityFilters: List<QualityFilterConfig> =
        runCatching {
            // When neither key holds a value the chain ends in "", which skips parsing.
            // runCatching wraps the whole block, so malformed JSON or any exception thrown by Gson
            // gives an empty list instead of failing the load.
            val json =
                prefs[profileManager.getKey("quality_filters")]
                    ?: prefs[legacyQualityFiltersPref]
                    ?: ""
            // isNotBlank also treats whitespace-only JSON as nothing stored.
            if (json.isNotBlank()) {
                // getParameterized builds the full List<QualityFilterConfig> type at runtime.
                // Generics are erased, so List::class alone would leave Gson producing maps
                // instead of QualityFilterConfig elements. A stored JSON literal null makes
                // fromJson return null, and the elvis turns that into an empty list.
                gson.fromJson<List<QualityFilterConfig>>(
                    json,
                    TypeToken.getParameterized(List::class.java, QualityFilterConfig::class.java).type
                ) ?: emptyList()
            } else {
                emptyList()
            }
        }.getOrDefault(emptyList())
    // valueOf throws IllegalArgumentException for any stored name that matches no constant, and
    // runCatching then falls back to GROQ_LLAMA_70B. An absent key resolves to that same
    // constant's name.
    val subtitleAiModel = runCatching {
        SubtitleAiModel.valueOf(
            prefs[subtitleAiModelPref] ?: SubtitleAiModel.GROQ_LLAMA_70B.name
        )
    }.getOrDefault(SubtitleAiModel.GROQ_LLAMA_70B)
    // The raw value is kept as well as the normalized one because whether it is null decides how
    // prefer720pLiveTv is computed below.
    val liveTvWeakDefaultQualityPref = prefs[profileManager.getKey("live_tv_weak_default_quality")]
    val liveTvWeakDefaultQuality = normalizeWeakDefaultQuality(liveTvWeakDefaultQualityPref)
    // Each field reads one key and falls back to a hard-coded default when it is absent. For
    // example, a missing or non-integer trailer_delay_seconds gives 2, and a volume_boost_db of
    // "40" is clamped to 15. Keys from profileManager.getKey and getBooleanKey depend on
    // profileManager. accentColorKey, oledBlackBackgroundKey, monochromeIconsKey, the
    // hidden-resolution keys and the subtitleAi prefs are fixed keys. A chained elvis reads a
    // second key when the first is missing, so seekPreviewEnabled is true if only
    // legacySeekPreviewKey holds true.
    val settings =
        SettingsUiState(
            defaultSubtitle =
                prefs[profileManager.getKey("default_subtitle")]
                    ?: "Desligado",
            defaultAudioLanguage =
                prefs[profileManager.getKey("default_audio_language")]
                    ?: "Auto (original)",
            cardLayoutMode =
                CardLayoutUtils.normalize(
                    prefs[profileManager.getKey("card_layout_mode")]
                ),
            frameRateMatchingMode =
                normalizeFrameRateMatchingMode(
                    prefs[profileManager.getKey("frame_rate_matching_mode")]
                ),
            accentColor =
                prefs[accentColorKey] ?: "auto",
            oledBlackBackground =
                prefs[oledBlackBackgroundKey] ?: false,
            monochromeIcons =
                prefs[monochromeIconsKey] ?: false,
            contentLanguage =
                prefs[profileManager.getKey("content_language")]
                    ?: "pt-BR",
            autoPlayNext =
                prefs[profileManager.getBooleanKey("auto_play_next")] ?: true,
            autoPlaySingleSource =
                prefs[profileManager.getBooleanKey("auto_play_single_source")] ?: true,
            catalogSourceAvailabilityMode =
                SourceCheckMode
                    .parse(prefs[profileManager.getKey("catalog_source_availability_mode")])
                    .wireValue,
            contentAdvisoriesEnabled =
                prefs[profileManager.getBooleanKey("content_advisories_enabled")] ?: true,
            seekPreviewEnabled =
                prefs[profileManager.getBooleanKey("seek_preview_enabled")]
                    ?: prefs[legacySeekPreviewKey] ?: false,
            autoPlayMinQuality =
                normalizeMinQuality(prefs[profileManager.getKey("auto_play_min_quality")]),
            trailerAutoPlay =
                prefs[profileManager.getBooleanKey("trailer_auto_play")] ?: false,
            trailerDisplayMode =
                AdvancedMapper.mapDisplayMode(prefs[profileManager.getKey("trailer_display_mode")]),
            trailerSoundEnabled =
                prefs[profileManager.getBooleanKey("trailer_sound_enabled")] ?: false,
            trailerDelaySeconds =
                prefs[profileManager.getKey("trailer_delay_seconds")]?.toIntOrNull() ?: 2,
            spoilerBlur =
                prefs[profileManager.getBooleanKey("spoiler_blur")] ?: false,
            calendarEnabled =
                prefs[profileManager.getBooleanKey("calendar_enabled")]
                    ?: prefs[legacyCalendarEnabledKey] ?: false,
            unreleasedAlertsEnabled =
                prefs[profileManager.getBooleanKey("unreleased_alerts_enabled")]
                    ?: prefs[legacyUnreleasedAlertsKey] ?: true,
            unreleasedSeriesPlayback =
                AiringWindowPolicy.parseReleaseMode(
                    prefs[profileManager.getKey("unreleased_series_playback")]
                        ?: prefs[legacyUnreleasedSeriesPlaybackKey]
                ).wireValue,
            homeSidebarEnabled =
                prefs[profileManager.getBooleanKey("home_side_bar_enabled")]
                    ?: prefs[legacyHomeSidebarKey] ?: true,
            reviewsEnabled =
                prefs[profileManager.getBooleanKey("reviews_enabled")]
                    ?: prefs[legacyReviewsEnabledKey] ?: true,
            showBudgetOnHome =
                prefs[profileManager.getBooleanKey("show_budget_on_home")] ?: true,
            showNameYearOnHome =
                prefs[profileManager.getBooleanKey("show_name_year_on_home")] ?: false,
            openAppDirectlyToTv =
                prefs[profileManager.getBooleanKey("open_app_directly_to_tv")] ?: false,
            openTvInQuickZap =
                prefs[profileManager.getBooleanKey("open_tv_in_quick_zap")] ?: false,
            showAutoTvCategories =
                prefs[profileManager.getBooleanKey("show_auto_tv_categories")] ?: true,
            footballGuideEnabled =
                prefs[profileManager.getBooleanKey("football_guide_enabled")] ?: true,
            footballGuideAvailableOnly =
                prefs[profileManager.getBooleanKey("football_guide_available_only")] ?: true,
            footballHomeEnabled =
                prefs[profileManager.getBooleanKey("football_home_enabled")] ?: true,
            showQuickZapPlaylists =
                prefs[profileManager.getBooleanKey("show_quick_zap_playlists")] ?: false,
            unifySimilarLiveTvChannels =
                prefs[profileManager.getBooleanKey("unify_similar_live_tv_channels")] ?: true,
            liveTvInitialQualityEnabled =
                prefs[profileManager.getBooleanKey("live_tv_initial_quality_enabled")] ?: true,
            liveTvInitialQuality =
                normalizeLiveTvQuality(prefs[profileManager.getKey("live_tv_initial_quality")]),
            hiddenResolutionsClient =
                parseResolutionFilter(prefs[HiddenResolutionPrefs.hiddenResolutionsClientKey] ?: "").encode(),
            hiddenResolutions =
                parseResolutionFilter(prefs[HiddenResolutionPrefs.hiddenResolutionsKey] ?: "").encode(),
            liveTvPlaybackProfile =
                normalizePlaybackProfile(prefs[profileManager.getKey("live_tv_playback_profile")]),
            // Once a weak-default quality is stored it decides; otherwise the older 720p toggle does.
            prefer720pLiveTv =
                if (liveTvWeakDefaultQualityPref == null) {
                    // With no weak-default value stored, the boolean prefer_720p_live_tv key
                    // decides, and a profile that never set it gets true.
                    prefs[profileManager.getBooleanKey("prefer_720p_live_tv")] ?: true
                } else {
                    // Here prefer720pLiveTv is true exactly when the normalized weak default is
                    // anything other than "auto", so it agrees with liveTvWeakDefaultQuality !=
                    // "auto". In this branch the prefer_720p_live_tv key is not consulted.
                    normalizeWeakDefaultQuality(liveTvWeakDefaultQualityPref) != "auto"
                },
            liveTvMaxBitrate =
                normalizeLiveTvBitrate(prefs[profileManager.getKey("live_tv_max_bitrate")]),
            liveTvNetworkExperiment =
                normalizeNetworkExperiment(prefs[profileManager.getKey("live_tv_network_experiment")]),
            liveTvCatchupCache =
                prefs[profileManager.getBooleanKey("live_tv_catchup_cache")] ?: false,
            liveTvTunnelingExperimental =
                prefs[profileManager.getBooleanKey("live_tv_tunneling_experimental")] ?: false,
            liveTvStabilityMode =
                normalizeStabilityMode(prefs[profileManager.getKey("live_tv_stability_mode")]),
            liveTvWeakDefaultQuality = liveTvWeakDefaultQuality,
            liveTvAutomaticSourceFailover =
                prefs[profileManager.getBooleanKey("live_tv_automatic_source_failover")] ?: true,
            clockFormat =
                prefs[profileManager.getKey("clock_format")] ?: "24h",
            autoColor =
                accentDisplayName(
                    prefs[autoColorKey] ?: prefs[legacyAutoColorKey]
                ),
            volumeBoostDb =
                prefs[profileManager.getKey("volume_boost_db")]
                    ?.toIntOrNull()
                    ?.coerceIn(0, 15) ?: 0,
            showLoadingStats =
                prefs[profileManager.getBooleanKey("show_loading_stats")] ?: true,
            subtitleSize =
                normalizeSubtitleSize(prefs[profileManager.getKey("subtitle_size")]),
            subtitleColor =
                subtitleColorLabel(prefs[profileManager.getKey("subtitle_color")]),
            subtitleStyle =
                normalizeSubtitleStyle(prefs[profileManager.getKey("subtitle_style")]),
            subtitleOffset =
                normalizeSubtitleOffset(prefs[profileManager.getKey("subtitle_offset")]),
            subtitleStylized =
                prefs[profileManager.getBooleanKey("subtitle_stylized")] ?: true,
            filterSubtitlesByLanguage =
                prefs[profileManager.getBooleanKey("filter_subtitles_by_lang")] ?: true,
            autoSubtitleForeignAudio =
                prefs[profileManager.getBooleanKey("auto_subtitle_foreign_audio")] ?: true,
            secondarySubtitle =
                (prefs[profileManager.getKey("secondary_subtitle")])
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() } ?: "Desligado",
            dnsProvider =
                KeyEvents
                    .normalizeDnsProvider(prefs[profileManager.getKey("dns_provider")] ?: prefs[dnsProviderPref]),
            customUserAgent =
                (prefs[profileManager.getKey("custom_user_agent")] ?: prefs[userAgentPref] ?: "")
                    .trim(),
            includeSpecials =
                prefs[profileManager.getBooleanKey("include_specials")] ?: false,
            qualityFilters = qualityFilters,
            subtitleAiEnabled =
                prefs[subtitleAiEnabledPref] ?: false,
            subtitleAiAutoTranslate =
                prefs[subtitleAiAutoTranslatePref] ?: false,
            subtitleAiTargetLanguage = subtitleAiTargetLanguage,
            subtitleAiModel = subtitleAiModel,
            subtitleAiCacheEnabled =
                prefs[subtitleAiCachePref] ?: true,
            smoothScrolling =
                prefs[profileManager.getBooleanKey("smooth_scrolling")] ?: true,
            shadowsTexturesMode =
                normalizeShadowsMode(prefs[profileManager.getKey("shadows_textures_mode")])
        )
    // Only "en-US" is mapped to null; every other tag passes through unchanged, so "pt-BR" stays
    // "pt-BR". The comparison is exact and case-sensitive, so "en-us" would not be mapped.
    val repositoryLanguage = settings.contentLanguage.takeIf { it != "en-US" }
    // The same nullable tag goes to languageTagStore, subtitleLanguageFlow and mediaRepository in
    // turn, so all three are switched before profile data is loaded and uiState is replaced.
    languageTagStore.setLanguage(repositoryLanguage)
    subtitleLanguageFlow.update(repositoryLanguage)
    mediaRepository.setLanguage(repositoryLanguage)
    // The user agent was trimmed during decoding. It is "" when neither the profile key nor
    // userAgentPref holds a value, and it is passed to HttpClients on every load, even when
    // unchanged.
    HttpClients
        .setUserAgent(settings.customUserAgent)
    // Profile identity, lock state, addon configuration and sync state come from
    // loadProfileSettings rather than from the prefs snapshot.
    val profileSettings = loadProfileSettings()
    // A null or blank id becomes "default" here. This fallback only shapes the adult-password key;
    // uiState.profileId below receives the raw id, which may be null.
    val profileId =
        profileSettings.profileId
            ?.takeIf { it.isNotBlank() } ?: "default"
    // Only whether a non-blank password exists is recorded, and the password itself stays in
    // preferences. A whitespace-only stored value counts as none.
    val hasAdultPassword =
        !prefs[adultMasterPasswordKey(profileId)].isNullOrBlank()
    // Option lists are built from the raw stored values, before languageDisplayName converts
    // defaultSubtitle and defaultAudioLanguage for display.
    val subtitleOptions = loadSubtitleOptions(settings.defaultSubtitle)
    val audioLanguageOptions = audioLanguageOptions(settings.defaultAudioLanguage)
    val currentLanguageOptions = uiState.value.contentLanguageOptions
    // Options already in uiState are reused; the built-in defaultContentLanguageOptions are used
    // only while the list is empty, as on a first load.
    val contentLanguageOptions =
        if (currentLanguageOptions.isEmpty()) defaultContentLanguageOptions else currentLanguageOptions
    // Several values are reshaped for display on the way into the copy. The subtitle and audio
    // language fields go through languageDisplayName, dnsProvider goes through dnsProviderLabel,
    // and qualityFilterSummary is derived from the filter list. accentColor takes
    // pendingAccentColor whenever it is non-null, so an accent choice held in the view model
    // overrides the stored one.
    val currentState = uiState.value
    // Fields not listed here keep their current values.
    uiState.value =
        currentState.copy(
            defaultSubtitle = languageDisplayName(settings.defaultSubtitle),
            subtitleOptions = subtitleOptions,
            defaultAudioLanguage = languageDisplayName(settings.defaultAudioLanguage),
            audioLanguageOptions = audioLanguageOptions,
            cardLayoutMode = settings.cardLayoutMode,
            frameRateMatchingMode = settings.frameRateMatchingMode,
            autoPlayNext = settings.autoPlayNext,
            autoPlaySingleSource = settings.autoPlaySingleSource,
            catalogSourceAvailabilityMode = settings.catalogSourceAvailabilityMode,
            contentAdvisoriesEnabled = settings.contentAdvisoriesEnabled,
            seekPreviewEnabled = settings.seekPreviewEnabled,
            autoPlayMinQuality = settings.autoPlayMinQuality,
            dnsProvider = dnsProviderLabel(settings.dnsProvider),
            customUserAgent = settings.customUserAgent,
            subtitleSize = settings.subtitleSize,
            subtitleColor = settings.subtitleColor,
            subtitleStyle = settings.subtitleStyle,
            subtitleOffset = settings.subtitleOffset,
            subtitleStylized = settings.subtitleStylized,
            filterSubtitlesByLanguage = settings.filterSubtitlesByLanguage,
            autoSubtitleForeignAudio = settings.autoSubtitleForeignAudio,
            secondarySubtitle = languageDisplayName(settings.secondarySubtitle),
            trailerAutoPlay = settings.trailerAutoPlay,
            trailerDisplayMode = settings.trailerDisplayMode,
            trailerSoundEnabled = settings.trailerSoundEnabled,
            trailerDelaySeconds = settings.trailerDelaySeconds,
            showBudgetOnHome = settings.showBudgetOnHome,
            showNameYearOnHome = settings.showNameYearOnHome,
            openAppDirectlyToTv = settings.openAppDirectlyToTv,
            openTvInQuickZap = settings.openTvInQuickZap,
            showAutoTvCategories = settings.showAutoTvCategories,
            footballGuideEnabled = settings.footballGuideEnabled,
            footballGuideAvailableOnly = settings.footballGuideAvailableOnly,
            footballHomeEnabled = settings.footballHomeEnabled,
            showQuickZapPlaylists = settings.showQuickZapPlaylists,
            unifySimilarLiveTvChannels = settings.unifySimilarLiveTvChannels,
            liveTvInitialQualityEnabled = settings.liveTvInitialQualityEnabled,
            liveTvInitialQuality = settings.liveTvInitialQuality,
            hiddenResolutionsClient = settings.hiddenResolutionsClient,
            hiddenResolutions = settings.hiddenResolutions,
            liveTvPlaybackProfile = settings.liveTvPlaybackProfile,
            prefer720pLiveTv = settings.prefer720pLiveTv,
            liveTvMaxBitrate = settings.liveTvMaxBitrate,
            liveTvNetworkExperiment = settings.liveTvNetworkExperiment,
            liveTvCatchupCache = settings.liveTvCatchupCache,
            liveTvTunnelingExperimental = settings.liveTvTunnelingExperimental,
            liveTvStabilityMode = settings.liveTvStabilityMode,
            liveTvWeakDefaultQuality = settings.liveTvWeakDefaultQuality,
            liveTvAutomaticSourceFailover = settings.liveTvAutomaticSourceFailover,
            volumeBoostDb = settings.volumeBoostDb,
            showLoadingStats = settings.showLoadingStats,
            includeSpecials = settings.includeSpecials,
            isProfileLocked = profileSettings.isProfileLocked,
            profileName = profileSettings.profileName,
            profileAvatar = profileSettings.profileAvatar,
            profileColor = profileSettings.profileColor,
            ageRating = profileSettings.ageRating,
            profileType = profileSettings.profileType,
            syncState = profileSettings.syncState,
            addonUrls = profileSettings.addonUrls,
            profileId = profileSettings.profileId,
            hasAdultPassword = hasAdultPassword,
            addonOrder = profileSettings.addonOrder,
            addonsCustomized = profileSettings.addonsCustomized,
            disabledAddons = profileSettings.disabledAddons,
            addonNames = profileSettings.addonNames,
            addonCatalogs = profileSettings.addonCatalogs,
            contentLanguageOptions = contentLanguageOptions,
            contentLanguage = settings.contentLanguage,
            accentColor = pendingAccentColor ?: settings.accentColor,
            oledBlackBackground = settings.oledBlackBackground,
            monochromeIcons = settings.monochromeIcons,
            clockFormat = settings.clockFormat,
            qualityFilters = settings.qualityFilters,
            spoilerBlur = settings.spoilerBlur,
            calendarEnabled = settings.calendarEnabled,
            unreleasedAlertsEnabled = settings.unreleasedAlertsEnabled,
            unreleasedSeriesPlayback = settings.unreleasedSeriesPlayback,
            homeSidebarEnabled = settings.homeSidebarEnabled,
            reviewsEnabled = settings.reviewsEnabled,
            autoColor = settings.autoColor,
            qualityFilterSummary = summarizeQualityFilters(settings.qualityFilters).label,
            subtitleAiEnabled = settings.subtitleAiEnabled,
            subtitleAiAutoTranslate = settings.subtitleAiAutoTranslate,
            subtitleAiTargetLanguage = settings.subtitleAiTargetLanguage,
            subtitleAiModel = settings.subtitleAiModel,
            subtitleAiCacheEnabled = settings.subtitleAiCacheEnabled,
            smoothScrolling = settings.smoothScrolling,
            shadowsTexturesMode = settings.shadowsTexturesMode
        )
    SystemClock.elapsedRealtime()
    // Runs last, after uiState is published. It receives the same preference snapshot and the
    // decoded settings, not the display-formatted uiState values.
    syncLoadedSettings(prefs, settings)
}
