/*
 * One Function2 serves many unrelated callbacks. The kind, fixed at construction, picks a branch
 * of invoke, and target is the object that branch captured, cast to its type on each call.
 * Arguments arrive untyped and are cast per branch, so a mismatched kind, target or argument fails
 * with ClassCastException only when invoked. Branches that touch a view model, map, manager or
 * session change that shared target.
 */
package com.zenvaria.tv.data.repository

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Display
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.viewModelScope
import app.dns.ClockReading
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.CollectionInfo
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.ui.screens.collections.AwardItem
import com.zenvaria.tv.ui.screens.collections.AwardItemCard
import com.zenvaria.tv.ui.screens.collections.CatalogHeader
import app.core.AppLogger
import core.DisplayModeSwitcher
import app.core.Redactor
import app.details.DetailsViewModel
import diagnostics.DiagnosticsRegistry
import app.diagnostics.ErrorSanitizer
import diagnostics.StallReporter
import app.home.HomeViewModel
import home.PrefetchDetailsTask
import home.itemKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livetv.EnrichedChannel
import livetv.LiveTvCell
import livetv.LiveTvGuide
import livetv.LiveTvRow
import livetv.LiveTvRowView
import app.livetv.SwitchLambda
import overlay.ClockOverlay
import panel.PanelState
import app.playback2.PlaybackUtils
import player.SpeedPanelState
import slot.SlotEntry
import app.startup.DelayedCallJob
import state.IndexedStateMap
import text.RedactionContext
import thumbnail.FrameKind
import app.thumbnail.SeekPreviewManager
import java.util.ArrayList
import java.util.LinkedHashMap

