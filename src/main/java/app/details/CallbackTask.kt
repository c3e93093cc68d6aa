/*
 * Packs up to three captured objects and a task number into one zero-argument function, so one
 * class can serve as many unrelated callbacks. invoke() switches on taskId and casts target, state
 * and extra to whatever that branch expects. The branches cover: details reset, home refresh and
 * selection keys, stream availability, double-press exit prompts, schedule toggling, player skip
 * and focus, filter panel and keyboard handling, source choice, live-TV state, and a DNS lookup
 * with caching, backoff and fallback. A caller must pass objects of the types its branch casts to,
 * or invoke() throws ClassCastException.
 */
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
import app.dns.DnsMode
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
import com.zenvaria.tv.data.model.ContentGroup
import com.zenvaria.tv.data.model.ContentItem
import com.zenvaria.tv.data.model.MediaDetails
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.StreamSource
import com.zenvaria.tv.data.repository.SkipInterval
import java.io.InterruptedIOException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * target, state and extra have no fixed meaning; each branch gives them its own role, and any
 * taskId outside 0 to 23 reaches the final double-press branch.
 */
class CallbackTask(
    @JvmField val target: Any?,
    @JvmField val state: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskId: Int
) : () -> Any? {

    /**
     * Takes its arguments in target, extra, state order and reorders them into the primary
     * constructor's target, state, extra order.
     */
    constructor(target: Any?, extra: Any?, state: q0.u0_2<*>, taskId: Int) :
        this(target, state as Any?, extra, taskId)

    /**
     * Takes state first and target second, then swaps them into the primary order; here both must
     * be q0.u0_2 instances.
     */
    constructor(state: q0.u0_2<*>, target: q0.u0_2<*>, extra: Any?, taskId: Int) :
        this(target as Any?, state as Any?, extra, taskId)

    /**
     * Most branches return Unit; branch 2 returns a SelectionKey, 3 a Boolean, 8 whatever the
     * chosen reading returns, and 22 the resolved address list.
     */
    override fun invoke(): Any? {
        return when (taskId) {
            // Resets the details screen state first, then writes true to the holder in state and
            // false to the one in extra.
            0 -> {
                (target as DetailsScreenState).reset()
                (state as q0.u0_2<Boolean>).value = true
                (extra as q0.u0_2<Boolean>).value = false
                Unit
            }
            1 -> {
                val viewModel = target as HomeViewModel
                val dialogVisible = state as q0.u0_2<Boolean>
                val focusTime = extra as q0.z0_2
                // The dialog holder is cleared before anything else, so it is hidden even when the
                // category cache is empty.
                dialogVisible.value = false
                // Merges only when the cache holds categories, and writes a copied state only when
                // the merge changes the list, so an unchanged list produces no new state object.
                val cachedCategories = viewModel.catalogCache.categories
                if (!cachedCategories.isEmpty()) {
                    val current = viewModel.uiStateFlow.value
                    val merged = HomeViewModel.mergeCategories(current.categories, cachedCategories)
                    if (merged != current.categories) {
                        viewModel.uiStateFlow.value = current.copy(categories = merged)
                    }
                }
                // Order matters: refreshing is cleared, rows are rebuilt from the merged
                // categories, and focus is then refreshed against those rebuilt rows.
                viewModel.setRefreshing(false)
                viewModel.rebuildRows()
                viewModel.refreshFocus(true)
                val now = System.currentTimeMillis()
                // Throttle background refreshes.
                if (now - viewModel.lastRefreshAtMs >= viewModel.refreshIntervalMs) {
                    // The time is stamped before the launch, so a second call inside
                    // refreshIntervalMs skips the launch even while a refresh is still running;
                    // with an interval of 60000 ms, calls at 0 and 30000 launch only once.
                    viewModel.lastRefreshAtMs = now
                    wg.b0_2.w(androidx.lifecycle.w0_2.j(viewModel), wg.k0.b, 0, HomeRefreshTask(viewModel, null), 2)
                }
                // Measured with SystemClock.elapsedRealtime(), which is monotonic, unlike the
                // wall-clock now used for the throttle; the value handed over is 150 ms ahead of
                // it.
                focusTime.i(SystemClock.elapsedRealtime() + 150L)
                Unit
            }
            2 -> {
                // Read for class initialisation only.
                HomeLabels.DEFAULT
                // A missing group or item yields null, and its label becomes an empty string
                // rather than failing.
                val groups = (state as q0.u0_2<List<ContentGroup>>).value
                val selection = target as SelectionState
                val group = wf.o_2.S(selection.groupIndex.h(), groups) as ContentGroup?
                val itemIndex = selection.itemIndex
                val item = group?.items?.let { wf.o_2.S(itemIndex.h(), it) as ContentItem? }
                val groupPosition = selection.groupIndex.h()
                val itemPosition = itemIndex.h()
                val itemLabel = (if (item != null) HomeLabels.labelOf(item) else null) ?: ""
                val selected = (extra as q0.u0_2<ContentItem?>).value
                val selectedLabel = (if (selected != null) HomeLabels.labelOf(selected) else null) ?: ""
                // Argument order is group position, item label, selected label, item position; the
                // key changes when any of them does.
                SelectionKey(groupPosition, itemLabel, selectedLabel, itemPosition)
            }
            // Returns false only when no matching prefetch is running, there are no cached streams
            // for mediaId, no cached link for the stream key, and the prefetcher has not resolved
            // that key. A prefetch matches when job is non-null, job.c() is true and activeId
            // equals mediaId.
            3 -> {
                val viewModel = target as HomeViewModel
                val prefetcher = viewModel.streamPrefetcher
                val job = prefetcher.job
                val mediaId = state as String
                var available = true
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
                // The first press only arms the holder and shows a short press-again toast; the
                // next invoke runs target. This branch never sets the holder back to false.
                val pressedOnce = state as q0.u0_2<Boolean>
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
                // Toggle: an entry that is not selected becomes the selection. Invoking again on
                // the selected entry clears the selection and passes its id to extra. With current
                // 7 and entry 9, the selection becomes 9; calling again with 9 sets null and calls
                // extra(9).
                val selectedId = state as q0.u0_2<Long?>
                val current = selectedId.value
                val id = (target as ScheduleEntry).id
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
                    // Seeks 500 ms past the interval end, clamped at zero: endMs 30000 gives
                    // 30500, and the clamp applies only when endMs is below -500.
                    val end = interval.endMs + 500L
                    val position = if (end < 0L) 0L else end
                    (state as ExoPlayer as t4.f_2).o(5, position)
                    // skipIntervalHandled is set only when an interval exists; a null interval
                    // leaves the player and UI state alone.
                    val uiState = (extra as PlayerViewModel).uiStateFlow
                    uiState.value = uiState.value.copy(skipIntervalHandled = true)
                }
                Unit
            }
            7 -> {
                // TV media calls a() on state; every other media type calls it on extra.
                val tv = MediaType.TV
                ((if (target as MediaType == tv) state else extra) as g1.m_2).a()
                Unit
            }
            // Reads target while PlayerScreen reports scrubbing, otherwise extra, and returns that
            // reading.
            8 -> if (PlayerScreen.isScrubbing(state as q0.u0_2<Boolean>)) (target as q0.z0_2).h() else (extra as q0.z0_2).h()
            9 -> {
                (target as FilterPanelSpec).onApply()
                // The filters are always applied; extra, the close callback, runs only when the
                // config asks to close on apply.
                if ((state as FilterPanelConfig).closeOnApply) {
                    (extra as () -> Any?).invoke()
                }
                Unit
            }
            10 -> {
                val hidden = false
                (state as q0.u0_2<Boolean>).value = hidden
                (extra as q0.u0_2<Boolean>).value = hidden
                // Both holders are set false whether or not a keyboard controller was passed; a
                // null one is simply skipped.
                val keyboard = target as y1.b2_2?
                if (keyboard != null) {
                    (keyboard as y1.b1_2).a()
                }
                Unit
            }
            11 -> {
                val focusRequester = extra as g1.m_2
                (state as q0.u0_2<FilterPanelOption>).value = FilterPanelOption.FILTERS
                // The panel switches to FILTERS and target is set to 0 before focus is requested.
                // Anything the focus call throws is caught and passed to
                // androidx.leanback.transition.c_2.l instead of escaping.
                h8.b0_2.B(target as q0.y0_2, 0)
                try {
                    focusRequester.a()
                } catch (e: Throwable) {
                    androidx.leanback.transition.c_2.l(e)
                }
                Unit
            }
            12 -> {
                val expanded = state as q0.u0_2<Boolean>
                // Runs only on the first expansion; while expanded, the tag selection in extra is
                // not recomputed.
                if (!DetailsScreen.isExpanded(expanded)) {
                    expanded.value = true
                    val selection = wf.f0_2.l((target as MediaDetails).tags)
                    (extra as q0.u0_2<Any?>).value = selection
                }
                Unit
            }
            13 -> {
                ((if ((target as UpdateState) is ReadyToInstallState) state else extra) as () -> Any?).invoke()
                Unit
            }
            14 -> {
                val source = target as StreamSource
                // A direct source with a non-blank URL goes to the state callback; a non-direct
                // source, or a direct one whose URL is null or blank, is selected by id through
                // the view model.
                if (source.isDirect && !source.url.isNullOrBlank()) {
                    (state as () -> Any?).invoke()
                } else {
                    (extra as DetailsViewModel).selectSource(source.id)
                }
                Unit
            }
            15 -> {
                (state as q0.u0_2<Any?>).value = target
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
                (state as q0.b1_2<Any?>).value = null
                // The pending action is cleared only when it is an await_inventory: marker:
                // "await_inventory:42" is dropped, while any other action survives.
                val pendingAction = extra as q0.b1_2<String?>
                val value = pendingAction.value
                if (value != null && value.startsWith("await_inventory:")) {
                    pendingAction.value = null
                }
                Unit
            }
            18 -> {
                // Playback starts only when both the item and its streamId are non-null; the call
                // on extra below runs in every case.
                val item = target as LiveChannelItem?
                if (item != null) {
                    val streamId = item.channel.streamId
                    if (streamId != null) {
                        (state as ChannelsViewModel).playChannel(streamId)
                    }
                }
                io.sentry.f4.E(extra as q0.b1_2<*>, 1)
                Unit
            }
            19 -> {
                LiveTvPlayback.restartPlayback(target as ExoPlayer, state as q0.b1_2<*>, extra as q0.b1_2<*>)
                Unit
            }
            20 -> {
                // All three flags end false; the middle one goes through LiveTvPlayback.setLoading
                // rather than a direct write.
                val hidden = false
                (target as q0.b1_2<Boolean>).value = hidden
                LiveTvPlayback.setLoading(state as q0.u0_2<Boolean>, false)
                (extra as q0.b1_2<Boolean>).value = hidden
                Unit
            }
            21 -> {
                (target as Array<Boolean>)[0] = true
                (state as q0.b1_2<Any?>).value = null
                val counter = extra as q0.y0_2
                counter.i(counter.h() + 1)
                Unit
            }
            22 -> {
                val dns = target as CachedDns
                val hostname = state as String
                val mode = extra as DnsMode
                // localhost and IP literals go straight to the system resolver.
                if (mode != DnsMode.SYSTEM) {
                    if (!hostname.equals("localhost", ignoreCase = true)) {
                        var index = 0
                        while (index < hostname.length) {
                            val ch = hostname[index]
                            if (!Character.isDigit(ch) && ch != '.') {
                                if (hostname.contains(':')) {
                                    break
                                }
                                // Lowercasing with Locale.ROOT makes cache keys case-insensitive
                                // and independent of the device locale.
                                val key = hostname.lowercase(Locale.ROOT)
                                val now = dns.clock()
                                val cached = dns.cache[key]
                                if (cached != null) {
                                    // A live entry is returned directly, and a null address list
                                    // in it still falls back. A stale entry is removed only if the
                                    // key still maps to that same object, so a fresher entry
                                    // written meanwhile is kept.
                                    if (cached.expiresAtMs > now) {
                                        return cached.addresses ?: dns.fallbackLookup(hostname)
                                    }
                                    dns.cache.remove(key, cached)
                                }
                                // While the backoff window is open, no new lookup starts and the
                                // fallback answers instead.
                                if (now < dns.backoffUntilMs) {
                                    return dns.fallbackLookup(hostname)
                                }
                                val task = dns.startLookup(hostname, key, mode)
                                val startedAt = dns.clock()
                                try {
                                    // Blocks for at most timeoutMs. Elapsed time is recorded on
                                    // success, timeout and execution failure, but not on
                                    // cancellation.
                                    val addresses = task.get(dns.timeoutMs, TimeUnit.MILLISECONDS)
                                    dns.lookupStats.record(dns.clock() - startedAt)
                                    // An empty result is treated like a failure and sent to the
                                    // fallback.
                                    return if (addresses.isEmpty()) dns.fallbackLookup(hostname) else addresses
                                } catch (e: TimeoutException) {
                                    dns.lookupStats.record(dns.clock() - startedAt)
                                    // Only a timeout marks the resolver, which can feed the
                                    // backoff checked above.
                                    dns.markTimedOut(mode, task.resolver)
                                    return dns.fallbackLookup(hostname)
                                } catch (e: ExecutionException) {
                                    dns.lookupStats.record(dns.clock() - startedAt)
                                    return dns.fallbackLookup(hostname)
                                } catch (e: CancellationException) {
                                    return dns.fallbackLookup(hostname)
                                } catch (e: InterruptedException) {
                                    // The interrupt flag is restored before throwing, and
                                    // InterruptedIOException is an IOException, so I/O error
                                    // handling upstream sees it.
                                    Thread.currentThread().interrupt()
                                    throw InterruptedIOException("DNS interrompido")
                                }
                            }
                            index++
                        }
                    }
                }
                // Reached for SYSTEM mode, localhost, and any name made only of digits and dots or
                // containing a colon.
                dns.systemDns.lookup(hostname)
            }
            23 -> {
                // Unlike branch 4, the decision is left to ExitConfirmation; the exit action is
                // the function stored in state.
                if ((target as ExitConfirmation).shouldExit()) {
                    ((state as q0.u0_2<*>).value as () -> Any?).invoke()
                } else {
                    Toast.makeText(extra as Context, "Pressione novamente para sair", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            else -> {
                // Alternates on each call: an unarmed holder is armed and 1 is passed with extra
                // to u4.c_2.E. An armed holder is disarmed before target runs, so the following
                // call arms it again.
                val armed = state as q0.u0_2<Boolean>
                if (armed.value) {
                    armed.value = false
                    (target as () -> Any?).invoke()
                } else {
                    armed.value = true
                    u4.c_2.E(extra as q0.y0_2, 1)
                }
                Unit
            }
        }
    }
}
