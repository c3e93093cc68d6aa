package app.details

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import androidx.media3.exoplayer.ExoPlayer
import app.channels.ChannelsViewModel
import app.datetime.DateFormats
import app.discover.FilterPanelConfig
import app.discover.FilterPanelOption
import app.discover.FilterPanelSpec
import app.dns.CachedDns
import app.dns.CacheKey
import app.home.HomeLabels
import app.home.HomeRefreshTask
import app.home.HomeViewModel
import app.home.SelectionKey
import app.home.SelectionState
import app.home.StreamPrefetcher
import app.livetv.LiveChannelItem
import app.livetv.LiveTvPlayback
import app.livetv.LiveTvSession
import app.navigation.ExitConfirmation
import app.player.PlayerScreen
import app.player.PlayerViewModel
import app.schedule.ScheduleEntry
import app.ui.details.DetailsScreen
import app.ui.details.DetailsViewModel
import app.update.ReadyToInstallState
import app.update.UpdateState
import com.zenvaria.tv.data.model.Category as ContentGroup
import com.zenvaria.tv.data.model.MediaItem as ContentItem
import com.zenvaria.tv.data.model.MediaDetails
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.SkipInterval
import java.io.InterruptedIOException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
/**
 * A single callable that dispatches on taskId. Each branch casts target, state and extra to its
 * own types, so passing the wrong combination for a taskId throws ClassCastException.
 */
