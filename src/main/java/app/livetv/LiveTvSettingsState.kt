/*
 * Holds the live-TV settings as one immutable snapshot, so data-class copy() yields a changed
 * version and equality compares every field, with sets, maps and lists compared by content.
 */
package app.livetv

/**
 * No field has a default value, so each construction must pass every setting.
 */
data class LiveTvSettingsState(
    val profileId: String,
    val openTvInQuickZap: Boolean,
    val showAutoTvCategories: Boolean,
    val footballGuideEnabled: Boolean,
    val footballGuideAvailableOnly: Boolean,
    val showQuickZapPlaylists: Boolean,
    val playbackProfile: PlaybackStatus,
    val stabilityMode: QualityMode,
    val weakDefaultQuality: PlaybackController,
    val automaticSourceFailover: Boolean,
    val maxBitrate: Int?,
    val networkExperiment: HttpEngineType,
    val catchupCacheEnabled: Boolean,
    val tunnelingExperimental: Boolean,
    val stableV2Enabled: Boolean,
    val stableV2Revision: String,
    val stableV2RolloutPercent: Int,
    val unifySimilarChannels: Boolean,
    val initialQualityEnabled: Boolean,
    val initialQuality: StreamQuality,
    val prefer720pLegacy: Boolean,
    val adultMasterPassword: String?,
    val adultLocalPinHash: String?,
    val quickZapLockedChannelIds: Set<String>,
    val quickZapSortOrders: Map<String, Int>,
    val quickZapLockedCategoryKeys: Set<String>,
    val categorySortOrder: LoadOptions?,
    val favoriteCategoryIds: List<String>
)
