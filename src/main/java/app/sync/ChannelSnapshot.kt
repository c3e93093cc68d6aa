package app.sync

import com.zenvaria.tv.data.model.CatalogSnapshot
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.IptvSnapshot
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.TvSessionState

/**
 * The live TV screen's state as TvViewModel publishes it (`tvViewModel.uiState.getValue()` is cast
 * to it and `commitState(copy(...))` writes it back, CountryStatsContinuation; the screens read it
 * from their State holders). It holds the selected source, the profile's IPTV settings, the loaded
 * channel catalog, the favourite / hidden / excluded channel ids, the categories already loaded, the
 * load flags and the message shown in a toast (ToastNotifier clears it with `copy(message = null)`).
 *
 * Fields and types are taken from how the 43 importers read it; no caller in the tree builds one
 * from scratch, so every field has an empty default (an unconfigured, not yet loaded screen: guess).
 * Joined: the callers name the profile settings [config] (CacheSizeCheck, DeviceListSuspend:
 * `val config: PlaylistConfig = state.config`), [playlistConfig] (ScreenContentLambda,
 * PlayerOverlayContent2), [playlist] (LiveChannelLoader) and [provider] (QuickZapFetch) - one
 * PlaylistConfig under four names, kept as one field and three read-only views of it (guess: one
 * value, since each is passed where the others are).
 * Left out (callers disagree on their types or the type is not in the tree): channels (read as
 * `.toList()`, `.b()`, `.isEmpty()`), content, channelStore, current, version, generation and the
 * Java positional copy(...) calls, whose argument lists do not match one another.
 * Guess: [source] is the selected playlist/source id as text (LoadSourceTask passes it as sourceId,
 * ChannelListRefresher as the source whose categories are loaded).
 *
 * Added for TvViewModel.kt, which names this state TvUiState (app.sync.TvUiState): the loaded
 * playlist [snapshot] with its guide slices, the live session, whether a playlist is configured,
 * the load error / progress text and percent, the EPG loading flag and the ids whose guide is
 * loading, missing or stale, the selected group, and the derived group names, channels by group and
 * channels by id (TvViewModel.setUiStateIfCurrent carries the derived three over and recomputes
 * channelsById in the background). TvViewModel's isLoading is [loading] (joined). Guess: empty
 * defaults, as for the fields above. Undecided: whether [catalog] and [snapshot] are one playlist
 * under two names (their fields differ: details vs. nowNext), so both stay.
 */
data class ChannelSnapshot(
    val source: String = "",
    val config: PlaylistConfig = PlaylistConfig(),
    val catalog: CatalogSnapshot = CatalogSnapshot(),
    val favoriteIds: Set<String> = emptySet(),
    val hiddenIds: Set<String> = emptySet(),
    val excludedIds: Set<String> = emptySet(),
    val loadedCategories: Set<String> = emptySet(),
    val isLoaded: Boolean = false,
    val isEpgEnabled: Boolean = false,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val message: String? = null,
    val snapshot: IptvSnapshot = IptvSnapshot(),
    val session: TvSessionState = TvSessionState(),
    val isConfigured: Boolean = false,
    val error: String? = null,
    val loadingMessage: String? = null,
    val loadingProgress: Int = 0,
    val isEpgLoading: Boolean = false,
    val epgLoadingIds: Set<String> = emptySet(),
    val epgMissingIds: Set<String> = emptySet(),
    val staleChannelIds: Set<String> = emptySet(),
    val selectedGroup: String? = null,
    val groupNames: List<String> = emptyList(),
    val channelsByGroup: Map<String, List<Channel>> = emptyMap(),
    val channelsById: Map<String, Channel> = emptyMap(),
) {
    val playlistConfig: PlaylistConfig
        get() = config

    val playlist: PlaylistConfig
        get() = config

    val provider: PlaylistConfig
        get() = config
}
