/*
 * Holds one profile's playback, subtitle, trailer, live TV, home screen and catalogue preferences
 * as a single immutable value. Every property has a default, so CloudProfileSettings() with no
 * arguments yields a complete set of settings. Callers change single fields through the generated
 * copy, which leaves the other fields unchanged. Equality and hashCode cover every property,
 * including the map, so two instances are equal only when all fields match.
 */
package com.zenvaria.tv.data.repository

/**
 * Most choices are stored as plain strings, and nothing here checks them against a fixed set of
 * values. Properties typed Boolean? or String? default to null, which keeps "never set" apart from
 * an explicit true, false or text. Some come in groups, such as liveTvInitialQuality with its
 * ManualOverride and ManualValue fields, which keep a value beside a separate override flag and
 * its own value. The JSON-named strings default to empty, subtitleSettingsUpdatedAt defaults to
 * 0L, and catalogueRowLayoutModes defaults to an empty map.
 */
data class CloudProfileSettings(
    val defaultSubtitle: String = "Off",
    val defaultAudioLanguage: String = "Auto (Original)",
    val contentLanguage: String = "pt-BR",
    val subtitleSize: String = "Medium",
    val subtitleColor: String = "White",
    val subtitleStyle: String = "Bold",
    val subtitleOffset: String = "Bottom",
    val subtitleStylized: Boolean = true,
    val cardLayoutMode: String = "Landscape",
    val frameRateMatchingMode: String = "Off",
    val autoPlayNext: Boolean = true,
    val autoPlaySingleSource: Boolean = true,
    val catalogSourceAvailabilityMode: String? = null,
    val catalogSourceAvailabilitySignature: String? = null,
    val catalogSourceAvailabilityManualOverride: Boolean? = null,
    val catalogSourceAvailabilityManualValue: String? = null,
    val contentAdvisoriesEnabled: Boolean? = null,
    val autoPlayMinQuality: String = "Any",
    val trailerAutoPlay: Boolean = false,
    val trailerDisplayMode: String = "fullscreen",
    val trailerSoundEnabled: Boolean = false, // Trailer audio, off by default.
    val trailerDelaySeconds: Int = 2, // Seconds to wait before the trailer starts.
    val clockFormat: String = "24h",
    val showBudget: Boolean = true,
    val showNameYearOnHome: Boolean = false,
    val shadowsTexturesMode: String = "padrao",
    val openAppDirectlyToTv: Boolean = false,
    val openTvInQuickZap: Boolean = false,
    val showAutoTvCategories: Boolean = true,
    val footballGuideEnabled: Boolean = true,
    val footballGuideAvailableOnly: Boolean = true,
    val footballHomeEnabled: Boolean = true,
    val showQuickZapPlaylists: Boolean = false,
    val unifySimilarLiveTvChannels: Boolean? = null,
    val liveTvInitialQualityEnabled: Boolean? = null,
    val liveTvInitialQualityEnabledManualOverride: Boolean? = null,
    val liveTvInitialQualityEnabledManualValue: Boolean? = null,
    val liveTvInitialQuality: String = "hd",
    val liveTvInitialQualityManualOverride: Boolean? = null,
    val liveTvInitialQualityManualValue: String? = null,
    val liveTvPlaybackProfile: String = "auto_low_power",
    val prefer720pLiveTv: Boolean = true,
    val liveTvMaxBitrate: String = "auto",
    val liveTvNetworkExperiment: String = "okhttp",
    val liveTvCatchupCache: Boolean = false, // Cache somente para catch-up/replay.
    val liveTvTunnelingExperimental: Boolean = false,
    val liveTvStabilityMode: String = "auto",
    val liveTvWeakDefaultQuality: String = "720p",
    val liveTvAutomaticSourceFailover: Boolean? = null,
    val showLoadingStats: Boolean? = null,
    val spoilerBlurEnabled: Boolean = false,
    val calendarEnabled: Boolean? = null,
    val unreleasedAlertsEnabled: Boolean? = null,
    val unreleasedSeriesPlayback: String? = null,
    val homeSideBarEnabled: Boolean? = null,
    val reviewsEnabled: Boolean? = null,
    val seekPreviewEnabled: Boolean? = null,
    val volumeBoostDb: Int = 0,
    val includeSpecials: Boolean = false,
    val dnsProvider: String = "system",
    val customUserAgent: String = "",
    val qualityFiltersJson: String = "",
    val subtitleUsageJson: String = "",
    val subtitleSettingsUpdatedAt: Long = 0L,
    val secondarySubtitle: String = "Off",
    val filterSubtitlesByLanguage: Boolean = true,
    val autoSubtitleForeignAudio: Boolean? = null,
    val torrServerBaseUrl: String? = null,
    val tmdbWatchRegion: String = "BR",
    val catalogueRowLayoutModes: Map<String, String> = emptyMap()
)
