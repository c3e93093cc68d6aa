/*
 * Packs many unrelated one-argument callbacks into one class. The integer kind chosen at
 * construction selects a branch of invoke, and target supplies the captured object that branch
 * reads or changes. Each branch casts both the incoming value and target to the types it expects,
 * so a kind paired with the wrong target or argument fails with a ClassCastException when called.
 * Some branches change target or outside state (a ref, list, listener set, audio stream, text
 * field). Others return a copied state, a predicate result or a sort key, and any kind outside 0
 * to 28 falls to the else branch.
 */
package com.zenvaria.tv.data.repository

import account.ProfileInfo
import android.media.AudioManager
import android.widget.EditText
import androidx.datastore.preferences.core.Preferences
import calendar.CalendarControl
import app.calendar.CalendarViewModel
import com.zenvaria.tv.data.api.ShowProgress
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.CalendarTab
import com.zenvaria.tv.data.model.CatalogRow
import com.zenvaria.tv.data.model.CatalogRowType
import com.zenvaria.tv.data.model.CollectionKind
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream
import com.zenvaria.tv.data.model.StreamingProvider
import details.DetailsChoice
import details.DetailsUiState
import app.discover.Country
import app.discover.DiscoverDecade
import discover.DiscoverFilter
import app.discover.DiscoverSort
import app.discover.Genre
import effects.DisposeHandle
import java.time.LocalDateTime
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lifecycle.ScopedResource
import screens.ScreenEntry
import screens.registeredScreens
import settings.InputFieldState
import app.settings.SettingsVisibilityContext
import settings.isSectionVisible
import ui.UiController
import util.AppLog
import util.parseEpisodeNumbers

/**
 * Single-argument callback that picks its behaviour by [kind]; [target] holds the value it captured.
 */
