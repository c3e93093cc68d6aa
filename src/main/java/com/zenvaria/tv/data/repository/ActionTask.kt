/*
 * Bundles many small deferred actions into one callable object. invoke switches on kind, casts the
 * captured owner and arg to the types that branch expects, and then changes state, launches work
 * or returns a computed value. Callers must pair each kind with matching owner and arg types,
 * because a mismatch only shows up as a ClassCastException when the action runs. Most branches
 * return Unit, but some return Boolean, Float or lists, so the same object also serves as a lazily
 * computed value. The heaviest branches merge duplicate home collections with a union-find pass
 * and publish continue-watching entries to a TV preview channel and the Watch Next row, syncing by
 * fingerprint through the publisher.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.WatchNextProgram
import com.zenvaria.tv.data.model.CatalogConfig
import com.zenvaria.tv.data.model.CollectionSourceType
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.ui.screens.collections.CollectionCategory
import com.zenvaria.tv.ui.screens.collections.CollectionsViewModel
import details.DetailsUiState
import app.details.DetailsViewModel
import home.CollectionGroupRow
import home.HomeFocusState
import home.HomePrefetch
import app.home.HomeViewModel
import home.TitleKeys
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import paging.IndexStates
import picker.PickerOption
import playback.PlaybackSession
import player.PlaybackSpeeds
import player.PlayerController
import app.profile.ProfilesUiState
import profiles.ProfilesViewModel
import search.SearchCarousel
import app.discover.SearchUiState
import search.SearchViewModel
import shared.ProfileIds
import storage.CatalogCacheKeys
import storage.ImportProgress
import storage.ImportState
import storage.ImportStateHolder
import uistate.IntStates

/**
 * Deferred action selected by [kind], working on the captured [owner] and [arg].
 */
