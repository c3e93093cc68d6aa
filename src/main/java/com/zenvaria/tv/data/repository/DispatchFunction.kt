/*
 * Runs one of several small handlers picked by selector, casting the four captured values and the
 * argument to whatever that handler needs. The handlers cover loading an Xtream section, updating
 * per-channel hidden and shown flags, writing a VOD entry and its titles through two reused SQLite
 * statements, emitting Compose list items, updating UI state for details, settings, seeking,
 * keyboard input, filters and source choices, dispatching a route, and running a proxied HTTP call
 * under a cancellation guard. Each handler uses only its own captures, and a capture of the wrong
 * type fails with ClassCastException at its cast.
 */
package com.zenvaria.tv.data.repository

import actions.ActionItem
import android.database.sqlite.SQLiteStatement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.tv.foundation.lazy.list.TvLazyListScope
import choices.ChoiceContext
import choices.PlaybackTarget
import choices.SourceChoice
import choices.formatChoiceId
import com.zenvaria.tv.data.model.ContentItem
import com.zenvaria.tv.data.model.ProviderConfig
import com.zenvaria.tv.data.model.SavedFilter
import com.zenvaria.tv.ui.screens.collections.CollectionItemKeys
import com.zenvaria.tv.ui.screens.collections.CollectionRowItem
import details.DetailsFocusState
import details.DetailsUiState
import details.LifecycleResumeObserver
import http.ReleasingResponseBody
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import listing.ListingRow
import listing.ListingState
import navigation.NavOptionsLambda
import navigation.RouteAction
import network.ProxyCallGuard
import network.ProxyConfig
import okhttp3.Request
import okhttp3.Response
import player.setSeekDragging
import requests.RequestTracker
import search.KeyboardTarget
import search.SearchViewModel
import settings.SettingsDisposeResult
import app.settings.SettingsViewModel
import settings.findExistingFile
import transport.DirectRequestHandler

/**
 * Holds the bodies of several small lambdas; [selector] chooses which one [invoke] runs.
 */