internal class DispatchingFunction2(val kind: Int, val target: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * The middle Int is discarded: DispatchingFunction2(t, 0, 5) equals DispatchingFunction2(5,
     * t).
     */
    constructor(target: Any?, ignored: Int, kind: Int) : this(kind, target)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            p1 as String
            // The String key is unused. Each title is looked up by its (season, episode) pair,
            // falling back to its own title, and watched is reset to false.
            val entry = p2 as CacheEntry<List<Episode>>
            entry.withData(entry.data.map { episode ->
                val localizedTitle = (this.target as Map<*, *>)[episode.season to episode.episode] as String? ?: episode.title
                episode.copy(title = localizedTitle, watched = false)
            })
        }
        1 -> {
            val label = p1 as String
            val lastError = p2 as Exception
            val addon = this.target as Addon
            // airDate gets its own event name, and any other label gives episode_<label>_failed.
            // Only the exception class name is logged, not its message.
            if (label == "airDate") {
                AppLogger.log("Sources", RepositoryHelpers.joinFourStrings("episode_airdate_fallback_failed addon=", addon.id, " error=", lastError.javaClass.simpleName), "warning")
            } else {
                AppLogger.log("Sources", "episode_${label}_failed addon=${addon.id} error=${lastError.javaClass.simpleName}", "warning")
            }
            Unit
        }
        2 -> {
            val selectedAddon = p1 as Addon
            val error = p2 as Exception
            (this.target as StreamRepository).recordAddonFailure()
            Redactor.redact(error.message)
            AppLogger.captureException(error, mapOf("error_area" to "StreamRepository", "source_phase" to "movie_addon_parallel", "addon_id" to selectedAddon.id))
            Unit
        }
        3 -> {
            val composer = p1 as Composer
            p2 as Int
            // This is a Compose content lambda: the changed-flags Int is ignored and the captured
            // target is rendered. Branches 4, 6, 14 and 17 work the same way.
            CatalogHeader(this.target as CollectionInfo, composer, updateChangedFlags(1))
            Unit
        }
        4 -> {
            val composer = p1 as Composer
            p2 as Int
            AwardItemCard(this.target as AwardItem, composer, updateChangedFlags(1))
            Unit
        }
        5 -> (this.target as DetailsViewModel).mediaRepository.getSeasonEpisodes(p1 as Int, p2 as Int)
        6 -> {
            val composer = p1 as Composer
            p2 as Int
            ClockOverlay(this.target as ClockReading, composer, updateChangedFlags(1))
            Unit
        }
        7 -> {
            val index = p1 as Int
            val item = p2 as MediaItem
            // Placeholder keys carry the category id: category c1, item 42 and index 3 give
            // placeholder_c1_42_3. Other items use itemKey plus the index, so repeats of one item
            // in a row stay distinct.
            if (item.isPlaceholder) "placeholder_${(this.target as Category).id}_${item.id}_$index" else RepositoryHelpers.concatWithValue(itemKey(item), index, "_")
        }
        8 -> {
            val categoryId = p1 as String
            val rowIndex = p2 as Int
            val viewModel = this.target as HomeViewModel
            // Negative indices skip both the focus update and prefetching.
            if (rowIndex >= 0) {
                val focusJob = viewModel.pendingFocusJob
                if (focusJob != null && focusJob.isActive) {
                    viewModel.interruptFocusJob(categoryId)
                }
                viewModel.updateFocusedPosition(rowIndex, categoryId)
                val category = viewModel.uiState.value.categories.firstOrNull { it.id == categoryId }
                if (category != null && !category.id.startsWith("collection_row_") && category.items.isNotEmpty()) {
                    // Items around the focused position, two behind and a few ahead
                    val start = (rowIndex - 2).coerceAtLeast(0)
                    // With rowIndex 1, prefetchAhead 4 and ten items, the range is 0..5. With
                    // rowIndex 12 and ten items, start is 10 and end is 9, so the check below
                    // skips it.
                    val end = minOf(rowIndex + viewModel.prefetchAhead, category.items.lastIndex)
                    if (start <= end) {
                        val nearbyItems = (start..end).mapNotNull { category.items.getOrNull(it) }
                        // Items with cached details or an in-flight fetch under the same
                        // id-and-type key are dropped, so repeated focus moves do not refetch
                        // them.
                        val pending = nearbyItems.filter { item ->
                            HomeViewModel.isPrefetchable(item) && !HomeViewModel.isAlreadyLoaded(item) &&
                                RepositoryHelpers.concatWithType(item.id, item.type, "_").let { key ->
                                    !viewModel.hasCachedDetails(key) && !viewModel.inFlightTracker.isInFlight(key)
                                }
                        }
                        if (pending.isNotEmpty()) {
                            // One IO task fetches the whole pending batch, and nothing launches
                            // when every nearby item is covered.
                            viewModel.viewModelScope.launch(viewModel.ioDispatcher, block = PrefetchDetailsTask(pending, viewModel, null))
                        }
                    }
                }
            }
            Unit
        }
        9 -> {
            val action = p1 as String
            val requestCode = p2 as Int
            val context = this.target as Context
            // The explicit package keeps the broadcast inside this app, and the request code keeps
            // intents with the same action distinct.
            PendingIntent.getBroadcast(context, requestCode, Intent(action).apply {
                `package` = context.packageName
                putExtra("com.primehub.tv.pip.TOKEN", PlaybackUtils.pipToken)
            }, 201326592)
        }
        10 -> {
            val refreshRate = p1 as Float
            val seamlessOnly = p2 as Boolean
            val activity = this.target as Activity?
            if (activity != null) {
                // NaN, infinities and rates outside 10 to 120 inclusive leave the window
                // unchanged.
                if (refreshRate.isFinite() && 10.0f <= refreshRate && refreshRate <= 120.0f) {
                    try {
                        val window: Window? = activity.window
                        if (window != null) {
                            val display: Display? = window.decorView.display
                            if (display != null) {
                                val currentMode = display.mode
                                val candidates = ArrayList<Display.Mode>()
                                for (candidate in display.supportedModes) {
                                    // Only modes at the current physical resolution qualify, so
                                    // just the refresh rate changes.
                                    if (candidate.physicalWidth == currentMode.physicalWidth && candidate.physicalHeight == currentMode.physicalHeight) {
                                        if (seamlessOnly && candidate.modeId != currentMode.modeId) {
                                            // Other modes only qualify when listed as an alternative refresh rate of the current one
                                            if (Build.VERSION.SDK_INT < 31 || currentMode.alternativeRefreshRates.none { rate ->
                                                    Math.abs(candidate.refreshRate - rate) <= Math.max(0.08f, rate * 0.003f)
                                                }) {
                                                continue
                                            }
                                        }
                                        candidates.add(candidate)
                                    }
                                }
                                // A single candidate is the current mode, so there is nothing to
                                // switch to.
                                if (candidates.size > 1) {
                                    val bestMode = DisplayModeSwitcher.pickBestMode(currentMode, candidates, refreshRate)
                                    if (bestMode.modeId != currentMode.modeId) {
                                        val originalModeIds = DisplayModeSwitcher.originalModeIds
                                        // The pre-switch mode id is saved once per activity, and
                                        // later switches keep the first value.
                                        if (!originalModeIds.containsKey(activity)) {
                                            originalModeIds.put(activity, window.attributes.preferredDisplayModeId)
                                        }
                                        val attributes: WindowManager.LayoutParams = window.attributes
                                        attributes.preferredDisplayModeId = bestMode.modeId
                                        // Reassigning attributes is what makes the window apply
                                        // the new mode.
                                        window.attributes = attributes
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            Unit
        }
        11 -> {
            val manager = this.target as SeekPreviewManager
            val timestampUs = p1 as Long
            val frame = p2 as ByteArray?
            if (frame != null && !manager.released) {
                manager.frameCache.put(timestampUs, frame, FrameKind.KEYFRAME)
            }
            // Each bucket spans 10 ms of microseconds, with negatives clamped to 0: 1_234_567
            // gives bucket 123.
            val bucket = ((if (timestampUs >= 0L) timestampUs else 0L) / 10000L).toInt()
            manager.pendingBuckets.remove(bucket)
            if (manager.requestedBuckets.remove(bucket)) {
                val positionMs = timestampUs / 1000
            }
            Unit
        }
        12 -> {
            val delayMs = p1 as Long
            val block = p2 as () -> Unit
            (this.target as ZenvariaApplication).appScope.launch(Dispatchers.IO, block = DelayedCallJob(delayMs, block, null))
            Unit
        }
        13 -> {
            val channel = p1 as EnrichedChannel
            p2 as EpgProgram?
            (this.target as (EnrichedChannel) -> Unit)(channel)
            Unit
        }
        14 -> {
            val composer = p1 as Composer
            p2 as Int
            LiveTvGuide(this.target as PanelState, composer, updateChangedFlags(1))
            Unit
        }
        15 -> {
            val categoryId = p1 as String
            val channelId = p2 as String
            (this.target as LinkedHashMap<String, String>).put(categoryId, channelId)
            Unit
        }
        16 -> {
            p1 as String
            val physicalId = p2 as String
            (this.target as State<(String) -> Unit>).value(physicalId)
            Unit
        }
        17 -> {
            val composer = p1 as Composer
            p2 as Int
            LiveTvRowView(this.target as LiveTvRow, composer, updateChangedFlags(1))
            Unit
        }
        18 -> {
            val index = p1 as Int
            p2 as LiveTvCell?
            (this.target as ArrayList<*>)[index]
        }
        19 -> {
            val trimFirst = p1 as Boolean
            val value = p2 as String
            val context = this.target as RedactionContext
            // Trimming and full sanitizing happen only with trimFirst. Otherwise only addon
            // reference matches are replaced, through SwitchLambda(10, context), and the value is
            // not trimmed.
            if (trimFirst) ErrorSanitizer.sanitizeWith(value.trim(), context) else ErrorSanitizer.addonReferencePattern.replace(value, SwitchLambda(10, context))
        }
        20 -> {
            val reporter = this.target as StallReporter
            val stallStartedAt = p1 as Long
            val stalledMs = p2 as Long
            val monitor = reporter.monitor
            val session = DiagnosticsRegistry.activeSession
            if (session != null) {
                var recorded = false
                synchronized(session.lock) {
                    // Stalls that began at or before the last clear are not recorded.
                    if (stallStartedAt > session.lastClearedAt) {
                        // A new start resets the wall-clock start and drops the trace, while
                        // repeats of one stall only refresh its duration. With clock 50_000 and
                        // stalledMs 700, the start is 49_300.
                        if (session.currentStallAt != stallStartedAt) {
                            session.currentStallAt = stallStartedAt
                            session.stallWallClockStart = session.clock() - stalledMs
                            session.stallTrace = null
                        }
                        session.stallDurationMs = stalledMs
                        // Counts every accepted report, repeats included.
                        session.stallCount += 1L
                        recorded = true
                    }
                }
                if (recorded && session.publishOnStall) {
                    session.publish()
                }
            }
            // Logged even when no session is active or the report was ignored.
            monitor.events.record("app", "main_thread_stall", "warning", mapOf("stalled_ms" to stalledMs))
            Unit
        }
        21 -> {
            (this.target as (String, String) -> Any?)(p1 as String, p2 as String)
            Unit
        }
        22 -> {
            val input = p1 as CharSequence
            val from = p2 as Int
            val delimiters = this.target as CharArray
            // The search is case-sensitive and starts at the given index: "a,b" with ',' from 0
            // gives 1 to 1, and no match gives null.
            val matchedIndex = input.indexOfAny(delimiters, from, false)
            if (matchedIndex >= 0) matchedIndex to 1 else null
        }
        23 -> {
            val speed = p1 as Float
            p2 as Float
            (this.target as SpeedPanelState).speedState.update(speed)
            Unit
        }
        else -> {
            val index = p1 as Int
            val entry = p2 as SlotEntry?
            (this.target as IndexedStateMap).put(index, entry)
            Unit
        }
    }
}
