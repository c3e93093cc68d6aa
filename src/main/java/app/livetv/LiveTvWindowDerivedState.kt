/*
 * Immutable bundle of values derived for the live TV window: visible channels, navigation mode and
 * overlays, readiness and loading flags, variant groupings, a category tree, and a set of
 * legacy-prefixed fields next to a flag naming the legacy path. As a data class, instances compare
 * equal field by field.
 */
package app.livetv

import com.zenvaria.tv.data.repository.StorageMode

data class LiveTvWindowDerivedState(
    val visibleChannels: List<LiveTvChannel>,
    val navigationMode: StorageMode,
    val navigationOverlays: LiveTvOverlayState,
    val hasFreshNavigationIndex: Boolean,
    val navigationReadiness: NavigationReadiness,
    val useLegacyDerivedState: Boolean,
    val selectedNavigationPreparing: Boolean,
    val navigationCategoriesPending: Boolean,
    val navigationCategoriesLoadFailed: Boolean,
    val variantGroups: Map<String, List<ChannelVariant>>,
    val legacyVisualFavoriteChannelIds: Set<String>,
    val legacyVisualLockedChannelIds: Set<String>,
    val legacyPlaybackVariantIndex: LiveTvPlaybackVariantIndex,
    val legacyAllDisplayChannels: List<LiveTvChannel>,
    val legacyCatchupVariantIndex: Map<String, List<ChannelVariant>>,
    val legacyPlaybackChannelIds: List<String>?,
    val legacyPlaybackChannelIdsKey: String,
    val playbackCategoryCount: Int,
    val displayCategoryTree: CategoryTree,
)