class DispatchFunction(
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    val selector: Int
) : Function1<Any?, Any?> {
    /**
     * Selectors 0 to 14 each have their own branch, and any other value falls through to the
     * action-item branch; the result is that branch's value, or Unit where nothing is returned.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                // p1 is the callback passed to loadSection, and loadSection's return value becomes
                // this call's result.
                val cacheEntry = capturedD as XtreamCacheEntry
                val block = p1 as (Any?) -> Any?
                val repository = capturedA as XtreamRepository
                val section = capturedC as XtreamSection
                repository.loadSection(capturedB as XtreamCredentials, section, cacheEntry, block)
            }
            1 -> {
                // settings is reassigned after every accepted change, so each channel builds on
                // the result of the channels before it.
                var settings = p1 as ChannelSettings
                val changedKeys = capturedA as LinkedHashMap<String, Any?>
                // The shared map is emptied first, so once the call ends it holds only the keys
                // changed by this call.
                changedKeys.clear()
                val providerId = capturedD as String
                for (channelName in capturedB as Set<String>) {
                    // A null result from updateChannelFlag leaves settings as they are and records
                    // no key for that channel.
                    val hidden = updateChannelFlag(
                        settings.hiddenChannels,
                        ChannelKeys.scopedKey("hidden_channel:", providerId, channelName),
                        ChannelKeys.legacyKey(providerId, channelName),
                        false
                    )
                    val updated = if (hidden != null) settings.copy(hiddenChannels = hidden) else null
                    if (updated != null) {
                        val key = ChannelKeys.scopedKey("hidden_channel:", providerId, channelName)
                        // A null scoped key still applies the update but records nothing, so it
                        // does not count toward the non-null result.
                        if (key != null) {
                            // Hidden-channel keys are recorded with a null value, while
                            // shown-channel keys carry the newly stored value.
                            changedKeys[key] = null
                        }
                        settings = updated
                    }
                }
                for (channelName in capturedC as Set<String>) {
                    val shown = updateChannelFlag(
                        settings.shownChannels,
                        ChannelKeys.scopedKey("shown_channel:", providerId, channelName),
                        ChannelKeys.legacyKey(providerId, channelName),
                        true
                    )
                    val updated = if (shown != null) settings.copy(shownChannels = shown) else null
                    if (updated != null) {
                        val key = ChannelKeys.scopedKey("shown_channel:", providerId, channelName)
                        if (key != null) {
                            changedKeys[key] = updated.shownChannels[key]
                        }
                        settings = updated
                    }
                }
                // The updated settings come back only if at least one key was recorded; otherwise
                // the result is null.
                if (changedKeys.isNotEmpty()) settings else null
            }
            2 -> {
                val entry = p1 as ResolverVodEntry
                val insertEntry = capturedA as SQLiteStatement
                // The insert statement is reused across entries, so bindings left from the
                // previous entry are cleared before binding this one.
                insertEntry.clearBindings()
                val providerKey = capturedB as String
                insertEntry.bindString(1, providerKey)
                insertEntry.bindLong(2, entry.streamId)
                insertEntry.bindString(3, entry.name)
                val writer = capturedC as ResolverIndexWriter
                // Columns 4 to 8 may be null, so they go through the writer's helper instead of
                // bindString.
                writer.bindNullableString(insertEntry, 4, entry.year)
                writer.bindNullableString(insertEntry, 5, entry.categoryId)
                writer.bindNullableString(insertEntry, 6, entry.imdb)
                writer.bindNullableString(insertEntry, 7, entry.tmdb)
                writer.bindNullableString(insertEntry, 8, entry.canonicalTitleKey)
                // The entry row is inserted before any of its title rows.
                insertEntry.executeInsert()
                // At most eight distinct titles are indexed per entry
                val titles = entry.titles.asSequence()
                    .map(ResolverTitleLambdas(17))
                    .filter(ResolverTitleFilter)
                    .distinctBy(ResolverTitleLambdas(18))
                    .take(8)
                // Only the first eight titles that survive the map, filter and distinct steps
                // reach this loop, so an entry with ten distinct titles indexes at most eight.
                for (title in titles) {
                    val rawTitle = title as String
                    val normalized = TitleNormalizer.normalize(rawTitle)
                    // A title whose normalized form is blank is skipped, so fewer than eight rows
                    // can be written.
                    if (!normalized.isBlank()) {
                        // The title statement is also reused, cleared for each title, and stores
                        // both the normalized form and the raw title.
                        val insertTitle = capturedD as SQLiteStatement
                        insertTitle.clearBindings()
                        insertTitle.bindString(1, providerKey)
                        insertTitle.bindLong(2, entry.streamId)
                        insertTitle.bindString(3, normalized)
                        insertTitle.bindString(4, rawTitle)
                        insertTitle.executeInsert()
                    }
                }
                Unit
            }
            3 -> {
                val scope = p1 as TvLazyListScope
                // Items are emitted by index, and CollectionItemKeys builds their keys from the
                // same list.
                val items = capturedA as List<Any?>
                val onItemClick = capturedC as (Any?) -> Unit
                val progress = capturedD as Map<Any?, Any?>
                val focusedIndex = capturedB as Int?
                scope.items(items.size, key = CollectionItemKeys(0, items)) { index ->
                    CollectionRowItem(items, focusedIndex, onItemClick, progress, index)
                }
                Unit
            }
            4 -> {
                val scope = p1 as LazyListScope
                val items = capturedA as List<Any?>
                val state = capturedB as ListingState
                val selectedIndex = capturedC as Int?
                val onSelect = capturedD as (Any?) -> Unit
                scope.items(items, key = ag.b_2(4)) { item ->
                    ListingRow(item, state, selectedIndex, onSelect)
                }
                Unit
            }
            5 -> {
                val uiState = capturedA as State<DetailsUiState>
                val focusState = capturedB as DetailsFocusState
                val selectedItem = capturedC as MutableState<ContentItem?>
                val showDialog = capturedD as MutableState<Boolean>
                // getOrNull makes an out-of-range index a no-op: with three items, p1 = 5 gives
                // null and no state changes.
                val item = uiState.value.items.getOrNull(p1 as Int)
                if (item != null) {
                    // Focus restoring is turned off before the selected item is set and the dialog
                    // is shown.
                    focusState.restoreFocus = false
                    selectedItem.value = item
                    showDialog.value = true
                }
                Unit
            }
            6 -> {
                val viewModel = capturedA as SettingsViewModel
                // The screen is marked active before the resume observer is registered on the
                // lifecycle.
                viewModel.setScreenActive(true)
                val state = capturedC as MutableState<Any?>
                val observer = LifecycleResumeObserver(viewModel, state, 1)
                val lifecycleOwner = capturedB as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                val dialogState = capturedD as MutableState<Any?>
                // The returned object gets the lifecycle owner, the observer, the view model and
                // the dialog state.
                SettingsDisposeResult(lifecycleOwner, observer, viewModel, dialogState)
            }
            7 -> {
                val config = p1 as ProviderConfig
                val viewModel = capturedB as SettingsViewModel
                val folder = SettingsViewModel.folderName(config)
                // The output file is resolved only to get its name; getValue throws
                // NoSuchElementException if config.id is not in the map.
                val name = viewModel.resolveOutputFile(
                    config,
                    (capturedC as LinkedHashMap<Any?, String>).getValue(config.id),
                    capturedD as String
                ).name
                // The result is the name of a matching existing file in the folder for this
                // config, or null when none is found.
                val file = findExistingFile(capturedA as File, folder, name)
                file?.name
            }
            8 -> {
                val config = p1 as ProviderConfig
                val viewModel = capturedA as SettingsViewModel
                val entries = capturedB as List<Any?>
                val key = capturedC as String
                // The entries built for this config are written under the same key that was used
                // to build them.
                viewModel.writeEntries(config, viewModel.buildEntries(config, entries, key, capturedD as String), key)
            }
            9 -> {
                val offset = p1 as Offset
                val duration = capturedA as MutableLongState
                // Zero duration or zero width skips the update, which also keeps the division from
                // running with a zero width.
                if (duration.longValue > 0L) {
                    val width = capturedB as MutableIntState
                    if (width.intValue > 0) {
                        // The x position as a fraction of the width, clamped to 0 to 1, scales the
                        // duration: x = 300, width = 1200 and duration = 60000 give 0.25 × 60000 =
                        // 15000. A negative x gives 0, and an x past the width gives the full
                        // duration.
                        val position = ((offset.x / width.intValue).coerceIn(0.0f, 1.0f) * duration.longValue).toLong()
                        (capturedC as MutableLongState).longValue = position
                        // The seek-dragging flag is set only when a position was actually written.
                        setSeekDragging(capturedD as MutableState<Boolean>, true)
                    }
                }
                Unit
            }
            10 -> {
                val value = p1 as String
                // The text goes to the search callback or to the other callback depending on the
                // keyboard target, and the fourth state is cleared in both cases.
                if (capturedA as KeyboardTarget == KeyboardTarget.Search) {
                    (capturedB as (String) -> Unit)(value)
                } else {
                    (capturedC as (String) -> Unit)(value)
                }
                (capturedD as MutableState<Any?>).value = null
                Unit
            }
            11 -> {
                // Genre, category and sort come from the saved filter, and only then is the fourth
                // flag set to true.
                val filter = p1 as SavedFilter
                (capturedA as MutableState<String?>).value = filter.genre
                (capturedB as MutableState<String?>).value = filter.category
                (capturedC as MutableState<String?>).value = filter.sort
                (capturedD as MutableState<Boolean>).value = true
                Unit
            }
            12 -> {
                val choice = p1 as SourceChoice
                (capturedD as MutableState<Boolean>).value = false
                val target = androidx.leanback.transition.c_2.E(choice, capturedA as ChoiceContext)
                // playOnTv is true only when the playback target is TV and the resolved target
                // launches the player.
                val playOnTv = capturedC as PlaybackTarget == PlaybackTarget.TV && target.launchesPlayer
                val viewModel = capturedB as SearchViewModel
                val choiceId = formatChoiceId(choice.index)
                // applyChoice runs in the view model's scope, so invoke returns before it
                // finishes.
                viewModel.viewModelScope.launch {
                    viewModel.applyChoice(choiceId, playOnTv)
                }
                Unit
            }
            13 -> {
                val route = p1 as String
                val navController = capturedA as NavController
                val currentRoute = navController.currentDestination?.route
                // Routes are compared without their query part: "movies?cat=3" while on
                // "movies?cat=1" gives RESTART_CURRENT.
                val baseRoute = route.substringBefore('?')
                val action = when {
                    // Home and tv are checked before the current-route comparison, so "home" maps
                    // to HOME even when home is already showing.
                    baseRoute == "home" -> RouteAction.HOME
                    baseRoute == "tv" -> RouteAction.TV
                    baseRoute == currentRoute?.substringBefore('?') -> RouteAction.RESTART_CURRENT
                    else -> RouteAction.OPEN_SECTION
                }
                when (action) {
                    RouteAction.HOME -> (capturedB as () -> Unit)()
                    RouteAction.TV -> (capturedC as (Any?, Any?) -> Any?)(null, null)
                    RouteAction.RESTART_CURRENT -> navController.navigate(route, NavOptionsLambda(27))
                    RouteAction.OPEN_SECTION -> (capturedD as (String) -> Unit)(route)
                }
                Unit
            }
            14 -> {
                val tracker = capturedA as RequestTracker
                val guard = capturedB as ProxyCallGuard?
                val config = capturedC as ProxyConfig
                val direct = capturedD as DirectRequestHandler
                val request = p1 as Request
                // The tracker is checked before either path is taken.
                tracker.ensureActive()
                // The guarded proxy path runs only when both a guard and a call factory exist;
                // otherwise the request goes straight to the direct handler.
                if (guard != null) {
                    val callFactory = config.callFactory
                    if (callFactory != null) {
                        guard.throwIfCancelled()
                        val call = callFactory.newCall(request)
                        // Cancellation is checked again under the lock because it can happen after
                        // the earlier check. Each guard allows one active call at a time, so a new
                        // request while the previous response is still open throws.
                        synchronized(guard.lock) {
                            if (guard.cancelled || guard.parent.isCancelled) {
                                call.cancel()
                                throw IOException("Canceled")
                            }
                            if (guard.activeCall != null) {
                                throw IllegalStateException("Previous proxy response must be closed before retrying")
                            }
                            guard.activeCall = call
                        }
                        var response: Response? = null
                        try {
                            response = call.execute()
                            guard.throwIfCancelled()
                            val body = response.body
                            // With no body there is nothing to close later, so the call is
                            // released right away.
                            if (body == null) {
                                guard.release(call)
                                return response
                            }
                            // The wrapped body releases the guarded call once it is closed
                            return response.newBuilder().body(ReleasingResponseBody(body, guard, call)).build()
                        } catch (e: Throwable) {
                            // If closing the response itself throws, the call is cancelled and
                            // released, and that close error is thrown instead of the original
                            // one.
                            if (response != null) {
                                try {
                                    response.close()
                                } catch (e1: Throwable) {
                                    call.cancel()
                                    guard.release(call)
                                    throw e1
                                }
                            }
                            // On any failure the call is cancelled and released from the guard
                            // before the error is rethrown.
                            call.cancel()
                            guard.release(call)
                            throw e
                        }
                    }
                }
                // The direct handler is used when there is no guard or no call factory.
                direct.execute(request)
            }
            else -> {
                val action = p1 as ActionItem
                // Both mark_watched and mark_unwatched run the same callback, and an unknown id
                // runs none of the action callbacks.
                when (action.id) {
                    "mark_unwatched" -> (capturedC as () -> Unit)()
                    "sources" -> (capturedB as () -> Unit)()
                    "play" -> (capturedA as () -> Unit)()
                    "mark_watched" -> (capturedC as () -> Unit)()
                }
                (capturedD as () -> Unit)()
                // The fourth callback has already run after the when, whatever the action id.
                Unit
            }
        }
    }
}