@Suppress("UNCHECKED_CAST")
class ActionTask(
    val owner: Any?,
    val kind: Int,
    val arg: Any?
) : () -> Any? {

    /**
     * Builds one row per visible group anchor from the home collections in arg, first collapsing
     * near-duplicate groupable collections so each row lists distinct members. Duplicates are
     * looked for only among collections with the same group name. In each cluster the featured
     * member survives, or else the earliest one. Rows follow the order of anchors in the input,
     * and an anchor whose group has no surviving member yields no row.
     */
    private fun buildCollectionGroups(): List<CollectionGroupRow> {
        val viewModel = owner as HomeViewModel
        val collections = arg as List<MediaItem2>
        // Only groupable, visible collections take part in deduplication; anchors are looked up
        // later from the full list.
        var grouped: List<MediaItem2> = collections.filter {
            viewModel.isGroupable(it) && CollectionVisibility.isVisible(it)
        }
        // With zero or one candidate there is nothing to merge, so grouped stays as filtered.
        if (grouped.size > 1) {
            val groupNames = grouped.map { it.group?.name ?: "" }
            // Each source key is prefixed with the collection's group name, so identical sources
            // in different groups never count as shared. The LinkedHashSet drops a source repeated
            // within one collection, so it cannot reach the two-shared-keys threshold on its own.
            val sourceKeys = grouped.map { collection ->
                val groupName = collection.group?.name ?: ""
                val keys = LinkedHashSet<String>()
                for (source in collection.sources) {
                    // Each source type maps to a key built from its identifying fields. A source
                    // missing that field, or with a blank id where blankness is checked, yields
                    // null and is skipped. For example, a PROVIDER source with region US and
                    // providerId 8 becomes provider:US:8.
                    val key = when (source.type) {
                        CollectionSourceType.ADDON ->
                            source.addonId?.takeUnless { it.isBlank() }?.let { "addon:$it" }
                        CollectionSourceType.MDBLIST ->
                            source.mdblistId?.takeUnless { it.isBlank() }?.let { "mdblist:$it" }
                        CollectionSourceType.GENRE ->
                            source.genreId?.let { "genre:${source.mediaType ?: ""}:$it" }
                        CollectionSourceType.KEYWORD ->
                            source.keywordId?.let { "keyword:${source.mediaType ?: ""}:$it" }
                        CollectionSourceType.COLLECTION ->
                            source.collectionId?.let { "collection:$it" }
                        CollectionSourceType.PERSON ->
                            source.personId?.let { "person:$it" }
                        CollectionSourceType.PROVIDER ->
                            source.providerId?.let { "provider:${source.region ?: ""}:$it" }
                        CollectionSourceType.COMPANY ->
                            source.companyId?.let { "company:$it" }
                        // DISCOVER prefers discoverId. Without one, a non-blank country code forms
                        // the key together with media type and language, uppercased with
                        // Locale.ROOT so that us and US give the same key.
                        CollectionSourceType.DISCOVER ->
                            source.discoverId?.let { "discover:$it" }
                                ?: source.countryCode?.takeUnless { it.isBlank() }?.let { country ->
                                    "discover-country:${source.mediaType ?: ""}:" +
                                        "${country.uppercase(Locale.ROOT)}:${source.language ?: ""}"
                                }
                        // Curated ids are joined in their stored order, so the same ids in a
                        // different order produce a different key.
                        CollectionSourceType.CURATED ->
                            source.curatedIds?.takeUnless { it.isEmpty() }?.let { "curated:" + it.joinToString(",") }
                        CollectionSourceType.AWARD ->
                            source.awardId?.takeUnless { it.isBlank() }?.let { "award:$it:${source.mediaType ?: ""}" }
                        CollectionSourceType.NETWORK ->
                            source.networkId?.let { "network:$it" }
                    }
                    if (key != null) {
                        keys.add("$groupName|$key")
                    }
                }
                keys
            }
            // Title keys are trimmed, NFD-decomposed and lowercased with Locale.US. Whatever
            // TitleKeys.accents and TitleKeys.symbols match is removed, so titles differing only
            // in those characters compare equal.
            val titleKeys = grouped.map { collection ->
                val decomposed = Normalizer.normalize(collection.title.trim(), Normalizer.Form.NFD)
                val withoutAccents = TitleKeys.accents.replace(decomposed, "")
                TitleKeys.symbols.replace(withoutAccents.lowercase(Locale.US), "")
            }
            val size = groupNames.size
            // All three lists are mapped from grouped; this check guards the index alignment the
            // pair loop below relies on.
            require(sourceKeys.size == size && titleKeys.size == size) {
                "as três listas descrevem os mesmos cards"
            }
            // Union-find parent array: every index starts as its own root.
            val parent = IntArray(size) { it }

            // Union-find root lookup with path compression
            fun find(index: Int): Int {
                // The first loop walks up to the root; the second repoints every node on the path
                // directly at that root, so later lookups stay short.
                var root = index
                while (parent[root] != root) {
                    root = parent[root]
                }
                var node = index
                while (parent[node] != node) {
                    val next = parent[node]
                    parent[node] = root
                    node = next
                }
                return root
            }

            // Indices are bucketed by group name, with collections lacking a group sharing the
            // blank name. Only collections in the same bucket are compared pairwise, and
            // LinkedHashMap keeps first-seen order.
            val indicesByGroup = LinkedHashMap<String, MutableList<Int>>()
            groupNames.forEachIndexed { index, name ->
                indicesByGroup.getOrPut(name) { ArrayList() }.add(index)
            }
            for ((name, indices) in indicesByGroup) {
                if (indices.size < 2) continue
                // A DECADE group merges on a single shared source key; every other group needs
                // two.
                val isDecade = name == "DECADE"
                for (i in indices.indices) {
                    val first = indices[i]
                    for (j in i + 1 until indices.size) {
                        val second = indices[j]
                        // A blank title key never counts as a match, so titles that reduce to
                        // nothing after stripping are not merged by title.
                        val sameTitle = !titleKeys[first].isBlank() && titleKeys[first] == titleKeys[second]
                        val firstKeys = sourceKeys[first]
                        val secondKeys = sourceKeys[second]
                        // Counts how many of the first collection's keys also appear in the
                        // second; if either set is empty the count is zero.
                        val sharedKeys = if (firstKeys.isNotEmpty() && secondKeys.isNotEmpty()) {
                            firstKeys.count { it in secondKeys }
                        } else {
                            0
                        }
                        // Example: two cards with equal non-blank title keys always merge; two
                        // cards sharing exactly one source key merge only when the group name is
                        // DECADE; sharing two keys merges in any group.
                        if (sameTitle || sharedKeys >= 2 || isDecade && sharedKeys >= 1) {
                            val rootFirst = find(first)
                            val rootSecond = find(second)
                            if (rootFirst != rootSecond) {
                                // Hanging the larger root under the smaller keeps every cluster's
                                // root at its lowest index, that is, its earliest member in
                                // grouped.
                                parent[maxOf(rootFirst, rootSecond)] = minOf(rootFirst, rootSecond)
                            }
                        }
                    }
                }
            }
            // Roots are resolved only after all unions, so each index maps to its cluster's final
            // representative.
            val roots = IntArray(size) { find(it) }
            val membersByRoot = LinkedHashMap<Int, MutableList<MediaItem2>>()
            grouped.forEachIndexed { index, collection ->
                membersByRoot.getOrPut(roots[index]) { ArrayList() }.add(collection)
            }
            // Clusters come out in order of their first member. A collection that is not chosen
            // here disappears from every row.
            grouped = membersByRoot.values.map { members ->
                members.firstOrNull { it.isFeatured } ?: members.first()
            }
        }
        val rows = ArrayList<CollectionGroupRow>()
        // Iterates the full list rather than grouped, so an anchor that is not itself groupable
        // can still produce a row.
        for (collection in collections) {
            var row: CollectionGroupRow? = null
            if (viewModel.isGroupAnchor(collection) && CollectionVisibility.isVisible(collection)) {
                val group = collection.group
                if (group != null) {
                    // Members are matched by equality of the group value, gathering every
                    // surviving collection in the anchor's group.
                    val members = grouped.filter { it.group == group }
                    if (members.isNotEmpty()) {
                        row = CollectionGroupRow(viewModel.groupTitle(group), collection.title, members)
                    }
                }
            }
            if (row != null) {
                rows.add(row)
            }
        }
        return rows
    }

    /**
     * Dispatches on kind; any kind not listed falls through to the carousel-advance branch in
     * else.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 calls the captured predicate and, when it returns false, sets the flag in
                // arg. The flag is never cleared here, so it records that at least one call was
                // refused.
                val canPlay = (owner as () -> Any?)() as Boolean
                if (!canPlay) {
                    (arg as Ref.BooleanRef).element = true
                }
                canPlay
            }
            1 -> {
                // Kind 1 returns true only when the gate has no requests in flight and the
                // captured job is absent or already completed.
                val isEdge = if ((owner as RefreshGate).inFlight.get() == 0) {
                    val job = arg as Job?
                    job == null || job.isCompleted
                } else {
                    false
                }
                isEdge
            }
            2 -> {
                // Kind 2 mirrors continue-watching entries into preview programs on the app's
                // channel and into Watch Next programs. Entries are deduplicated by their Watch
                // Next key, keeping the first occurrence, and capped at 12.
                val publisher = owner as WatchNextPublisher
                val entries = (arg as List<ContinueWatchingEntry>)
                    .distinctBy { WatchNextPublisher.watchNextKey(it) }
                    .take(12)
                // One timestamp is shared by engagement-time resolution and both sync calls, so
                // both passes agree on the current time.
                val now = System.currentTimeMillis()
                val engagementTimes = publisher.loadTimestamps("watchnext")
                // Dismissed timestamps come from shared preferences; when nothing is stored,
                // parseTimestamps receives null.
                val dismissed = ProgramHashing.parseTimestamps(
                    publisher.prefs.getString("dismissed_watchnext", null)
                )
                val channelId = publisher.ensureChannel(
                    "arvio_continue_watching_channel",
                    "Continuar assistindo",
                    "Continue assistindo no Example TV",
                    "channel_logo_version"
                )
                // If the channel cannot be obtained, preview programs are skipped, but Watch Next
                // is still synced below.
                if (channelId != null) {
                    val previewPrograms = entries.mapIndexed { index, entry ->
                        val key = WatchNextPublisher.previewKey(entry)
                        val engagementTime = publisher.resolveEngagementTime(engagementTimes, dismissed, now, entry)
                        val title = entry.title.ifBlank { "Continuar assistindo" }
                        val description = WatchNextFormatting.describe(entry)
                        val (posterUri, posterAspectRatio) = WatchNextPublisher.posterFor(entry)
                        val (position, duration) = WatchNextFormatting.resolvePlayback(
                            entry.progress, entry.positionMs, entry.durationMs
                        )
                        val intentUri = publisher.launchIntent(WatchNextPublisher.playbackTarget(entry))
                            .toUri(Intent.URI_INTENT_SCHEME)
                        // Weight falls with list position: with 5 entries the first gets 5 and the
                        // last 1. coerceAtLeast keeps it at 1 or more.
                        val weight = (entries.size - index).coerceAtLeast(1)
                        // 3 is a TV episode, 0 a movie
                        val programType = if (entry.mediaType == MediaType.TV) 3 else 0
                        // The fingerprint covers the fields written to the program and is stored
                        // in provider flag 1, giving the sync a value to compare against existing
                        // rows.
                        val fingerprint = ProgramHashing.previewFingerprint(
                            channelId, programType, title, description, posterUri, posterAspectRatio, intentUri,
                            weight, position, duration, entry.season, entry.episode, entry.episodeTitle
                        )
                        val builder = PreviewProgram.Builder()
                        builder.setChannelId(channelId)
                        builder.setType(if (entry.mediaType == MediaType.TV) 3 else 0)
                        builder.setTitle(title)
                        builder.setDescription(description)
                        builder.setInternalProviderId(WatchNextPublisher.previewKey(entry))
                        builder.setPosterArtUri(posterUri?.let { Uri.parse(it) })
                        builder.setPosterArtAspectRatio(posterAspectRatio)
                        builder.setIntentUri(Uri.parse(intentUri))
                        builder.setWeight(weight)
                        builder.setInternalProviderFlag1(fingerprint)
                        // Duration and position are written only when positive, and are clamped to
                        // Int.MAX_VALUE because the builder takes Int milliseconds.
                        if (duration > 0L) {
                            builder.setDurationMillis(duration.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
                        }
                        if (position > 0L) {
                            builder.setLastPlaybackPositionMillis(position.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
                        }
                        val season = entry.season
                        // Season and episode numbers are set only for TV entries that have both.
                        // An episode title is added only when it is non-empty after trimming.
                        if (season != null) {
                            val episode = entry.episode
                            if (episode != null && entry.mediaType == MediaType.TV) {
                                val episodeTitle = entry.episodeTitle?.trim()?.takeIf { it.isNotEmpty() }
                                builder.setSeasonNumber(season.toString(), season)
                                builder.setEpisodeNumber(episode.toString(), episode)
                                if (episodeTitle != null) {
                                    builder.setEpisodeTitle(episodeTitle)
                                }
                            }
                        }
                        // Values are sanitized after building, so the sync receives the cleaned
                        // map.
                        val values = builder.build().toContentValues()
                        WatchNextFormatting.sanitize(values)
                        key to PendingProgram(values, fingerprint, engagementTime)
                    }
                    // Snapshots carry the key, fingerprint and engagement time used for
                    // comparison, while valuesByKey supplies the full row for inserts and updates.
                    val snapshots = previewPrograms.map { (key, program) ->
                        ProgramSnapshot(program.fingerprint, program.engagementTime, key)
                    }
                    val existing = publisher.queryPreviewPrograms(channelId)
                    val valuesByKey = previewPrograms.associate { (key, program) -> key to program.values }
                    // The insert and update actions receive the same publisher but a different
                    // second argument from the Watch Next pass below.
                    publisher.syncPrograms(
                        "continue_channel",
                        snapshots,
                        existing,
                        valuesByKey,
                        ProgramInsertAction(publisher, 1),
                        ProgramUpdateAction(publisher, 1),
                        publisher::deletePreviewProgram,
                        now
                    )
                }
                // Watch Next rows are built from the same entries but keyed by watchNextKey. Their
                // fingerprint also includes watch-next type and engagement time, so a change in
                // either produces a different fingerprint.
                val watchNextPrograms = entries.map { entry ->
                    val key = WatchNextPublisher.watchNextKey(entry)
                    val engagementTime = publisher.resolveEngagementTime(engagementTimes, dismissed, now, entry)
                    val title = entry.title.ifBlank { "Continuar assistindo" }
                    val description = WatchNextFormatting.describe(entry)
                    val (posterUri, posterAspectRatio) = WatchNextPublisher.posterFor(entry)
                    val (position, duration) = WatchNextFormatting.resolvePlayback(
                        entry.progress, entry.positionMs, entry.durationMs
                    )
                    val intentUri = publisher.launchIntent(WatchNextPublisher.playbackTarget(entry))
                        .toUri(Intent.URI_INTENT_SCHEME)
                    // 1 marks an upcoming episode, 0 a program to continue
                    val watchNextType = if (entry.isNextEpisode && position == 0L) 1 else 0
                    val programType = if (entry.mediaType == MediaType.TV) 3 else 0
                    val fingerprint = ProgramHashing.watchNextFingerprint(
                        programType, title, description, posterUri, posterAspectRatio, intentUri, watchNextType,
                        engagementTime, position, duration, entry.season, entry.episode, entry.episodeTitle
                    )
                    val builder = WatchNextProgram.Builder()
                    builder.setType(if (entry.mediaType == MediaType.TV) 3 else 0)
                    builder.setTitle(title)
                    builder.setDescription(description)
                    builder.setInternalProviderId(WatchNextPublisher.watchNextKey(entry))
                    builder.setIntentUri(Uri.parse(intentUri))
                    builder.setPosterArtUri(posterUri?.let { Uri.parse(it) })
                    builder.setPosterArtAspectRatio(posterAspectRatio)
                    builder.setWatchNextType(watchNextType)
                    builder.setLastEngagementTimeUtcMillis(engagementTime)
                    builder.setInternalProviderFlag1(fingerprint)
                    if (duration > 0L) {
                        builder.setDurationMillis(duration.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
                    }
                    if (position > 0L) {
                        builder.setLastPlaybackPositionMillis(position.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
                    }
                    val season = entry.season
                    if (season != null) {
                        val episode = entry.episode
                        if (episode != null && entry.mediaType == MediaType.TV) {
                            val episodeTitle = entry.episodeTitle?.trim()?.takeIf { it.isNotEmpty() }
                            builder.setSeasonNumber(season.toString(), season)
                            builder.setEpisodeNumber(episode.toString(), episode)
                            if (episodeTitle != null) {
                                builder.setEpisodeTitle(episodeTitle)
                            }
                        }
                    }
                    val values = builder.build().toContentValues()
                    WatchNextFormatting.sanitize(values)
                    key to PendingProgram(values, fingerprint, engagementTime)
                }
                val snapshots = watchNextPrograms.map { (key, program) ->
                    ProgramSnapshot(program.fingerprint, program.engagementTime, key)
                }
                // Unlike previews, Watch Next rows are queried without a channel id.
                val existing = publisher.queryWatchNextPrograms()
                val valuesByKey = watchNextPrograms.associate { (key, program) -> key to program.values }
                publisher.syncPrograms(
                    "watchnext",
                    snapshots,
                    existing,
                    valuesByKey,
                    ProgramInsertAction(publisher, 2),
                    ProgramUpdateAction(publisher, 2),
                    publisher::deleteWatchNextProgram,
                    now
                )
                Unit
            }
            3 -> {
                // Kind 3 passes the pending request to the handler.
                RequestHandler.handle(owner as RequestHandler, arg as PendingRequest)
                Unit
            }
            4 -> {
                (owner as CollectionsViewModel).loadCategory(arg as CollectionCategory, true)
                Unit
            }
            5 -> {
                // Kind 5 either reopens the active selection or restarts the search. The reset
                // clears paging and loaded ids, cancels the running load job and stores the
                // normalized query before results are cleared, so the old job no longer works
                // against the new query.
                val viewModel = owner as CollectionsViewModel
                val query = arg as String
                val uiState = viewModel.uiState
                if (viewModel.hasActiveSelection()) {
                    val selection = uiState.value.selection
                    if (selection != null) {
                        viewModel.openSelection(selection)
                    }
                } else {
                    viewModel.page = 0
                    viewModel.loadedIds.clear()
                    viewModel.loadJob?.cancel(null)
                    viewModel.loadJob = null
                    viewModel.query = CollectionsViewModel.normalizeQuery(query)
                    viewModel.offset = 0
                    viewModel.resetResults()
                    val state = uiState.value
                    // These flags are read after resetResults, so isBusy reflects whatever the
                    // reset left in place.
                    val isBusy = state.isLoading || state.isLoadingMore || state.isRefreshing || state.isSearching
                    val needsMovies = state.showsMovies && !state.moviesLoaded()
                    val needsSeries = state.showsSeries && !state.seriesLoaded()
                    val collection = state.collection
                    // If a collection is open and at most one of movies or series is still
                    // missing, only the missing part is loaded. Otherwise a search runs, unless
                    // loading, refreshing or searching is already under way. Example: with both
                    // shown and neither loaded, control goes to the search branch.
                    if (collection != null && (state.showsMovies || state.showsSeries) &&
                        (!needsMovies || !needsSeries)
                    ) {
                        if (needsMovies) {
                            viewModel.loadCollectionItems(collection, CollectionCategory.MOVIES)
                        }
                        if (needsSeries) {
                            viewModel.loadCollectionItems(collection, CollectionCategory.SERIES)
                        }
                    } else if (!isBusy) {
                        viewModel.search(query, true)
                    }
                }
                Unit
            }
            6 -> {
                (owner as (PickerOption?) -> Unit)(arg as PickerOption?)
                Unit
            }
            7 -> {
                // Kind 7 reads content id, season and episode from the current state and requests
                // streams for them.
                val state = arg as State<DetailsUiState>
                val contentId = state.value.contentId
                val season = state.value.selectedSeason
                val episode = state.value.selectedEpisode
                (owner as DetailsViewModel).loadStreams(contentId, season, episode)
                Unit
            }
            8 -> {
                // Kind 8 toggles the episode's watched flag. Request id, media and a state
                // snapshot are taken before launching, so the coroutine uses values from the
                // moment of the call even if state changes meanwhile.
                val episode = arg as Episode
                val season = episode.seasonNumber
                val number = episode.episodeNumber
                val markWatched = !episode.isWatched
                val viewModel = owner as DetailsViewModel
                val requestId = viewModel.requestId
                val media = viewModel.state.value.media
                val snapshot = viewModel.snapshotState(true)
                viewModel.viewModelScope.launch {
                    viewModel.setEpisodeWatched(markWatched, requestId, season, number, media, snapshot)
                }
                Unit
            }
            9 -> {
                (arg as MutableLongState).longValue = SystemClock.elapsedRealtime()
                val hintVisible = (owner as DetailsViewModel).showIdleHint
                if (hintVisible.value) {
                    hintVisible.value = false
                }
                Unit
            }
            10 -> {
                // Kind 10 returns a fade alpha: 0 until the scroll passes the offset, then rising
                // linearly over 150 pixels. Example: offset 400 and scroll 475 give 0.5. A
                // negative offset keeps alpha at 0.
                val offsetState = arg as State<Float>
                var alpha = 0f
                if (offsetState.value >= 0f) {
                    val scrollState = owner as ScrollState
                    if (scrollState.value > offsetState.value) {
                        alpha = ((scrollState.value - offsetState.value) / 150f).coerceIn(0f, 1f)
                    }
                }
                alpha
            }
            11 -> {
                (owner as (ListOption?) -> Unit)(arg as ListOption?)
                Unit
            }
            12 -> {
                // Kind 12 returns current over total, clamped to 0..1; a total of zero or less
                // returns 0 instead of dividing. Example: 30 of 120 gives 0.25.
                val total = owner as MutableLongState
                if (total.longValue > 0L) {
                    ((arg as MutableLongState).longValue.toFloat() / total.longValue).coerceIn(0f, 1f)
                } else {
                    0f
                }
            }
            13 -> {
                // Kind 13 launches a refresh in the captured scope and returns at once, without
                // waiting for it.
                val sync = arg as BackgroundSync
                (owner as CoroutineScope).launch {
                    sync.refresh()
                }
                Unit
            }
            14 -> {
                // Kind 14 tries the date settings screen, then the general settings screen; any
                // stops at the first start that does not throw. The flag in arg becomes true only
                // when neither opened. NEW_TASK lets a non-activity context start them.
                val context = owner as Context
                val opened = listOf("android.settings.DATE_SETTINGS", "android.settings.SETTINGS").any { action ->
                    runCatching {
                        context.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }.isSuccess
                }
                (arg as MutableState<Boolean>).value = !opened
                Unit
            }
            15 -> {
                // Kind 15 bumps the prefetch generation, then returns each id and its
                // home-prefixed form paired with its cache key under the namespace in arg.
                // Example: ids a and b give a, home:a, b, home:b.
                HomePrefetch.generation.incrementAndGet()
                val ids = (owner as List<MediaItem2>)
                    .flatMap { listOf(it.id, "home:" + it.id) }
                    .distinct()
                ids.map { id -> id to CatalogCacheKeys.keyFor(arg as String, id) }
            }
            16 -> {
                val rows = (arg as State<List<CatalogConfig>>).value
                // Kind 16 is true only when the focused row index is in range and that row's id is
                // continue_watching; getOrNull turns an out-of-range index into false.
                val focused = rows.getOrNull((owner as HomeFocusState).focusedRow.intValue)
                focused?.id == "continue_watching"
            }
            17 -> {
                // Kind 17 increments the counter in arg by one only while the captured flag is
                // true.
                if ((owner as State<Boolean>).value) {
                    IntStates.increase(arg as MutableIntState, 1)
                }
                Unit
            }
            18 -> {
                val state = (owner as ImportProgress).state
                // Kind 18 remembers the latest import state, ignoring WAITING so the holder keeps
                // the last state that was not WAITING.
                if (state != ImportState.WAITING) {
                    (arg as ImportStateHolder).lastState = state
                }
                Unit
            }
            19 -> {
                // Kind 19 calls the callback with the item's type and id, passing null for the
                // last two arguments.
                val entityWrap = arg as MediaItem
                val mediaType = entityWrap.type
                val mediaId = entityWrap.id
                (owner as (MediaType, Int?, Any?, Any?) -> Unit)(mediaType, mediaId, null, null)
                Unit
            }
            // Kind 20 returns the deduplicated collection rows.
            20 -> buildCollectionGroups()
            21 -> {
                (owner as AtomicReference<PlaybackSession?>).set(arg as PlaybackSession?)
                Unit
            }
            22 -> {
                (owner as AtomicReference<ExoPlayer?>).set(arg as ExoPlayer?)
                Unit
            }
            23 -> {
                val speed = owner as MutableFloatState
                // Kind 23 resets the speed to 1.0 and shows a message whenever
                // PlaybackSpeeds.matches finds the current speed different from 1.0.
                if (!PlaybackSpeeds.matches(speed.floatValue, 1.0f)) {
                    (arg as MutableState<String?>).value = "Esta fonte não permite mudar a velocidade"
                    speed.floatValue = 1.0f
                }
                Unit
            }
            24 -> {
                val mode = owner as MutableIntState
                val current = mode.intValue
                // Kind 24 cycles the mode 0 to 4 to 3 and back to 0; any other value also resets
                // to 0. The counter in arg is bumped on every call.
                mode.intValue = when (current) {
                    0 -> 4
                    4 -> 3
                    else -> 0
                }
                IntStates.increase(arg as MutableIntState, 1)
                Unit
            }
            // Kind 25 clears the dialog flag before asking the player controller to resume.
            25 -> {
                (arg as MutableState<Boolean>).value = false
                (owner as PlayerController).resumeAfterDialog()
                Unit
            }
            26 -> {
                val viewModel = owner as ProfilesViewModel
                // Kind 26 first leaves edit mode. Only when not editing does it select the
                // currently selected profile again, and only if that profile has the default id.
                if ((arg as State<ProfilesUiState>).value.isEditing) {
                    val state = viewModel.state
                    state.value = state.value.copy(isEditing = false)
                } else {
                    val profile = viewModel.state.value.selectedProfile
                    if (profile != null && profile.id == ProfileIds.defaultId) {
                        viewModel.selectProfile(profile)
                    }
                }
                Unit
            }
            // Kind 27 forwards the profile, possibly null, to the captured callback.
            27 -> {
                (owner as (Profile?) -> Unit)(arg as Profile?)
                Unit
            }
            28 -> {
                // Kind 28 submits a non-empty query; with an empty query it reloads recent
                // searches, passing true.
                val length = (arg as State<SearchUiState>).value.query.length
                val viewModel = owner as SearchViewModel
                if (length > 0) {
                    viewModel.submitQuery()
                } else {
                    viewModel.loadRecent(true)
                }
                Unit
            }
            else -> {
                // The default branch advances the carousel index by one and stops at the last
                // item. With an empty carousel the bound is -1, so the index never advances.
                val index = arg as MutableIntState
                if (index.intValue < (owner as SearchCarousel).items.size - 1) {
                    IndexStates.setIndex(index, index.intValue + 1)
                }
                Unit
            }
        }
    }
}