class DefaultSubtitleCoroutine(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {

    /**
     * Builds the date-token formatting callback (kind 2), with the date to format as its target.
     */
    constructor(pattern: String, dateTime: LocalDateTime) : this(2, dateTime)

    /**
     * The type of value depends on kind, and branches run only for a side effect return Unit, so
     * callers must read the result according to the kind they built.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as Ref.BooleanRef).element = value as Boolean
                Unit
            }

            1 -> {
                (target as QueryUpdater).update(value as String)
                Unit
            }

            2 -> {
                val dateTime = target as LocalDateTime
                val match = value as MatchResult
                // The token comes from group 1 unless that is blank, otherwise from group 2; if
                // there is no second group, the whole match is returned unchanged.
                val token = match.groupValues.getOrNull(1)?.takeIf { !it.isBlank() }
                    ?: match.groupValues.getOrNull(2)
                    ?: return match.value
                // Single-letter tokens are kept as written; others are formatted from the date.
                if (setOf("Y", "m", "d", "H", "M", "S").contains(token)) {
                    match.value
                } else {
                    // Any failure while building the formatter or formatting the date falls back
                    // to the original matched text, so an unknown token is left as written.
                    runCatching { dateTime.format(DateTokenFormats.formatterFor(token)) }
                        .getOrDefault(match.value)
                }
            }

            3 -> {
                val state = value as CatalogSortState
                val order = target as SortOrder
                // Returns null when the order is already current, so the caller can skip the
                // update; otherwise it returns a copy with only the order replaced.
                if (order != state.order) state.copy(order = order) else null
            }

            4 -> {
                val event = value as ChangeEvent
                // Calls each listener in turn; a copy-on-write set lets listeners be added or
                // removed during this loop without a concurrent modification error.
                for (listener in target as CopyOnWriteArraySet<(ChangeEvent) -> Unit>) {
                    listener(event)
                }
                Unit
            }

            5 -> {
                // Sort key is the source's rank from the map, or Int.MAX_VALUE when the id is
                // unranked, so unranked sources compare greater than every ranked one.
                val key = ((value as Pair<*, *>).second as RankedSource).id
                (target as HashMap<String, Int>)[key] ?: Int.MAX_VALUE
            }

            6 -> {
                val toggle = target as SyncSwitch
                val enabled = value as Boolean
                // Locks on the switch object itself, so this setEnabled call cannot interleave
                // with other code synchronized on the same switch.
                synchronized(toggle) {
                    toggle.setEnabled(enabled)
                }
                Unit
            }

            7 -> {
                val found = value as SourceCandidate
                // Logs the addon name and the candidate id with a leading "retry_" prefix removed.
                AppLog.log(
                    "Sources",
                    "episode_native_anime_retry_success addon=${(target as Addon).name} candidate=${found.id.removePrefix("retry_")}",
                    "info",
                )
                Unit
            }

            8 -> {
                val stream = value as Stream
                // Filter predicate with three cases. With no identity, every stream passes. With
                // an identity that is not an episode, or that has no complete season and episode
                // pair, every stream is rejected.
                val identity = target as EpisodeIdentity?
                if (identity != null) {
                    // Name, title and filename are joined with spaces when present, so episode
                    // numbers can be found in any of them.
                    val sourceText = listOfNotNull(stream.name, stream.title, stream.hints?.filename).joinToString(" ")
                    if (identity.isEpisode) {
                        // Collects up to two accepted pairs, the primary and the alternate
                        // numbering, and adds a pair only when both numbers are set. For example,
                        // season 1 episode 13 with alternate season 2 episode 1 accepts a stream
                        // whose parsed numbers include (1, 13) or (2, 1).
                        val expected = buildSet {
                            val season = identity.season
                            if (season != null) {
                                val episode = identity.episode
                                if (episode != null) {
                                    add(season to episode)
                                }
                            }
                            val altSeason = identity.altSeason
                            if (altSeason != null) {
                                val altEpisode = identity.altEpisode
                                if (altEpisode != null) {
                                    add(altSeason to altEpisode)
                                }
                            }
                        }
                        if (expected.isNotEmpty()) {
                            // A stream that names no episode is accepted; otherwise one of its episodes must match.
                            val found = parseEpisodeNumbers(sourceText)
                            found.isEmpty() || found.any { it in expected }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    true
                }
            }

            9 -> {
                val control = value as CalendarControl
                val viewModel = target as CalendarViewModel
                // Dispatches on the control's enum position, so reordering the CalendarControl
                // entries changes which action each one runs; any ordinal above 5 throws.
                when (control.ordinal) {
                    0 -> viewModel.selectTab(CalendarTab.RELEASES)
                    1 -> viewModel.selectTab(CalendarTab.MY_LIST)
                    2 -> viewModel.showPrevious()
                    3 -> viewModel.showNext()
                    4 -> viewModel.showToday()
                    5 -> viewModel.refresh()
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            10 -> {
                val row = value as CatalogRow
                // True only for an enabled studio collection row whose provider equals the target.
                row.type == CatalogRowType.COLLECTION &&
                    row.collectionKind == CollectionKind.STUDIO &&
                    row.isEnabled &&
                    row.provider == target as StreamingProvider
            }

            11 -> {
                // Copies the details state with the watched count, total count and next episode
                // taken from the progress.
                val progress = target as ShowProgress
                (value as DetailsUiState).copy(
                    showWatched = progress.watched,
                    showTotal = progress.total,
                    nextEpisode = progress.nextEpisode,
                )
            }

            12 -> {
                val group = target as ChoiceGroup
                (value as DetailsUiState).copy(
                    choices = group.choices.map { DetailsChoice(it.id, it.label) },
                    selectedChoiceId = group.selectedId,
                )
            }

            13 -> {
                val profile = target as ProfileInfo
                (value as DetailsUiState).copy(
                    profileId = profile.id,
                    profileName = profile.name,
                    isKidsProfile = profile.isKids,
                )
            }

            14 -> {
                val tela = target as ScreenEntry
                // Adds the screen to the shared registeredScreens collection, then returns a
                // DisposeHandle built with kind 3 and the same entry.
                registeredScreens.add(tela)
                DisposeHandle(3, tela)
            }

            15 -> {
                val match = value as MediaItem
                val item = target as MediaItem
                // Needs the same id and media type, plus a non-blank IMDb id, on the candidate.
                match.id == item.id && match.mediaType == item.mediaType && !match.imdbId.isBlank()
            }

            16 -> {
                val item = value as MediaItem
                // Keeps the item's type only when it is movie or TV; any other type is replaced by
                // the target's fallback type.
                val itemType = item.mediaType.takeIf { it == MediaType.MOVIE || it == MediaType.TV }
                val mediaType = itemType ?: target as MediaType
                // Blank image paths become null, so the reference never holds a blank path.
                val posterPath = item.posterPath.takeIf { !it.isBlank() }
                val backdropPath = item.backdropPath?.takeIf { !it.isBlank() }
                MediaRef(item.id, mediaType, item.title, posterPath, backdropPath, item.overview)
            }

            17 -> {
                // Formats one preference as name=value, with nothing after the equals sign when
                // the key is unset.
                val (name, key) = value as Pair<String, Preferences.Key<String>>
                "$name=${(target as Preferences)[key] ?: ""}"
            }

            18 -> {
                (target as ArrayList<String>).add(value as String)
                Unit
            }

            19 -> {
                (target as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, value as Int, 0)
                Unit
            }

            20 -> {
                val block = value as () -> Unit
                (target as CoroutineScope).launch { block() }
                Unit
            }

            21 -> {
                (target as UiController).overlayVisible.value = value as Boolean
                Unit
            }

            22 -> {
                val item = value as MediaItem
                (target as (MediaType, Int) -> Unit)(item.mediaType, item.id)
                Unit
            }

            23 -> {
                val filter = value as DiscoverFilter
                val genre = target as Genre
                val genres = filter.genres
                // Selecting a genre that is already in the filter removes it.
                val updated = if (genres.any { it.id == genre.id }) {
                    genres.filter { it.id != genre.id }
                } else {
                    genres + genre
                }
                filter.copy(genres = updated)
            }

            24 -> (value as DiscoverFilter).copy(sort = target as DiscoverSort)

            25 -> (value as DiscoverFilter).copy(country = target as Country)

            26 -> {
                val filter = value as DiscoverFilter
                val decade = target as DiscoverDecade?
                // The year is kept only while it lies inside the chosen decade.
                val year = filter.year?.takeIf { decade != null && it <= decade.endYear && decade.startYear <= it }
                // For example, year 1994 with decade 1990 to 1999 is kept, while decade 2000 to
                // 2009 or a null decade clears the year.
                filter.copy(decade = decade, year = year)
            }

            27 -> isSectionVisible(value as String, target as SettingsVisibilityContext)

            28 -> {
                val editText = value as EditText
                val current = editText.text?.toString() ?: ""
                val field = target as InputFieldState
                // Writes only when the text differs, which avoids resetting the caret and
                // re-firing text watchers on every call; after a write, the caret moves to the
                // end.
                if (current != field.text) {
                    val text = field.text
                    editText.setText(text)
                    editText.setSelection(text.length)
                }
                Unit
            }

            else -> DisposeHandle(7, target as ScopedResource)
        }
    }
}