class CallbackTask(
    @JvmField val target: Any?,
    @JvmField val state: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskId: Int
) : () -> Any? {

    /**
     * Arguments arrive as target, extra, state and are stored into the matching fields.
     */
    constructor(target: Any?, extra: Any?, state: androidx.compose.runtime.MutableState<*>, taskId: Int) :
        this(target, state as Any?, extra, taskId)

    /**
     * The first argument becomes state and the second becomes target.
     */
    constructor(state: androidx.compose.runtime.MutableState<*>, target: androidx.compose.runtime.MutableState<*>, extra: Any?, taskId: Int) :
        this(target as Any?, state as Any?, extra, taskId)

    override fun invoke(): Any? {
        return when (taskId) {
            0 -> {
                (target as DetailsScreenState).reset()
                (state as androidx.compose.runtime.MutableState<Boolean>).value = true
                (extra as androidx.compose.runtime.MutableState<Boolean>).value = false
                Unit
            }
            1 -> {
                val viewModel = target as HomeViewModel
                val dialogVisible = state as androidx.compose.runtime.MutableState<Boolean>
                val focusTime = extra as androidx.compose.runtime.MutableLongState
                dialogVisible.value = false
                val cachedCategories = viewModel.catalogCache.categories
                // An empty cache leaves categories untouched. The state is written only when
                // merging actually changes the list.
                if (!cachedCategories.isEmpty()) {
                    val current = viewModel.uiStateFlow.value
                    val merged = HomeViewModel.mergeCategories(current.categories, cachedCategories)
                    if (merged != current.categories) {
                        viewModel.uiStateFlow.value = current.copy(categories = merged)
                    }
                }
                viewModel.setRefreshing(false)
                viewModel.rebuildRows()
                viewModel.refreshFocus(true)
                val now = System.currentTimeMillis()
                // Throttle background refreshes.
                if (now - viewModel.lastRefreshAtMs >= viewModel.refreshIntervalMs) {
                    viewModel.lastRefreshAtMs = now
                    viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = HomeRefreshTask(viewModel, null))
                }
                // Focus time uses the elapsedRealtime clock, 150 ms ahead. The throttle above uses
                // wall-clock time.
                focusTime.longValue = SystemClock.elapsedRealtime() + 150L
                Unit
            }
            2 -> {
                // Read for class initialisation only.
                HomeLabels.DEFAULT
                val groups = (state as androidx.compose.runtime.MutableState<List<ContentGroup>>).value
                val selection = target as SelectionState
                // A missing group or item yields empty labels instead of failing.
                val group = groups.getOrNull(selection.groupIndex.intValue) as ContentGroup?
                val itemIndex = selection.itemIndex
                val item = group?.items?.let { it.getOrNull(itemIndex.intValue) as ContentItem? }
                val groupPosition = selection.groupIndex.intValue
                val itemPosition = itemIndex.intValue
                val itemLabel = (if (item != null) HomeLabels.labelOf(item) else null) ?: ""
                val selected = (extra as androidx.compose.runtime.MutableState<ContentItem?>).value
                val selectedLabel = (if (selected != null) HomeLabels.labelOf(selected) else null) ?: ""
                // Argument order is group position, item label, selected label, item position.
                SelectionKey(groupPosition, itemLabel, selectedLabel, itemPosition)
            }
            3 -> {
                val viewModel = target as HomeViewModel
                val prefetcher = viewModel.streamPrefetcher
                val job = prefetcher.job
                val mediaId = state as String
                var available = true
                // The result is false only when all of these hold: no prefetch job for this id, no
                // cached streams, no cached link, and no resolved key.
                if ((job == null || !job.c() || prefetcher.activeId != mediaId) && !viewModel.hasCachedStreams(mediaId)) {
                    val streamKey = extra as String
                    if (!viewModel.hasCachedLink(streamKey)) {
                        val key = StreamPrefetcher.cacheKey(prefetcher.cachePrefix, streamKey)
                        if (!prefetcher.resolvedKeys.contains(key)) {
                            available = false
                        }
                    }
                }
                available
            }
            4 -> {
                val pressedOnce = state as androidx.compose.runtime.MutableState<Boolean>
                // The first press arms the flag and shows a toast, and the second press invokes
                // target. This branch never clears the flag.
                if (pressedOnce.value) {
                    (target as () -> Any?).invoke()
                } else {
                    pressedOnce.value = true
                    Toast.makeText(extra as Context, "Pressione novamente para sair", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            5 -> {
                // Read for class initialisation only.
                DateFormats.formatter
                val selectedId = state as androidx.compose.runtime.MutableState<Long?>
                val current = selectedId.value
                val id = (target as ScheduleEntry).id
                // Picking a different entry selects it. Picking the selected entry again clears
                // the selection and passes its id to extra.
                if (current == null || current != id) {
                    selectedId.value = id
                } else {
                    selectedId.value = null
                    (extra as (Any?) -> Any?).invoke(id)
                }
                Unit
            }
            6 -> {
                val interval = target as SkipInterval?
                if (interval != null) {
                    // Lands 500 ms past the interval end and clamps negatives to 0, so an end of
                    // -800 becomes 0.
                    val end = interval.endMs + 500L
                    val position = if (end < 0L) 0L else end
                    (state as ExoPlayer as androidx.media3.common.BasePlayer).seekTo(position)
                    val uiState = (extra as PlayerViewModel).uiStateFlow
                    uiState.value = uiState.value.copy(skipIntervalHandled = true)
                }
                Unit
            }
            7 -> {
                val tv = MediaType.TV
                ((if (target as MediaType == tv) state else extra) as androidx.compose.ui.focus.FocusRequester).requestFocus()
                Unit
            }
            8 -> if (PlayerScreen.isScrubbing(state as androidx.compose.runtime.MutableState<Boolean>)) (target as androidx.compose.runtime.MutableLongState).longValue else (extra as androidx.compose.runtime.MutableLongState).longValue
            9 -> {
                (target as FilterPanelSpec).onApply()
                if ((state as FilterPanelConfig).closeOnApply) {
                    (extra as () -> Any?).invoke()
                }
                Unit
            }
            10 -> {
                val hidden = false
                (state as androidx.compose.runtime.MutableState<Boolean>).value = hidden
                (extra as androidx.compose.runtime.MutableState<Boolean>).value = hidden
                val keyboard = target as androidx.compose.ui.platform.SoftwareKeyboardController?
                if (keyboard != null) {
                    (keyboard as androidx.compose.ui.platform.SoftwareKeyboardController).hide()
                }
                Unit
            }
            11 -> {
                val focusRequester = extra as androidx.compose.ui.focus.FocusRequester
                (state as androidx.compose.runtime.MutableState<FilterPanelOption>).value = FilterPanelOption.FILTERS
                // The counter is reset before focusing. Anything thrown by the focus call is
                // handed to createFailure instead of propagating.
                (target as androidx.compose.runtime.MutableIntState).intValue = 0
                try {
                    focusRequester.requestFocus()
                } catch (e: Throwable) {
                    kotlin.createFailure(e)
                }
                Unit
            }
            12 -> {
                val expanded = state as androidx.compose.runtime.MutableState<Boolean>
                // Only the first expansion sets the selection. Calls made while already expanded
                // do nothing.
                if (!DetailsScreen.isExpanded(expanded)) {
                    expanded.value = true
                    val selection = wf.f0_2.l((target as MediaDetails).tags)
                    (extra as androidx.compose.runtime.MutableState<Any?>).value = selection
                }
                Unit
            }
            13 -> {
                ((if ((target as UpdateState) is ReadyToInstallState) state else extra) as () -> Any?).invoke()
                Unit
            }
            14 -> {
                val source = target as Stream2
                // Direct sources with a non-blank URL run the state callback. All others are
                // selected by id.
                if (source.isDirect && !source.url.isNullOrBlank()) {
                    (state as () -> Any?).invoke()
                } else {
                    (extra as DetailsViewModel).selectSource(source.id)
                }
                Unit
            }
            15 -> {
                (state as androidx.compose.runtime.MutableState<Any?>).value = target
                (extra as () -> Any?).invoke()
                Unit
            }
            16 -> {
                (target as (Any?) -> Any?).invoke(null)
                (state as (Any?) -> Any?).invoke("")
                (extra as (Any?) -> Any?).invoke(null)
                Unit
            }
            17 -> {
                (target as LiveTvSession).awaitingInventory = false
                (state as androidx.compose.runtime.MutableState<Any?>).value = null
                val pendingAction = extra as androidx.compose.runtime.MutableState<String?>
                val value = pendingAction.value
                // Only a pending action with the await_inventory: prefix is cleared. Other pending
                // actions survive.
                if (value != null && value.startsWith("await_inventory:")) {
                    pendingAction.value = null
                }
                Unit
            }
            18 -> {
                val item = target as LiveChannelItem?
                if (item != null) {
                    val streamId = item.channel.streamId
                    if (streamId != null) {
                        (state as ChannelsViewModel).playChannel(streamId)
                    }
                }
                io.sentry.f4.E(extra as androidx.compose.runtime.MutableState<*>, 1)
                Unit
            }
            19 -> {
                LiveTvPlayback.restartPlayback(target as ExoPlayer, state as androidx.compose.runtime.MutableState<*>, extra as androidx.compose.runtime.MutableState<*>)
                Unit
            }
            20 -> {
                val hidden = false
                (target as androidx.compose.runtime.MutableState<Boolean>).value = hidden
                LiveTvPlayback.setLoading(state as androidx.compose.runtime.MutableState<Boolean>, false)
                (extra as androidx.compose.runtime.MutableState<Boolean>).value = hidden
                Unit
            }
            21 -> {
                (target as Array<Boolean>)[0] = true
                (state as androidx.compose.runtime.MutableState<Any?>).value = null
                val counter = extra as androidx.compose.runtime.MutableIntState
                counter.intValue = counter.intValue + 1
                Unit
            }
            22 -> {
                val dns = target as CachedDns
                val hostname = state as String
                val mode = extra as CacheKey
                // localhost and IP literals go straight to the system resolver.
                if (mode != CacheKey.SYSTEM) {
                    if (!hostname.equals("localhost", ignoreCase = true)) {
                        var index = 0
                        while (index < hostname.length) {
                            val ch = hostname[index]
                            if (!Character.isDigit(ch) && ch != '.') {
                                if (hostname.contains(':')) {
                                    break
                                }
                                val key = hostname.lowercase(Locale.ROOT)
                                val now = dns.clock()
                                val cached = dns.cache[key]
                                if (cached != null) {
                                    // Expired entries are dropped with remove(key, cached), so a
                                    // newer entry stored under the same key is left in place.
                                    if (cached.expiresAtMs > now) {
                                        // A cached entry with null addresses falls back instead of
                                        // returning null.
                                        return cached.addresses ?: dns.lookupSystem(hostname)
                                    }
                                    dns.cache.remove(key, cached)
                                }
                                // While backoff is active, no new lookup is started.
                                if (now < dns.fallbackUntil) {
                                    return dns.lookupSystem(hostname)
                                }
                                val task = dns.startLookup(hostname, key, mode)
                                val startedAt = dns.clock()
                                try {
                                    val addresses = task.get(dns.timeoutMillis, TimeUnit.MILLISECONDS) as List<*>
                                    dns.stats.record(dns.clock() - startedAt)
                                    return if (addresses.isEmpty()) dns.lookupSystem(hostname) else addresses
                                } catch (e: TimeoutException) {
                                    dns.stats.record(dns.clock() - startedAt)
                                    dns.enableSystemFallback(mode, task.providerIndex)
                                    return dns.lookupSystem(hostname)
                                } catch (e: ExecutionException) {
                                    dns.stats.record(dns.clock() - startedAt)
                                    return dns.lookupSystem(hostname)
                                } catch (e: CancellationException) {
                                    return dns.lookupSystem(hostname)
                                } catch (e: InterruptedException) {
                                    // Restores the interrupt flag and surfaces the interruption as
                                    // an IOException subtype.
                                    Thread.currentThread().interrupt()
                                    throw InterruptedIOException("DNS interrompido")
                                }
                            }
                            index++
                        }
                    }
                }
                dns.systemDns.lookup(hostname)
            }
            23 -> {
                if ((target as ExitConfirmation).shouldExit()) {
                    ((state as androidx.compose.runtime.MutableState<*>).value as () -> Any?).invoke()
                } else {
                    // The toast is shown on every press until shouldExit returns true.
                    Toast.makeText(extra as Context, "Pressione novamente para sair", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            else -> {
                val armed = state as androidx.compose.runtime.MutableState<Boolean>
                // Two-step confirm: the second call disarms before invoking target, so a third
                // call starts over.
                if (armed.value) {
                    armed.value = false
                    (target as () -> Any?).invoke()
                } else {
                    armed.value = true
                    (extra as androidx.compose.runtime.MutableIntState).intValue += 1
                }
                Unit
            }
        }
    }
}
