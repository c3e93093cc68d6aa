/*
 * Picks the channel to restore at startup, resolves its playable variant, category and focus, and
 * writes the outcome into the shared Compose state holders and callbacks this object was built
 * with. The order of candidates is an explicit request, then the session's last channel, then the
 * newest history entry; every candidate must be visible in the current lineup. The resolved focus
 * and category then fill the pending scroll, resume and focus requests, and `restoreHandled` is
 * set so later runs skip the restore step. After the restore block, a separate focus fallback runs
 * unless a path inside the block exited the whole method with a plain `return`.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import app.device.DeviceProfile
import app.session.LiveTvSessionState
import com.zenvaria.tv.data.repository.buildCategoryId
import com.zenvaria.tv.data.repository.isExternalChannel
import com.zenvaria.tv.data.repository.liveTvDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Restores the last-watched channel and starts playback when the saved live-TV
 * context can be resolved against the currently filtered lineup.
 */
class ChannelRestoreJob(
    val restoreEnabled: Boolean,
    val channels: List<ChannelEntry>,
    val requestedChannelId: String?,
    val sourcesLoading: Boolean,
    val sourcesRefreshing: Boolean,
    val sourceCatalog: SourceCatalog,
    val channelIndexById: Map<String, Int>,
    val currentChannel: ChannelEntry?,
    val recentChannelIds: MutableState<List<String>>,
    val lineup: MutableState<ChannelLineup>,
    val channelsById: Map<String, ChannelEntry>,
    val channelAliases: Map<String, String>,
    val lastFocusByCategory: LinkedHashMap<String, String>,
    val onCategorySelected: (String) -> Unit,
    val onPositionRestored: (Int) -> Unit,
    val sessionState: MutableState<LiveTvSessionState>,
    val pendingChannelId: MutableState<String?>,
    val restoreHandled: MutableState<Boolean>,
    val defaultCategoryFilter: String?,
    val categoryFilter: MutableState<String>,
    val streamHealth: StreamHealthStore,
    val blockedIds: Set<String>,
    val hiddenIds: Set<String>,
    val allowFallback: Boolean,
    val fallbackChannel: ChannelEntry?,
    val variantController: VariantController,
    val healthRecords: HealthRecords,
    val deviceProfile: DeviceProfile,
    val preferStableVariant: Boolean,
    val fallbackPolicy: FallbackPolicy,
    val activeVariantId: MutableState<String?>,
    val qualityPreference: QualityPreference,
    val variantFailures: MutableState<Set<String>>,
    val focusResolver: StartupFocusResolver,
    val preferSavedPosition: Boolean,
    val playbackOnly: MutableState<Boolean>,
    val browseCategoryId: MutableState<String?>,
    val playingCategoryId: MutableState<String?>,
    val playingChannelId: MutableState<String?>,
    val focusedChannelId: MutableState<String?>,
    val lastFocusedChannelId: MutableState<String?>,
    val errorMessage: MutableState<String?>,
    val statusMessage: MutableState<String?>,
    val pendingCategoryId: MutableState<String?>,
    val pendingVariantId: MutableState<String?>,
    val restoredChannelId: MutableState<String?>,
    val highlightedChannelId: MutableState<String?>,
    val channelSource: MutableState<ChannelSource?>,
    val variantChoices: MutableState<List<ChannelEntry>>,
    val indexOffset: Int,
    val pendingScrollIndex: MutableState<Int?>,
    val pendingResume: MutableState<Pair<String, StartupFocus>?>,
    val pendingFocus: MutableState<FocusRequest?>,
    val onScrollWindow: (Pair<Int, Int>) -> Unit,
    val visibleRowCount: Int,
    val restoreSettings: MutableState<RestoreSettings>,
    val navigationState: NavigationState,
) {
    // `return@restore` leaves only the restore block, so the focus fallback below still runs; a
    // plain `return` inside it ends the whole call and skips that fallback.
    suspend operator fun invoke(scope: CoroutineScope) {
        run restore@{
            val sessionReady = sessionState.value.isLoaded && sessionState.value.restoreOnStartup
            val hasPendingChannel = pendingChannelId.value != null
            // Skips the restore when it is disabled, a channel change is already pending, it was
            // already handled, or the lineup is empty. It also skips when there is no explicit
            // request and the session is not both loaded and flagged for restore on startup.
            if (!restoreEnabled || hasPendingChannel || restoreHandled.value || channels.isEmpty() ||
                requestedChannelId == null && !sessionReady
            ) {
                return@restore
            }
            // Unlike the other guards, a blocked startup ends the whole call, so the focus
            // fallback does not run either.
            if (isStartupBlocked(sourceCatalog, sourcesLoading, sourcesRefreshing)) return

            val current = currentChannel
            // The current channel counts as visible even when the filtered index does not contain
            // it.
            val visibleIds = channelIndexById.keys + listOfNotNull(current?.channel?.id)
            // An explicit request is only honoured when the active filter can show it.
            val requested = if (requestedChannelId != null) {
                if (categoryFilter.value != "all") {
                    val defaultFilter = defaultCategoryFilter
                    // For example, with default filter "favorites" and active filter "sports", a
                    // requested id missing from `channelsById` becomes null; under "all" or the
                    // default filter it is always kept.
                    if (defaultFilter != null && categoryFilter.value != defaultFilter &&
                        !channelsById.containsKey(requestedChannelId)
                    ) {
                        null
                    } else {
                        requestedChannelId
                    }
                } else {
                    requestedChannelId
                }
            } else {
                null
            }
            val sessionLastChannelId = sessionState.value.session.lastChannelId()
            // A session only counts as watched when its timestamp is positive; zero means nothing
            // was saved.
            val hasSession = sessionState.value.session.lastWatchedAt() > 0L
            val history = recentChannelIds.value.toList()
            // A failing session read gives an empty list here rather than an exception, which
            // leaves `savedIds` empty and disables the session and history candidates.
            val recentIds = runCatching { sessionState.value.session.recentChannelIds() }.getOrNull() ?: emptyList()
            val favoriteIds = runCatching { sessionState.value.session.favoriteChannelIds() }.getOrNull() ?: emptyList()
            val savedIds = (recentIds + favoriteIds).toSet()
            val lineupEmpty = lineup.value.channels.isEmpty()
            val isRestorable: (String) -> Boolean = { id ->
                isRestorableChannel(
                    id, current, channelsById, channels, streamHealth, blockedIds, hiddenIds, channelAliases,
                    categoryFilter,
                )
            }

            // Requested channel first, then the saved session channel, then the newest history entry.
            val startChannelId: String? = run pick@{
                if (requested != null) {
                    val match = requested.takeIf { it in visibleIds }
                    if (match != null) return@pick match
                }
                // If a request was given but is not visible and the lineup is still empty, no
                // candidate is picked, so a later run can retry once channels arrive.
                if (requested == null || !lineupEmpty) {
                    if (hasSession) {
                        val match = sessionLastChannelId.takeIf {
                            !it.isBlank() && it in savedIds && it in visibleIds && isRestorable(it)
                        }
                        if (match != null) return@pick match
                        // With an empty lineup, a non-blank saved channel that cannot be matched
                        // yet stops the search instead of falling back to history.
                        if (!sessionLastChannelId.isBlank() && lineupEmpty) return@pick null
                    }
                    history.asReversed().firstOrNull { it in savedIds && it in visibleIds && isRestorable(it) }
                } else {
                    null
                }
            }
            if (startChannelId == null) {
                // An unresolved restore is only marked finished when the lineup has channels and
                // the settings ask for it; otherwise the next invocation tries again.
                if (lineup.value.channels.isNotEmpty() && restoreSettings.value.finishWhenUnresolved) {
                    restoreHandled.value = true
                }
                return@restore
            }

            // The current entry is reused when its id matches, so the object already playing is
            // kept instead of a fresh lookup.
            val target = current?.takeIf { it.channel.id == startChannelId } ?: channelsById[startChannelId]
            if (target != null && isChannelBlocked(blockedIds, hiddenIds, channelAliases, target)) {
                restoreHandled.value = true
                return
            }
            val playable = if (target != null) {
                val channelId = target.channel.id
                val savedChannelId = sessionState.value.session.lastChannelId()
                val savedChannelIds = sessionState.value.session.recentChannelIds().toSet()
                // Because `&&` binds tighter than `||`, variant resolution is skipped only when
                // there is no non-blank request and the id is non-blank, equals the saved last
                // channel and appears in the saved recent list. In that case the saved entry is
                // replayed as is.
                if (requestedChannelId != null && !requestedChannelId.isBlank() || channelId.isBlank() ||
                    channelId != savedChannelId || channelId !in savedChannelIds
                ) {
                    resolvePlayableChannel(
                        allowFallback, fallbackChannel, variantController, streamHealth, healthRecords,
                        deviceProfile, preferStableVariant, fallbackPolicy, activeVariantId, qualityPreference,
                        categoryFilter, variantFailures, target, "startup",
                    )
                } else {
                    target
                }
            } else {
                null
            }
            // If no playable entry was resolved, routing falls back to the picked id.
            val routeChannelId = playable?.channel?.id ?: startChannelId
            val sourceId = sessionState.value.session.lastSourceId()
            val sourceName = sourceCatalog.find(sourceId)?.name
            val channelGroup = target?.channel?.group
            val sameSource = isSameSource(sourceId, sourceName, channelGroup, sourceKeyFor(sourceCatalog, sourceId))
            // For the same source, the routed id is used if it is in the filtered index; failing
            // that, an alias-derived alternate, then the picked id.
            val startupChannelId = if (sameSource) {
                routeChannelId.takeIf { channelIndexById.containsKey(it) }
                    ?: findAlternateChannelId(startChannelId, channelsById, channelAliases)
                    ?: startChannelId
            } else {
                startChannelId
            }

            // Focus resolution runs on the live-TV dispatcher; the state read after it may have
            // changed while this coroutine was suspended.
            val focus = withContext(liveTvDispatcher()) {
                focusResolver.resolve(startupChannelId, preferSavedPosition, sessionState.value, categoryFilter.value)
            }

            val mode = when {
                // `restoreHandled` was false at the guard, and this method only sets it on paths
                // that exit, so true here means it was set elsewhere during the suspension above;
                // the result is then discarded.
                restoreHandled.value -> ChannelChangeMode.Discard
                playbackOnly.value -> ChannelChangeMode.PlaybackOnly
                else -> ChannelChangeMode.PlaybackAndNavigation
            }
            if (mode == ChannelChangeMode.Discard) return
            val navigate = mode == ChannelChangeMode.PlaybackAndNavigation

            val sourceCategoryId = target?.let { categoryIdFor(it, sourceCatalog) }
            val categoryId = if (sameSource) {
                focus?.categoryId ?: sourceCategoryId
            } else {
                // When the source differs, the category comes from the channel's own group, keyed
                // by the id prefix before the first colon. For example, id "iptv:42" in group
                // "News" gives `buildCategoryId("iptv", "News")`.
                target?.channel
                    ?.takeIf { !it.group.isBlank() }
                    ?.let { buildCategoryId(it.id.substringBefore(':'), it.group) }
                    ?: focus?.categoryId
            }
            // The resolved focus channel is used only when it belongs to the chosen category (or
            // no category is known), after trimming; otherwise focus goes to the startup channel.
            val focusChannelId = focus
                ?.takeIf { categoryId == null || it.categoryId == categoryId }
                ?.channelId
                ?.trim()
                ?.takeIf { !it.isBlank() }
                ?: startupChannelId
            // Without a non-blank explicit request, or without a category, the category is
            // resolved against the browsed category when navigating, or the playing category
            // otherwise.
            val resolvedCategoryId = if (requestedChannelId == null || requestedChannelId.isBlank() || categoryId == null) {
                val sessionSourceId = sessionState.value.session.lastSourceId()
                val hasSource = sourceCatalog.find(sessionState.value.session.lastSourceId()) != null
                resolveStartupCategory(
                    sessionSourceId,
                    categoryId,
                    if (navigate) browseCategoryId.value else playingCategoryId.value,
                    hasSource,
                    sameSource,
                )
            } else {
                categoryId
            }

            // External channels are not played here: the playing id is cleared and only focus and
            // category bookkeeping are kept before the restore is marked handled.
            if (playable != null && isExternalChannel(playable.channel)) {
                playingChannelId.value = null
                playingCategoryId.value = resolvedCategoryId
                if (navigate) {
                    focusedChannelId.value = focusChannelId
                    lastFocusedChannelId.value = focusChannelId
                }
                lastFocusByCategory[resolvedCategoryId] = focusChannelId
                restoreHandled.value = true
                return
            }

            errorMessage.value = null
            statusMessage.value = null
            pendingCategoryId.value = resolvedCategoryId
            pendingVariantId.value = null
            restoredChannelId.value = focusChannelId
            highlightedChannelId.value = focusChannelId
            // A non-blank request marks the change as explicit; everything else, including a blank
            // request, counts as restored.
            channelSource.value = if (requestedChannelId != null && !requestedChannelId.isBlank()) {
                ChannelSource.EXPLICIT
            } else {
                ChannelSource.RESTORED
            }
            if (playable != null) {
                variantChoices.value = collectVariants(playable, emptyList())
            }
            playingChannelId.value = routeChannelId
            playingCategoryId.value = resolvedCategoryId

            // The resolved focus only applies when it belongs to the chosen category.
            val matchingFocus = focus?.takeIf { it.categoryId == resolvedCategoryId }
            // A matching focus supplies its saved position. Otherwise the list only scrolls when
            // the category is already being browsed, using the index shifted by `indexOffset`; for
            // example, index 7 with offset 1 scrolls to 8.
            pendingScrollIndex.value = matchingFocus?.position
                ?: if (resolvedCategoryId == browseCategoryId.value) {
                    channelIndexById[focusChannelId]?.let { it + indexOffset }
                } else {
                    null
                }
            pendingResume.value = matchingFocus?.let { routeChannelId to it }
            // A focus request is only queued when navigating, with a negative saved position
            // clamped to 0.
            pendingFocus.value = matchingFocus?.takeIf { navigate }?.let {
                FocusRequest(routeChannelId, it.position.coerceAtLeast(0), resolvedCategoryId, it.channelId)
            }
            lastFocusByCategory[resolvedCategoryId] = focusChannelId
            if (navigate) {
                // The category callback fires only on an actual change, which avoids reselecting
                // the category already on screen.
                if (browseCategoryId.value != resolvedCategoryId) {
                    onCategorySelected(resolvedCategoryId)
                    browseCategoryId.value = resolvedCategoryId
                }
                matchingFocus?.let { onPositionRestored(it.position) }
                focusedChannelId.value = focusChannelId
                lastFocusedChannelId.value = focusChannelId
                // The scroll window is computed only when the focused channel is in the filtered
                // index.
                channelIndexById[focusChannelId]?.let { index ->
                    onScrollWindow(scrollWindow(index, channels.size, visibleRowCount))
                }
            }
            restoreHandled.value = true
        }

        // Repairs focus when it is missing or points at a channel outside the filtered index, such
        // as after a filter change.
        val focused = focusedChannelId.value
        if (focused == null || !channelIndexById.containsKey(focusedChannelId.value)) {
            // Fall back only after the user has left the remote alone for a moment.
            if (System.currentTimeMillis() - navigationState.lastInputAt.longValue >= 2500L) {
                // The preferred target is an alternate of the playing channel that is in the
                // index. Failing that, it is the first focusable channel, then the first channel
                // at all; with an empty lineup this sets focus to null.
                val fallbackId = findAlternateChannelId(playingChannelId.value, channelsById, channelAliases)
                    ?.takeIf { channelIndexById.containsKey(it) }
                    ?: run {
                        val ids = channels.map { it.channel.id }
                        val isFocusable: (String) -> Boolean = { id ->
                            isFocusableChannel(
                                id, currentChannel, channelsById, channels, streamHealth, blockedIds, hiddenIds,
                                channelAliases, categoryFilter,
                            )
                        }
                        ids.firstOrNull { isFocusable(it) } ?: ids.firstOrNull()
                    }
                focusedChannelId.value = fallbackId
                // The last-focused id is kept in step with the fallback so both point at the same
                // channel.
                lastFocusedChannelId.value = focusedChannelId.value
            }
        }
    }
}
