package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import org.json.JSONObject

/*
 * The push side of the account's settings ([CloudSyncRepository.performPushSync]): the profile's
 * stored settings as the account-sync payload carries them. Each profile's [CloudProfileSettings]
 * goes under "profileSettingsById" (the payload's profile_preferences section,
 * PreferenceSnapshotBuilder; CloudPayloadSanitizer lists it among the Gson sections, and
 * applyProfileSettings reads it back by field name), and the active profile's fields also stand at
 * the payload's root under the same names, where the pull (syncAccountData, syncProfileSettings)
 * reads them. Values go as the profile keys keep them (the pull stores them back unchanged); a
 * setting never stored takes [CloudProfileSettings]' default. Fields no key of the tree keeps (the
 * availability signature, the manual overrides, TorrServer, the watch region, the row layouts)
 * keep their defaults.
 */

/** The settings of [profileId] stored under its profile keys ("profile_<id>_<name>"). */
internal fun Preferences.storedProfileSettings(profileId: String): CloudProfileSettings {
    fun text(name: String): String? = this[stringPreferencesKey("profile_${profileId}_$name")]
    fun flag(name: String): Boolean? = this[booleanPreferencesKey("profile_${profileId}_$name")]
    val defaults = CloudProfileSettings()
    return defaults.copy(
        defaultSubtitle = text("default_subtitle") ?: defaults.defaultSubtitle,
        defaultAudioLanguage = text("default_audio_language") ?: defaults.defaultAudioLanguage,
        contentLanguage = text("content_language") ?: defaults.contentLanguage,
        subtitleSize = text("subtitle_size") ?: defaults.subtitleSize,
        subtitleColor = text("subtitle_color") ?: defaults.subtitleColor,
        subtitleStyle = text("subtitle_style") ?: defaults.subtitleStyle,
        subtitleOffset = text("subtitle_offset") ?: defaults.subtitleOffset,
        subtitleStylized = flag("subtitle_stylized") ?: defaults.subtitleStylized,
        cardLayoutMode = text("card_layout_mode") ?: defaults.cardLayoutMode,
        frameRateMatchingMode = text("frame_rate_matching_mode") ?: defaults.frameRateMatchingMode,
        autoPlayNext = flag("auto_play_next") ?: defaults.autoPlayNext,
        autoPlaySingleSource = flag("auto_play_single_source") ?: defaults.autoPlaySingleSource,
        catalogSourceAvailabilityMode = text("catalog_source_availability_mode"),
        contentAdvisoriesEnabled = flag("content_advisories_enabled"),
        autoPlayMinQuality = text("auto_play_min_quality") ?: defaults.autoPlayMinQuality,
        trailerAutoPlay = flag("trailer_auto_play") ?: defaults.trailerAutoPlay,
        trailerDisplayMode = text("trailer_display_mode") ?: defaults.trailerDisplayMode,
        trailerSoundEnabled = flag("trailer_sound_enabled") ?: defaults.trailerSoundEnabled,
        trailerDelaySeconds = text("trailer_delay_seconds")?.toIntOrNull() ?: defaults.trailerDelaySeconds,
        clockFormat = text("clock_format") ?: defaults.clockFormat,
        showBudget = flag("show_budget_on_home") ?: defaults.showBudget,
        showNameYearOnHome = flag("show_name_year_on_home") ?: defaults.showNameYearOnHome,
        shadowsTexturesMode = text("shadows_textures_mode") ?: defaults.shadowsTexturesMode,
        openAppDirectlyToTv = flag("open_app_directly_to_tv") ?: defaults.openAppDirectlyToTv,
        openTvInQuickZap = flag("open_tv_in_quick_zap") ?: defaults.openTvInQuickZap,
        showAutoTvCategories = flag("show_auto_tv_categories") ?: defaults.showAutoTvCategories,
        footballGuideEnabled = flag("football_guide_enabled") ?: defaults.footballGuideEnabled,
        footballGuideAvailableOnly = flag("football_guide_available_only") ?: defaults.footballGuideAvailableOnly,
        footballHomeEnabled = flag("football_home_enabled") ?: defaults.footballHomeEnabled,
        showQuickZapPlaylists = flag("show_quick_zap_playlists") ?: defaults.showQuickZapPlaylists,
        unifySimilarLiveTvChannels = flag("unify_similar_live_tv_channels"),
        liveTvInitialQualityEnabled = flag("live_tv_initial_quality_enabled"),
        liveTvInitialQuality = text("live_tv_initial_quality") ?: defaults.liveTvInitialQuality,
        liveTvPlaybackProfile = text("live_tv_playback_profile") ?: defaults.liveTvPlaybackProfile,
        prefer720pLiveTv = flag("prefer_720p_live_tv") ?: defaults.prefer720pLiveTv,
        liveTvMaxBitrate = text("live_tv_max_bitrate") ?: defaults.liveTvMaxBitrate,
        liveTvNetworkExperiment = text("live_tv_network_experiment") ?: defaults.liveTvNetworkExperiment,
        liveTvCatchupCache = flag("live_tv_catchup_cache") ?: defaults.liveTvCatchupCache,
        liveTvTunnelingExperimental = flag("live_tv_tunneling_experimental") ?: defaults.liveTvTunnelingExperimental,
        liveTvStabilityMode = text("live_tv_stability_mode") ?: defaults.liveTvStabilityMode,
        liveTvWeakDefaultQuality = text("live_tv_weak_default_quality") ?: defaults.liveTvWeakDefaultQuality,
        liveTvAutomaticSourceFailover = flag("live_tv_automatic_source_failover"),
        showLoadingStats = flag("show_loading_stats"),
        spoilerBlurEnabled = flag("spoiler_blur") ?: defaults.spoilerBlurEnabled,
        calendarEnabled = flag("calendar_enabled"),
        unreleasedAlertsEnabled = flag("unreleased_alerts_enabled"),
        unreleasedSeriesPlayback = text("unreleased_series_playback"),
        homeSideBarEnabled = flag("home_side_bar_enabled"),
        reviewsEnabled = flag("reviews_enabled"),
        seekPreviewEnabled = flag("seek_preview_enabled"),
        volumeBoostDb = text("volume_boost_db")?.toIntOrNull() ?: defaults.volumeBoostDb,
        includeSpecials = flag("include_specials") ?: defaults.includeSpecials,
        dnsProvider = text("dns_provider") ?: defaults.dnsProvider,
        customUserAgent = text("custom_user_agent") ?: defaults.customUserAgent,
        qualityFiltersJson = text("quality_filters") ?: defaults.qualityFiltersJson,
        subtitleUsageJson = text("subtitle_usage_v1") ?: defaults.subtitleUsageJson,
        subtitleSettingsUpdatedAt = text("subtitle_settings_updated_at")?.toLongOrNull() ?: defaults.subtitleSettingsUpdatedAt,
        secondarySubtitle = text("secondary_subtitle") ?: defaults.secondarySubtitle,
        filterSubtitlesByLanguage = flag("filter_subtitles_by_lang") ?: defaults.filterSubtitlesByLanguage,
        autoSubtitleForeignAudio = flag("auto_subtitle_foreign_audio"),
    )
}

/**
 * [payload] with [profileId]'s stored settings (the active profile's): its entry of
 * "profileSettingsById" replaced (other profiles' entries kept) and its fields put at the root.
 * A setting never stored (null) is left out, as Gson leaves it out of the entry.
 */
internal fun JSONObject.withStoredProfileSettings(prefs: Preferences, profileId: String): JSONObject {
    val settings = JSONObject(Gson().toJson(prefs.storedProfileSettings(profileId)))
    val byProfile = optJSONObject("profileSettingsById") ?: JSONObject()
    put("profileSettingsById", byProfile.put(profileId, settings))
    settings.keys().forEach { field -> put(field, settings.get(field)) }
    return this
}
