/*
 * Bundles many small behaviours into one function object. The constructor picks the behaviour by
 * caseIndex and fills the slots first, second and third, and invoke later combines those slots
 * with the argument p1. Each branch casts its slots to the types it needs without checking, so a
 * caller that passes values of other types gets a ClassCastException at invoke time, not at
 * construction. Depending on the case, a call returns Unit, a Boolean, a String or an object built
 * from the values it just registered.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import android.content.IntentFilter
import android.os.SystemClock
import androidx.lifecycle.c1_2
import androidx.lifecycle.w0_2
import androidx.lifecycle.x_2
import androidx.media3.exoplayer.ExoPlayer
import app.ui.auth.LoadingFlagCoroutine
import auth.ReceiverRegistration
import auth.TimeChangeReceiver
import app.cast.Route
import app.cast.StreamProxy
import app.cast.UrlUtils
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaType
import app.media.i0_2
import app.details.DetailsViewModel
import app.details.ResumeLifecycleObserver
import app.details.TimedFlag
import details.invokeIfDebounced
import app.discover.CatalogViewModel
import app.discover.SearchUiState
import app.compose.DisposableAction
import g1.s_2
import app.home.CleanupRunnable
import app.home.HomeViewModel
import home.setBooleanState
import home.setLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.livetv.EnrichedChannel
import livetv.FocusedListState
import livetv.LiveTvPlaybackEngine
import app.livetv.PlaybackAnalyticsListener
import livetv.PlaybackEventSink
import app.livetv.PlaybackSourceGroup
import livetv.cancelAll
import livetv.setFlag
import app.playback2.MemoryTrimListener
import app.playback2.PlaybackUtils
import app.playback2.PlayerListener
import q0.b1_2
import q0.d0_2
import q0.u0_2
import q0.y0_2
import q0.z0_2
import seasonpicker.setSelectedEpisode
import seasonpicker.setSelectedSeason
import app.sync.DisableFlagContinuation
import app.sync.TvViewModel
import app.sync2.UserSyncMirrorItem
import t4.v0_2
import app.thumbnail.SeekPreviewManager
import wg.d1_2
import wg.f0_2
import z2.j
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The same instance can be invoked many times. The slots never change, so branches that keep state
 * do so only through the mutable holders they were given.
 */
class DispatchLambda2 : (Any?) -> Any? {

    /**
     * Cases 0 through 28 pick their own branch. Any other value, negative ones included, falls
     * through to the final else branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The three slots have a meaning only within each case. The two general constructors fill them
     * in different orders, so the order in which a caller passes values matters.
     */
    @JvmField
    val first: Any?

    @JvmField
    val third: Any?

