/*
 * Packs thirty unrelated one-argument callbacks into one class: caseIndex picks the branch, and
 * first and second carry the two captured values, which each branch casts to the types it expects.
 * The branches record results into Ref holders, edit IPTV sort preferences, write catalogs and
 * stream results to writers, screen stream matches, draw edge fades over a scrolling list, switch
 * collection selections and restart their loads, drive layer alpha, shift and scale from state,
 * rebuild details state, register lifecycle observers and return cleanup objects, keep browse
 * retry counts, and swap players. Captured values must match the chosen case, or invoke fails with
 * ClassCastException.
 */
package com.zenvaria.tv.data.repository

import android.app.Activity
import androidx.media3.exoplayer.ExoPlayer
import browse.BrowseViewModel
import browse.CatalogPart
import browse.ItemErrorTask
import browse.JobErrorTask
import calendar.CalendarRefresher
import calendar.CalendarState
import calendar.EffectCleanup
import com.zenvaria.tv.data.api.TmdbCollectionRef
import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.CalendarTab
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaOption
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.SourceIdentityDoubt
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.ui.screens.collections.CollectionCategory
import com.zenvaria.tv.ui.screens.collections.CollectionLoadTask
import com.zenvaria.tv.ui.screens.collections.CollectionUiState
import com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt2
import com.zenvaria.tv.ui.screens.collections.CollectionsViewModel
import density.DensityScope
import details.DetailsUiState
import dispatch.MainThread
import effects.DisposeHandle
import exo.PlayerImpl
import geometry.SizeMath
import graphics.ColorValue
import graphics.Fill
import graphics.LayerScope
import kotlin.jvm.internal.Ref
import lazylist.ListScrollState
import lazylist.VisibleItem
import node.NodeDrawScope
import paint.BehindDrawScope
import runtime.EffectScope
import runtime.MutableStateValue
import runtime.StateValue
import scroll.ScrollHolder
import sizes.SizeFactory
import support.Logging
import support.OffsetFactory
import tasks.CoroutineLauncher
import tasks.JobHandle
import tasks.Schedulers
import tasks.Task
import tracking.PlaybackTracker
import video.EffectResult
import video.PlaybackListener
import video.PlayerHolder
import video.WindowFlag

/**
 * Shared one-argument callback; [caseIndex] selects the behaviour, [first] and [second] hold the captured values.
 */
class DispatchingLambda : Function1<Any?, Any?> {
    /**
     * Picks the branch in invoke: cases 0 to 28 are matched explicitly, and any other value falls
     * into the final branch that swaps players.
     */
    @JvmField
    val caseIndex: Int
    /**
     * Captured inputs; what they hold and their type depend entirely on caseIndex.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(first: Any?, caseIndex: Int, second: Any?) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
    }

    /**
     * Fixes caseIndex to 1. The parameter named called goes into second and result goes into
     * first, so case 1 sets called to true and stores the boolean into result.
     */
    constructor(called: Ref.BooleanRef, result: Ref.BooleanRef) {
        this.caseIndex = 1
        this.second = called
        this.first = result
    }

