package app.livetv

import com.zenvaria.tv.data.model.EpgProgram

/**
 * State needed by the Live TV "quick zap" overlay.
 */
data class QuickZapOverlayInput(
    @JvmField val visible: Boolean,
    val currentChannelId: String?,
    @JvmField val channels: List<EnrichedChannel>,
    val nowNextMap: LinkedHashMap<String, EpgProgram>,
    val clockTickMillis: Long,
    val catchupChannelIds: Set<String>,
    val favoriteChannelIds: Set<String>,
    val lockedChannelIds: Set<String>,
    val categoryLockedChannelIds: Set<String>,
    val variantCountFor: (String) -> Int,
    val forceUnifiedChannelNames: Boolean,
    val categorySortOrder: LoadOptions?,
    val playlistCategorySortOrder: LoadOptions?,
    val lockedCategoryKeys: Set<String>,
    val categoriesTree: CategoryTree,
    val selectedCategoryId: String,
    val providers: List<TvProviderFilter>,
    val selectedProviderId: String,
    val showProviderList: Boolean,
    val footballGuideEnabled: Boolean,
    val startInCategoryList: Boolean,
    val focusRequestSignal: Long,
    val channelListLoading: Boolean,
    val expectedChannelCount: Int,
    @JvmField val channelWindowOffset: Int,
    val totalChannelCount: Int,
    val reduceMotion: Boolean,
    val focusRetryDelaysMs: LongArray,
    val epgFocusSettleMs: Long,
    // Category, group and playlist of the channel that is playing.
    val playingCategoryId: String?,
    val playingGroupName: String?,
    val playingPlaylistId: String?,
)

/**
 * The overlay input under the name channelIndexLookup gives it: it reads visible, channels
 * (List<EnrichedChannel>) and epgFocusSettleMs, and this is the only class with epgFocusSettleMs.
 */
typealias PrimeHubOverlayInputModel = QuickZapOverlayInput