    @JvmField
    val second: Any?

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {

            0 -> {
                val preparation = third as PendingPreparation
                IptvRepository.dropPreparation(first as IptvRepository, second as String, preparation)
                Unit
            }

            1 -> {
                val sortedForExport = first as List<Channel>
                val seen = second as HashMap<String, Int>
                val playlist = third as IptvPlaylist
                val outputStream = p1 as OutputStream
                // use closes the writer when the block ends, and closing the writer also closes
                // the OutputStream it wraps. Every channel is written as an EXTINF line followed
                // by a line holding its URL exactly as stored.
                outputStream.bufferedWriter(Charsets.UTF_8).use { writer ->
                    writer.write("#EXTM3U\n")
                    for (channel in sortedForExport) {
                        val rawName = IptvRepository.escapeAttribute(channel.name)
                        // A NUL byte separates group and name in the key, so the same name in two
                        // groups is counted separately. Two "BBC" channels in group "News" come
                        // out as "BBC" and "BBC · 2".
                        val unique = IptvRepository.escapeAttribute(channel.group) + "\u0000" + rawName
                        // merge returns the new running count for the key. The seen map comes from
                        // the caller, so counts carry over if the same map is passed again.
                        val count = seen.merge(unique, 1) { l, i -> l + i }
                        val displayName = if ((count ?: 1) > 1) "$rawName · $count" else rawName

                        writer.write("#EXTINF:-1 tvg-id=\"\" tvg-name=\"$displayName\" tvg-logo=\"${IptvRepository.escapeAttribute(channel.logo)}\"")
                        val prefix = playlist.id.trim() + ":"
                        // IDs are written with the playlist prefix. With playlist "p1", the ID
                        // "p1:42" is kept as it is and "42" becomes "p1:42".
                        val stableId = if (channel.id.startsWith(prefix)) channel.id

                        else "${playlist.id.trim()}:${channel.id}"

                        writer.write(" group-title=\"${IptvRepository.escapeAttribute(channel.group)}\" primehub-id=\"${IptvRepository.escapeAttribute(stableId)}\",$displayName\n")
                        writer.write(channel.url)

                        writer.write("\n")
                    }
                }
                Unit
            }

            2 -> {
                val job = third as Job
                IptvRepository.cancelJob(first as IptvRepository, second as String, job)
                Unit
            }

            3 -> {
                val flow = third as f0_2
                val key = second as String
                IptvRepository.collectFlow(first as IptvRepository, key, flow)
                Unit
            }

            4 -> {
                val item = p1 as UserSyncMirrorItem
                val entityKey = item.entityKey
                // Movies need an exact entity key match. Any other media type matches every key
                // that starts with third.
                if (first as MediaType == MediaType.MOVIE) {
                    entityKey == second as String
                } else {
                    entityKey.startsWith(third as String)
                }
            }

            5 -> {
                val accepted = p1 as Boolean
                val playbackReady = first as u0_2<Boolean>
                playbackReady.value = accepted
                // Only an accepted result clears the restored baseline and resets the index
                // holder. A rejected result just sets playbackReady to false.
                if (accepted) {
                    val restoredTrackBaseline = second as u0_2<Any?>
                    restoredTrackBaseline.value = null
                    val isSeeking = third as y0_2
                    isSeeking.i(-1)
                }
                Unit
            }

            6 -> {
                // DisposableEffect
                val viewModel = second as DetailsViewModel
                val wasPlaying = third as u0_2<Boolean>
                val listener = ResumeLifecycleObserver(viewModel, wasPlaying, 0)
                val owner = first as x_2
                owner.i().e(listener)
                // The returned object is built from the same owner and the same listener instance,
                // so it refers to exactly the observer that was added here.
                DisposableAction(owner, 2, listener)
            }

            7 -> {
                val clampedIndex = p1 as Int
                setSelectedSeason(second as y0_2, clampedIndex)
                // A new season always starts at its first episode. onSeasonSelected takes a
                // 1-based number, so index 0 is sent as season 1.
                setSelectedEpisode(third as y0_2, 0)
                val viewModel = first as DetailsViewModel
                viewModel.autoPlayPending = false
                viewModel.onSeasonSelected(clampedIndex + 1, false)
                Unit
            }

            8 -> {
                val resetCenterControlInteraction = third as u0_2<Any?>
                invokeIfDebounced(first as TimedFlag, second as () -> Unit, resetCenterControlInteraction)
                Unit
            }

            9 -> {
                val focused = p1 as Boolean
                val loadingLinks = second as u0_2<Boolean>
                // The flag is set before the coroutine launches. Further calls while it is true
                // launch nothing, so only one load runs at a time.
                if (!loadingLinks.value) {
                    loadingLinks.value = true
                    val viewModel = third as StreamLinkLoader
                    val task = LoadingFlagCoroutine(viewModel, focused, loadingLinks, null)
                    (first as CoroutineScope).launch(block = task)
                }
                Unit
            }

            10 -> {
                val context = third as Context
                val lifecycle = p1 as d0_2
                val stateHolder = second as u0_2<Any?>
                val counter = first as y0_2
                val timeReceiver = TimeChangeReceiver(counter, 0, stateHolder)
                val timeFilter = IntentFilter().apply {
                    addAction("android.intent.action.TIME_SET")
                    addAction("android.intent.action.TIMEZONE_CHANGED")
                }
                // If registering the receiver throws, the exception is swallowed and registered is
                // false. That flag is handed to ReceiverRegistration together with the receiver.
                val registered = runCatching {
                    j.c(context, timeReceiver, timeFilter, 4)
                }.isSuccess
                ReceiverRegistration(registered, lifecycle, context, timeReceiver, 0)
            }

            11 -> {
                val focusState = p1 as s_2
                val focused = focusState.a()
                (first as u0_2<Boolean>).value = focused
                // Losing focus also resets the paired boolean to false and the long value to 0.
                if (!focusState.a()) {
                    setBooleanState(second as u0_2<Boolean>, false)
                    setLongState(third as z0_2, 0L)
                }
                Unit
            }

            12 -> {
                val cfg = p1 as MediaItem2
                // getValue throws NoSuchElementException when the map has no entry for cfg.id.
                // Callers must only pass items whose ID is in the map.
                val endpoint = (third as LinkedHashMap<String, String>).getValue(cfg.id)
                val text = second as String
                (first as HomeViewModel).cacheFileFor(cfg, endpoint, text).name
            }

            13 -> {
                val artworkCache = (first as HomeViewModel).artworkCache2
                val job = third as Job
                artworkCache.remove(second as String, job)
                Unit
            }

            14 -> {
                val scope = p1 as d0_2
                val application = first as SeekPreviewManager?
                val componentCallbacks2 = MemoryTrimListener(application)
                val context = second as Context
                // The callbacks are registered only when a manager exists. The same object always
                // goes to CleanupRunnable, whether or not it was registered.
                if (application != null) {
                    context.registerComponentCallbacks(componentCallbacks2)
                }
                val owner = third as AtomicReference<Any?>
                CleanupRunnable(application, scope, owner, context, componentCallbacks2)
            }

            15 -> {
                val player = first as ExoPlayer
                val hasStartedPlaying = second as u0_2<Boolean>
                val playerError = third as u0_2<Any?>
                val listener = PlayerListener(player, hasStartedPlaying, playerError)
                player.addListener(listener)
                DisposableAction(player, 8, listener)
            }

            16 -> {
                val focusState = p1 as s_2
                val focusedByDescendant = second as u0_2<Boolean>
                focusedByDescendant.value = focusState.b()
                // The callback runs only when focus has left every descendant and the flag read
                // from third is true.
                if (!focusState.b() && PlaybackUtils.readFlag2(third as u0_2<Boolean>)) {
                    (first as () -> Unit).invoke()
                }
                Unit
            }

            17 -> {
                val rawUrl = p1 as String
                val headers = (third as Route).headers
                val url = second as String
                // If the new URL is on another host, Cookie and Authorization headers are dropped,
                // with names compared ignoring case. Headers pass unchanged when there are none or
                // when both hosts match. For example, a.com to b.com with Cookie and User-Agent
                // keeps only User-Agent.
                val effectiveHeaders = if (headers.isEmpty() || UrlUtils.hostOf(rawUrl) == UrlUtils.hostOf(url)) {

                    headers
                } else {
                    LinkedHashMap<String, String>().apply {
                        for (entry in headers.entries) {
                            val key = entry.key
                            if (!key.equals("cookie", ignoreCase = true)
                                && !key.equals("authorization", ignoreCase = true)) {

                                put(entry.key, entry.value)
                            }
                        }
                    }
                }
                (first as StreamProxy).buildLink(Route(rawUrl, effectiveHeaders))
            }

            18 -> {
                val item = p1 as MediaItem
                // A non-blank query tells the view model the query changed before the selection
                // callback gets the item's type and season.
                if (!(third as u0_2<SearchUiState>).value.query.isBlank()) {
                    (first as CatalogViewModel).onQueryChanged()
                }
                (second as (MediaType, Int?) -> Unit).invoke(item.mediaType, item.season)
                Unit
            }

            19 -> {
                val catalog = p1 as MediaItem2
                (first as u0_2<String>).value = catalog.id
                (second as u0_2<String>).value = catalog.name
                (third as u0_2<Boolean>).value = true
                Unit
            }

            20 -> {
                val wasActive = (first as AtomicBoolean).get()
                val viewModel = second as TvViewModel
                // prefetchInFlight is cleared only if the captured flag was set when this ran.
                if (wasActive) {
                    viewModel.prefetchInFlight.set(false)
                }
                // Identity is checked so that a job that has already been replaced cannot clear
                // the newer prefetchJob or launch the follow-up work.
                if (viewModel.prefetchJob === third as Job) {
                    viewModel.prefetchJob = null
                    w0_2.j(viewModel).launch(block = DisableFlagContinuation(viewModel, null))
                }
                Unit
            }

            21 -> {
                val viewModel = first as TvViewModel
                val job = third as Job
                val currentFilter = second as String
                // A finished job that is no longer current can still bump the revision. This
                // happens when the view model has moved to another filter but the UI state still
                // shows this job's filter, so a new state value is emitted. For example, revision
                // 3 becomes 4.
                val isCurrentJob = viewModel.filterJob === job
                if (!isCurrentJob && viewModel.currentFilter != currentFilter) {
                    viewModel._uiState.update { prev ->
                        if (prev.reFilter == currentFilter) {
                            prev.copy(revision = prev.revision + 1L)
                        } else {
                            prev
                        }
                    }
                }
                // Only the current job resets all four filter fields. A plain copy, equal to the
                // old state, is written when the filter shown does not match.
                if (isCurrentJob) {
                    viewModel.filterJob = null
                    viewModel.filterKey = null
                    viewModel.currentFilter = null
                    viewModel.pendingGroupFilter = null
                    val prev = viewModel._uiState.value
                    viewModel._uiState.value = if (prev.reFilter == currentFilter) {
                        prev.copy(revision = prev.revision + 1L)
                    } else {
                        prev.copy()
                    }
                }
                Unit
            }

            22 -> {
                val position = p1 as Int
                // Clamping keeps the index inside the list. Position 7 on five items becomes 4,
                // and -2 becomes 0. With an empty list the range is 0..-1, and coerceIn throws.
                val clampedIndex = position.coerceIn(0, (second as List<*>).lastIndex)
                val updated = (first as FocusedListState).withFocusedIndex(clampedIndex)
                (third as u0_2<FocusedListState>).value = updated
                Unit
            }

            23 -> {
                val applyLookup = p1 as Boolean
                // Applying first clears the pending value in slot 0 and cancels every job in the
                // array, and only then runs the callback.
                if (applyLookup) {
                    (second as Array<String?>)[0] = null
                    cancelAll(third as Array<d1_2?>)
                }
                (first as (Boolean) -> Unit).invoke(applyLookup)
                Unit
            }

            24 -> {
                val focusState = p1 as s_2
                val itemFocused = focusState.a()
                (third as u0_2<Boolean>).value = itemFocused
                // A focused item runs the first callback, and an unfocused one runs the second.
                val result = if (focusState.a()) first else second
                (result as () -> Unit).invoke()
                Unit
            }

            25 -> {
                val source = (p1 as EnrichedChannel).source
                // Both substring calls give "" when the ID has no colon.
                val sourceChannelId = source.id.substringAfterLast(':', "")
                // Returning false here exits invoke directly. The channel passes if its ID suffix
                // equals second. Otherwise it passes only if the suffix is in knownIds and equals
                // third, or is not in knownIds while third is null. For "p1:42", second "7",
                // knownIds {"42"}: third "42" gives true and null gives false.
                if (sourceChannelId != second as String?) {
                    val knownIds = first as HashSet<String>
                    val normalizedOrigin = source.id.substringAfterLast(':', "")
                    if ((if (knownIds.contains(normalizedOrigin)) normalizedOrigin else null) != third as String?) {
                        return false
                    }
                }
                true
            }

            26 -> {
                val playbackWindow = v0_2()
                val engine = first as LiveTvPlaybackEngine
                val stateHolder = second as u0_2<Any?>
                val eventSink = third as PlaybackEventSink
                val listener = PlaybackAnalyticsListener(engine, stateHolder, playbackWindow, eventSink)
                (engine.player as i0_2).s(listener)
                DisposableAction(engine, 13, listener)
            }

            27 -> {
                val refreshed = p1 as PlaybackSourceGroup
                (second as u0_2<PlaybackSourceGroup>).value = refreshed
                // The list is rebuilt only when the group is complete. The extra channel goes
                // last, so it is kept only if no eligible source already has its ID.
                if (refreshed.isComplete()) {
                    val raw = refreshed.eligibleSources + listOf(first as EnrichedChannel)
                    (third as b1_2<List<EnrichedChannel>>).value = run {
                        // keep the first entry for each source id
                        val seen = HashSet<Any?>()
                        val result = ArrayList<EnrichedChannel>()
                        for (item in raw) {
                            if (seen.add(item.source.id)) {
                                result.add(item)
                            }
                        }
                        result
                    }
                }
                Unit
            }

            28 -> {
                val visible = p1 as Boolean
                (first as b1_2<Boolean>).value = visible
                // Hiding also resets both dependent flags. Showing leaves them as they are.
                if (!visible) {
                    setFlag(second as b1_2<Boolean>, false)
                    (third as b1_2<Boolean>).value = false
                }
                Unit
            }

            else -> {
                val active = p1 as Boolean
                val loadingState = first as b1_2<Boolean>
                val lastSliderValue = second as b1_2<Any?>
                // The timestamp is recorded only when the state changes from inactive to active.
                // Repeated true calls keep the first time, and becoming inactive clears the slider
                // value again.
                if (active && !loadingState.value) {
                    lastSliderValue.value = null
                    val currentMillis = SystemClock.uptimeMillis()
                    (third as z0_2).i(currentMillis)
                }
                loadingState.value = active
                if (!active) {
                    lastSliderValue.value = null
                }
                Unit
            }
        }
    }

    /**
     * The observer is stored in first, the key in second and the saved state in third. This
     * differs from the positional order of the other constructor.
     */
    constructor(observer: c1_2, savedState: Any?, key: String?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = observer
        this.third = savedState
        this.second = key
    }

    /**
     * Arguments fill first, second and third in the order they are given.
     */
    constructor(lifecycleOwner: Any?, window: Any?, onEvent: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = lifecycleOwner
        this.second = window
        this.third = onEvent
    }

    /**
     * This constructor always builds the channel-matching predicate of case 25. The nullable
     * channel ID goes to second and the stable ID to third, for comparison with each channel's ID
     * suffix.
     */
    constructor(normalizedChannelId: String?, knownIds: HashSet<String>?, normalizedStableId: String?) {
        this.caseIndex = 25
        this.second = normalizedChannelId
        this.first = knownIds
        this.third = normalizedStableId
    }

}