    /**
     * Side-effect branches return Unit, and the others return a computed value. The locals
     * mediaItemResult, resultObject and flag start as null, null and false, and some branches
     * return them as their default result.
     */
    override fun invoke(input: Any?): Any? {
        var mediaItemResult: MediaItem? = null
        var resultObject: Any? = null
        var flag = false
        val unit = Unit
        val second = this.second
        val first = this.first
        return when (this.caseIndex) {
            // Case 0 stores the received FetchState into the object ref, then marks the boolean
            // ref to show that a value has arrived.
            0 -> {
                val state = input as FetchState
                (first as Ref.ObjectRef<Any?>).element = state
                (second as Ref.BooleanRef).element = true
                unit
            }
            1 -> {
                val booleanValue = input as Boolean
                (second as Ref.BooleanRef).element = true
                (first as Ref.BooleanRef).element = booleanValue
                unit
            }
            // Case 2 returns updated preferences, or null when the key is not a valid channel sort
            // key or the order is unchanged. Choosing DEFAULT removes the key instead of storing
            // it, so the map holds only non-default orders. For example, setting DEFAULT on a key
            // stored as something else yields a copy without that key.
            2 -> {
                val prefs = input as IptvViewPreferences
                val key = first as String
                val order = second as SortMode
                if (IptvViewPreferenceKeys.isValidPreferenceKey(key) && IptvViewPreferenceKeys.isChannelSortKey(key)) {
                    // A missing key counts as DEFAULT, so setting DEFAULT on an absent key
                    // compares equal and yields null.
                    val current = prefs.channelSorts[key] ?: SortMode.DEFAULT
                    if (current != order) {
                        resultObject = IptvViewPreferences.copy(
                            prefs, null,
                            if (order == SortMode.DEFAULT) prefs.channelSorts - key
                            else prefs.channelSorts + Pair(key, order),
                            null, null, null, null, 61
                        )
                    }
                }
                resultObject
            }
            // Case 3 hands the string to the repository together with the captured callback.
            3 -> {
                val s = input as String
                IptvRepository.process(first as IptvRepository, s, second as Function1<Any?, Any?>)
                unit
            }
            // Case 4 saves the string into the cache's store under the captured key.
            4 -> {
                val s = input as String
                (first as StreamCatalogCache).store().save(second as String, s)
                unit
            }
            // Case 5 serializes the captured persisted catalog into the supplied writer.
            5 -> {
                val writer = input as java.io.Writer
                IptvRepository.serializer(first as IptvRepository).write(second as ResolverPersistedCatalog, writer)
                unit
            }
            // Case 6 returns true only when both maps return null for the string, whether the key
            // is absent or mapped to null.
            6 -> {
                val s = input as String
                (first as Map<*, *>)[s] == null && (second as LinkedHashMap<*, *>)[s] == null
            }
            // Case 7 computes an identity doubt only for streams that have none yet, and only when
            // the identity check fails or the stream was matched at REQUEST_ID level. Movie rules
            // apply when no episode identity was captured, and episode rules otherwise. A stream
            // that still fails the check is then passed on with REQUEST_ID; otherwise it is
            // returned as is.
            7 -> {
                var stream = input as Stream2
                val identity = first as PlaybackMediaIdentity
                if ((!io.sentry.config.a_2.H(stream, identity) || stream.matchLevel == MatchLevel.REQUEST_ID)
                    && stream.identityDoubt == null
                ) {
                    // Because the outer condition requires identityDoubt to be null, an existing
                    // doubt is never replaced.
                    val doubt: SourceIdentityDoubt?
                    if ((second as EpisodeIdentity?) == null) {
                        doubt = StreamMatchFilter.movieDoubt(stream, identity)
                    } else {
                        doubt = StreamMatchFilter.episodeDoubt(stream, identity)
                    }
                    stream = Stream2.copy(
                        stream, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, false, null, doubt, 6291455
                    )
                }
                if (!io.sentry.config.a_2.H(stream, identity)) {
                    io.sentry.config.a_2.S(stream, identity, MatchLevel.REQUEST_ID)
                } else {
                    stream
                }
            }
            // Case 8 writes the captured persisted stream result through the repository's
            // serializer.
            8 -> {
                val writer = input as java.io.Writer
                StreamRepository.serializer(first as StreamRepository).write(second as PersistedStreamResult, writer)
                unit
            }
            9 -> {
                val scope = input as NodeDrawScope
                scope.drawContent()
                // Case 9 uses a fade width of 18 dp in pixels, capped at a quarter of the canvas
                // width. Example: 18 dp at density 2 gives 36 px, and a 100 px wide canvas caps it
                // to 25 px.
                var x = scope.dpToPx(18)
                val drawScope = scope.canvasScope
                val f = SizeMath.width(drawScope.drawContext.size) / 4.0F
                if (x > f) {
                    x = f
                }
                val holder = first as ListScrollState
                // Fade the leading edge when the list is scrolled away from its start
                val fadeStart = if (holder.scrollPosition.index.intValue <= 0 && holder.firstItemOffset <= 0) 0 else 1
                val lastItem = holder.layoutInfo.visibleItems.lastOrNull() as VisibleItem?
                // Fade the trailing edge while more items lie beyond the viewport
                val fadeEnd: Int
                // With no visible items, no trailing fade is drawn.
                if (lastItem != null) {
                    // second is the full list being shown. The trailing fade appears when the last
                    // visible item is not the list's last item, or when it extends past
                    // viewportEnd. Example: last index 19, offset 900, size 120 and viewportEnd
                    // 1000 gives 1020 > 1000, so the fade is drawn.
                    val lastIndex = (second as List<*>).lastIndex
                    fadeEnd = if (lastItem.index < lastIndex ||
                        lastItem.offset + lastItem.size > holder.layoutInfo.viewportEnd
                    ) 1 else 0
                } else {
                    fadeEnd = 0
                }
                val context = drawScope.drawContext
                // The leading gradient runs from EDGE to INNER across 0..x and is drawn at the
                // origin with width x and the full height.
                if (fadeStart != 0) {
                    val startPosition = 0.0F
                    val startShade = ColorValue.EDGE
                    val startColor = ColorValue(startShade)
                    val startStop = Pair(startPosition, startColor)
                    val endPosition = 1.0F
                    val endShade = ColorValue.INNER
                    val endColor = ColorValue(endShade)
                    io.sentry.f4.n(
                        scope,
                        io.sentry.hints.j.N(arrayOf(startStop, Pair(endPosition, endColor)), 0.0F, x, 8), 0L,
                        SizeFactory.of(x, SizeMath.height(context.size)), 0.0F, null, 58
                    )
                }
                // This mirrors the leading fade: the gradient runs INNER to EDGE over
                // width-x..width, and the rectangle is offset to that same x so the gradient lines
                // up with it.
                if (fadeEnd != 0) {
                    val startPosition = 0.0F
                    val startShade = ColorValue.INNER
                    val startColor = ColorValue(startShade)
                    val startStop = Pair(startPosition, startColor)
                    val endPosition = 1.0F
                    val endShade = ColorValue.EDGE
                    val endColor = ColorValue(endShade)
                    io.sentry.f4.n(
                        scope,
                        io.sentry.hints.j.N(
                            arrayOf(startStop, Pair(endPosition, endColor)),
                            SizeMath.width(context.size) - x, SizeMath.width(context.size), 8
                        ),
                        OffsetFactory.of(SizeMath.width(context.size) - x, 0.0F),
                        SizeFactory.of(x, SizeMath.height(context.size)), 0.0F, null, 56
                    )
                }
                unit
            }
            // Case 10 does nothing while the view model is busy, when no catalog is loaded, when
            // the index is not among the category's catalog items, or when it is already selected.
            // Otherwise it drops every cached page, cursor, error and prefetch for that category,
            // cancels its running jobs, publishes the cleared state and launches a fresh load.
            10 -> {
                val index = input as Int
                val viewModel = first as CollectionsViewModel
                val category = second as CollectionCategory
                if (!viewModel.isBusy()) {
                    val uiStateFlow = viewModel.uiState
                    val value = uiStateFlow.value as CollectionUiState
                    val mediaItem = value.catalog
                    if (mediaItem != null && CollectionsScreenKt2.getCatalogItems(mediaItem, category).contains(index)) {
                        val existing = value.selectedValue(category)
                        if (existing == null || existing != index) {
                            // Each job is taken out of its map before it is cancelled, so the maps
                            // never keep a cancelled job.
                            val job1 = viewModel.loadJobs.remove(category) as Task?
                            job1?.cancel(null)
                            viewModel.loadedPages.remove(category)
                            viewModel.pageCursors.remove(category)
                            viewModel.pageErrors.remove(category)
                            val job2 = viewModel.prefetchJobs.remove(category) as Task?
                            job2?.cancel(null)
                            viewModel.prefetchedPages.remove(category)
                            viewModel.resetPaging(category)
                            viewModel.resetFocus(category)
                            viewModel.resetScroll(category)
                            // The state is read again after the reset calls rather than reusing
                            // the earlier value.
                            val value1 = uiStateFlow.value as CollectionUiState
                            val ord = category.ordinal
                            val empty = emptyList<Nothing>()
                            val newState: CollectionUiState
                            // Only ordinals 0 and 1 are handled, and any other category throws.
                            // Ordinal 0 empties the first list and stores the index in one slot;
                            // ordinal 1 empties the second list and uses a different slot.
                            if (ord != 0) {
                                if (ord != 1) {
                                    throw androidx.datastore.preferences.protobuf.j1_2()
                                }
                                newState = CollectionUiState.copy(
                                    value1, null, null, empty, false,
                                    true, false, false, false, false, 0, 0, null, null, null, index, null,
                                    null, null, null, null, 2026427
                                )
                            } else {
                                newState = CollectionUiState.copy(
                                    value1, null, empty, null, true,
                                    false, false, false, false, false, 0, 0, null, null, index, null, null,
                                    null, null, null, null, 2061789
                                )
                            }
                            // The cleared state is published before the load starts, so the new
                            // load begins from empty pages.
                            uiStateFlow.replace(null, newState)
                            // The load runs in the view model's coroutine scope with the catalog
                            // captured at selection time.
                            CoroutineLauncher.launch(
                                androidx.lifecycle.w0_2.j(viewModel), null, 0,
                                CollectionLoadTask(viewModel, mediaItem, category, null), 3
                            )
                        }
                    }
                }
                unit
            }
            11 -> {
                // Case 11 paints the two fills one after the other, so the second is drawn over
                // the first.
                val drawScope = input as BehindDrawScope
                io.sentry.f4.n(drawScope, first as Fill, 0L, 0L, 0.0F, null, 126)
                io.sentry.f4.n(drawScope, second as Fill, 0L, 0L, 0.0F, null, 126)
                unit
            }
            12 -> {
                // Case 12 wraps the refresher in an observer, adds it to the owner's lifecycle,
                // and returns a cleanup object built from the owner, the observer and the
                // refresher.
                val vm = second as CalendarRefresher
                val observer = androidx.lifecycle.l_2(1, vm)
                val owner = first as androidx.lifecycle.x_2
                owner.i().e(observer)
                EffectCleanup(owner, observer, vm, 0)
            }
            // Case 13 forwards the episode number and episode count only for TV entries on the
            // MY_LIST tab, and null otherwise. The media type and season are always passed.
            // Example: a TV entry on MY_LIST with episode 3 of 10 sends (TV, season, 3, 10); a
            // movie sends (MOVIE, season, null, null).
            13 -> {
                val entry = input as CalendarEntry
                if (entry.mediaType == MediaType.TV && (first as CalendarState).tab == CalendarTab.MY_LIST) {
                    flag = true
                }
                val mediaType = entry.mediaType
                val seasonNumber = entry.seasonNumber
                val episodeNumber = entry.episodeNumber
                val episodeNumberOrNull = if (episodeNumber == null || !flag) null else episodeNumber
                val count = entry.episodeCount
                val countOrNull: Any? = if (count != null && flag) count else resultObject
                (second as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(
                    mediaType, seasonNumber, episodeNumberOrNull, countOrNull
                )
                unit
            }
            14 -> {
                // Case 14 sets alpha to the state value and the shift to 6 dp times (1 - value).
                // Example: 0.25 gives alpha 0.25 and a shift of 4.5 dp in pixels, so the layer
                // slides into place as it fades in.
                val layer = input as LayerScope
                val state = second as StateValue<*>
                layer.setAlpha((state.value as Number).toFloat())
                val f = 1.0F - (state.value as Number).toFloat()
                layer.setShift((first as DensityScope).dpToPx(6) * f)
                unit
            }
            15 -> {
                // Case 15 takes alpha from the state and sets the translation to the current
                // scroll position.
                val layer = input as LayerScope
                layer.setAlpha(((second as StateValue<*>).value as Number).toFloat())
                layer.setTranslation((first as ScrollHolder).position.intValue.toFloat())
                unit
            }
            16 -> {
                // Case 16 treats a negative threshold as disabled and acts only once the scroll
                // position passes the threshold. It translates by the excess and shrinks the scale
                // linearly to 0.72 at 200 px of excess. Example: position 350 and threshold 250
                // give an excess of 100 and a scale of 1 - 0.5*0.28 = 0.86.
                val layer = input as LayerScope
                val state = second as MutableStateValue<*>
                if ((state.value as Number).toFloat() >= 0.0F) {
                    val scroll = first as ScrollHolder
                    if (scroll.position.intValue > (state.value as Number).toFloat()) {
                        val f = scroll.position.intValue - (state.value as Number).toFloat()
                        layer.setTranslation(f)
                        val f1 = 1.0F - (f / 200.0F).coerceIn(0.0F, 1.0F) * 0.28F
                        layer.setScaleX(f1)
                        layer.setScaleY(f1)
                    }
                }
                unit
            }
            // Case 17 ignores an out-of-range index, because getOrNull returns null and the state
            // keeps its old option.
            17 -> {
                val item = (first as List<*>).getOrNull(input as Int) as MediaOption?
                if (item != null) {
                    (second as MutableStateValue<MediaOption>).value = item
                }
                unit
            }
            // Case 18 changes only a details state whose collection id, converted to Int, equals
            // the reference id. Any other state is returned as the same instance.
            18 -> {
                val entry = input as DetailsUiState
                val mId = entry.collectionId
                val refId = (first as TmdbCollectionRef).id
                if (mId != null && mId.toInt() == refId) {
                    DetailsUiState.copy(
                        entry, null, null, null, null, false, null, null, null, null, 0, null, 0, null,
                        null, null, null, null, false, false, false, false, false, null, false, null, null, null,
                        null, false, false, false, null, null, null, 0, 0, false, false, null, false, null, null,
                        null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, 0L, null,
                        null, second as List<*>, null, null, -1, -1, 27
                    )
                } else {
                    entry
                }
            }
            // Case 19 copies the media item with the captured string when one is present. The
            // state copy receives that item, which is null when there was none, along with the
            // same string and the captured Int.
            19 -> {
                val entry = input as DetailsUiState
                val media = entry.mediaItem
                val s = first as String
                if (media != null) {
                    mediaItemResult = MediaItem.copy(
                        media, null, null, null, null, null, null, null, null, null,
                        null, null, null, 0, false, null, null, null, false, null, null, null, null, null, null,
                        0L, null, false, null, null, s, null, -1, 65279
                    )
                    resultObject = mediaItemResult
                }
                DetailsUiState.copy(
                    entry, mediaItemResult, s, null, null, false, second as Int?, null, null, null, 0, null, 0, null,
                    null, null, null, null, false, false, false, false, false, null, false, null, null, null,
                    null, false, false, false, null, null, null, 0, 0, false, false, null, false, null, null,
                    null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, 0L, null,
                    null, null, null, null, -71, -1, 31
                )
            }
            // Case 20 rebuilds the details state with the captured list and map.
            20 -> {
                val entry = input as DetailsUiState
                val map = second as Map<*, *>
                DetailsUiState.copy(
                    entry, null, null, null, null, false, null, null, null, null, 0, null, 0, null,
                    first as List<*>, map, null, null, false, false, false, false, false, null, false, null, null, null,
                    null, false, false, false, null, null, null, 0, 0, false, false, null, false, null, null,
                    null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, 0L, null,
                    null, null, null, null, -98305, -1, 31
                )
            }
            // Case 21 follows the same registration pattern as case 12, wrapping the state in the
            // observer and returning a DisposeHandle of kind 3.
            21 -> {
                val state = second as MutableStateValue<*>
                val observer = androidx.lifecycle.l_2(2, state)
                val owner = first as androidx.lifecycle.x_2
                owner.i().e(observer)
                DisposeHandle(owner, 3, observer)
            }
            // Case 22 adds the item's key to the captured set and returns the result of add: true
            // only the first time a key is seen.
            22 -> {
                val item = input as MediaItem
                val set = BrowseViewModel.PRIORITY_CATALOG_IDS
                val key = BrowseViewModel.itemKey(item)
                (first as HashSet<Any?>).add(key)
            }
            // Case 23 starts an ItemErrorTask for the captured item in the view model's scope, on
            // the main dispatcher's immediate variant.
            23 -> {
                val set = BrowseViewModel.PRIORITY_CATALOG_IDS
                val viewModel = first as BrowseViewModel
                val scope = androidx.lifecycle.w0_2.j(viewModel)
                val dispatcher = Schedulers.background
                val ctx = MainThread.dispatcher.immediate
                val item = second as MediaItem
                CoroutineLauncher.launch(scope, ctx, 0, ItemErrorTask(null, item, viewModel), 2)
                unit
            }
            // Case 24 keeps a retry budget of six attempts per key. It returns false for an empty
            // part set or an exhausted key. Otherwise it counts one more attempt for the key and
            // for each (part, key) pair, requests an update, and returns true. Example: a stored
            // count of 5 leaves 1 remaining, so the call succeeds and the count becomes 6; the
            // next call gets 0 and returns false.
            24 -> {
                val parts = input as Set<*>
                val catalogIds = BrowseViewModel.PRIORITY_CATALOG_IDS
                val viewModel = first as BrowseViewModel
                val holder = viewModel.tracker.counters
                val key = second as String
                if (!parts.isEmpty()) {
                    val counts = holder.keyAttempts as HashMap<String, Int>
                    val current = counts[key]
                    // At most six attempts per key
                    val remaining = 6 - (current ?: 0)
                    // Clamping at zero keeps counts above six reading as exhausted rather than
                    // negative.
                    if ((if (remaining < 0) 0 else remaining) > 0) {
                        val attempts = (counts[key] ?: 0) + 1
                        counts.put(key, attempts)
                        for (part in parts as Set<CatalogPart>) {
                            val pairKey = Pair(part, key)
                            val partCounts = holder.partAttempts as HashMap<Pair<CatalogPart, String>, Int>
                            val prev = partCounts[pairKey]
                            val partAttempts = (prev ?: 0) + 1
                            partCounts.put(pairKey, partAttempts)
                        }
                        parts.size
                        val logLevel = Logging.level
                        viewModel.requestUpdate()
                        flag = true
                    }
                }
                flag
            }
            // Case 25 returns true when the catalog's category is missing or empty, when every
            // item is a placeholder, or when a priority catalog has fewer than 10 real items.
            // Otherwise it returns false. Example: a priority catalog with 4 real items returns
            // true, while a non-priority catalog with 1 real item returns false.
            25 -> {
                val cfg = input as MediaItem2
                val set = BrowseViewModel.PRIORITY_CATALOG_IDS
                val key = cfg.id
                val category = (first as LinkedHashMap<*, *>)[key] as Category?
                if (category != null && !category.items.isEmpty()) {
                    val iterable = category.items as Iterable<*>
                    if (iterable !is Collection<*> || !iterable.isEmpty()) {
                        val iterator = iterable.iterator()
                        // The loop returns true once every item has turned out to be a
                        // placeholder, and it stops at the first real item.
                        do {
                            if (!iterator.hasNext()) {
                                return true
                            }
                        } while ((iterator.next() as MediaItem).isPlaceholder)
                        val catalogId = cfg.id
                        if (BrowseViewModel.PRIORITY_CATALOG_IDS.contains(catalogId)) {
                            val iterable1 = category.items as Iterable<*>
                            var i: Int
                            // This counts the non-placeholder items for the 10-item threshold.
                            if (iterable1 is Collection<*> && iterable1.isEmpty()) {
                                i = 0
                            } else {
                                i = 0
                                for (item in iterable1 as Iterable<MediaItem>) {
                                    if (!item.isPlaceholder) {
                                        i++
                                    }
                                }
                            }
                            if (i < 10) {
                                return true
                            }
                        }
                        return flag
                    }
                }
                // This is reached when the category is absent or has no items.
                flag = true
                flag
            }
            // Case 26 starts a JobErrorTask for the captured job in the view model's scope, with
            // the default context.
            26 -> {
                val set = BrowseViewModel.PRIORITY_CATALOG_IDS
                val viewModel = first as BrowseViewModel
                val scope = androidx.lifecycle.w0_2.j(viewModel)
                val job = second as JobHandle
                CoroutineLauncher.launch(scope, null, 0, JobErrorTask(viewModel, job, null), 3)
                unit
            }
            // Case 27 only builds a DisposeHandle of kind 7 around the flag array and the
            // activity; nothing is applied here.
            27 -> {
                val players = first as Array<WindowFlag>
                val activity = second as Activity
                DisposeHandle(players, 7, activity)
            }
            // Case 28 builds the listener for every call but adds it to the player only when a
            // tracker is present. The returned cleanup holds the tracker, effect, player and
            // listener.
            28 -> {
                val effect = input as EffectScope
                val player = second as ExoPlayer
                val holder = first as PlaybackTracker?
                val listener = PlaybackListener(holder, player)
                if (holder != null) {
                    (player as PlayerImpl).listeners.add(listener)
                }
                EffectCleanup(holder, effect, player, listener)
            }
            else -> {
                // The default branch puts the captured player into the holder. A different
                // previous player is stopped and then released, each step in its own try so that a
                // failing stop still lets release run; errors go to the shared handler. Setting
                // the same instance again touches nothing. It returns EffectResult(2).
                val holder = first as PlayerHolder
                val player = second as ExoPlayer
                val previous = holder.player
                holder.player = player
                // Shut down the player that was replaced
                val old = (if (previous != null && previous !== player) previous else resultObject) as ExoPlayer?
                if (old != null) {
                    try {
                        (old as PlayerImpl).stop()
                    } catch (e: Throwable) {
                        androidx.leanback.transition.c_2.l(e)
                    }
                    try {
                        (old as PlayerImpl).release()
                    } catch (e: Throwable) {
                        androidx.leanback.transition.c_2.l(e)
                    }
                }
                EffectResult(2)
            }
        }
    }
}
