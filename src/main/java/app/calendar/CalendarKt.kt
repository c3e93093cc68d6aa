/*
 * Renders the release calendar screen for TV, tablets and phones from one CalendarUiState held by
 * CalendarViewModel. CalendarRoute builds a profile key, masks state that still belongs to another
 * profile through resetForProfile, and picks CalendarTvLayout on TV or AdaptiveCalendar elsewhere;
 * AdaptiveCalendar then chooses a side-by-side tablet layout or the scrolling PhoneLayout. The
 * shared pieces (CalendarHeader, MonthGrid with DayCell, TvDayListColumn with TvRelease cards and
 * EmptyDayMessage) only draw state and report taps, and user changes go through
 * viewModel.selectDate and viewModel.onAction. On TV those pieces get no click handlers: one
 * focusable Box reads D-pad keys against a saved focus zone, and revealListItem scrolls the day
 * list to the key-selected entry.
 */
@file:JvmName("CalendarKt")
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.repeatOnLifecycle
import app.di.ApiModule
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.CalendarTab
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.ReleaseEventType
import app.core.DeviceType
import app.core.LocalDeviceType
import app.core.LocalProfileCapabilities
import device.LocalShowTvTab
import navigation.LocalBottomBarHeight
import navigation.MobileSystemBars
import navigation.MobileTopInset
import navigation.TopBarDestination
import navigation.TrackBottomBarScroll
import navigation.TvTopBar
import navigation.TvTopBarHeight
import navigation.topBarIndexOf
import navigation.topBarItemCount
import theme.AppTypography
import app.theme.AppColors
import theme.screenBackgroundColor
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle

/**
 * Stores the TV focus zone as its enum name so rememberSaveable can put it in saved state as a
 * String, and rebuilds it with valueOf on restore.
 */
private val STATE_STORE_SAVER: Saver<CalendarFocusZone, String> = Saver(
    save = { it.name },
    restore = { CalendarFocusZone.valueOf(it) }
)

/**
 * Accent used for the selected day, today's border, primary buttons and the background radial
 * gradient.
 */
private val highlightColor = Color(0xFF7C4DFF)
/**
 * Shared by series and season premiere markers and by today's day number in the grid.
 */
private val seriesColor = Color(0xFFB9A2FF)
/**
 * Colours only the first weekday label, which MonthGrid puts on Sunday.
 */
private val lightColor = Color(0xFFE57373)

/**
 * Entry point for the calendar destination: it ties the view model's state to the current profile
 * and hands one state plus navigation callbacks to the device-specific layout.
 */
@Composable
fun CalendarRoute(
    profile: Profile?,
    viewModel: CalendarViewModel = hiltViewModel(),
    onNavigateToDetails: (String, Int, Int?) -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToSearch: () -> Unit,
    onNavigateToWatchlist: () -> Unit,
    onNavigateToTv: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onSwitchProfile: (() -> Unit)?,
    onBack: () -> Unit
) {
    // Collected as a State and read through .value below, so each new view-model emission
    // recomposes this route.
    val persistedState = viewModel.uiState.collectAsState()
    val isKids = profile != null && profile.isKidsProfile
    // Only read when the profile is a kids profile; for adults the age part of the key stays
    // empty.
    val kidsAge = profile?.kidsAge
    // Chave do perfil: id|kids/adulto|idade
    val profileKey = listOf(
        profile?.id.orEmpty(),
        if (isKids) "kids" else "adulto",
        if (isKids) kidsAge?.toString().orEmpty() else ""
    ).joinToString("|")
    // Tells the view model each time the key changes, for example on switching profiles or when a
    // kids profile's age changes, because each of those gives a different key string.
    LaunchedEffect(profileKey) { viewModel.onProfileChanged(profileKey) }
    // Until the view model reports data for this key, the screen shows an empty loading month
    // instead of the previous profile's releases.
    val displayState = resetForProfile(persistedState.value, profileKey)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner so the observer is removed and re-added if the owner changes,
    // and removed when the route leaves composition.
    DisposableEffect(lifecycleOwner) {
        // Refreshes on every ON_RESUME, including the first resume after entering the screen and
        // each return from the details screen or from the background.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.refresh()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Details get the media type's enum name in lower case and the id; the season number is passed
    // only under the My list filter, otherwise null.
    val onOpenEntry: (CalendarEntry) -> Unit = { entry ->
        onNavigateToDetails(
            entry.mediaType.name.lowercase(),
            entry.tmdbId,
            entry.seasonNumber.takeIf { displayState.filter == CalendarTab.MY_LIST }
        )
    }
    // TV gets the key-driven layout with the top bar and its navigation callbacks; tablets and
    // phones only need the entry callback, since they are driven by touch.
    if (LocalDeviceType.current == DeviceType.TV) {
        CalendarTvLayout(
            displayState,
            viewModel,
            profileKey,
            profile,
            onOpenEntry,
            onNavigateToHome,
            onNavigateToSearch,
            onNavigateToWatchlist,
            onNavigateToTv,
            onNavigateToSettings,
            onSwitchProfile,
            onBack
        )
    } else {
        // Here the touch layouts use displayState, so the profile mask also applies to them.
        AdaptiveCalendar(displayState, viewModel, onOpenEntry)
    }
}

/**
 * Draws the month title between previous and next arrows, plus a row of the other controls. A null
 * onAction makes the header display-only (TV drives it by keys); stacked puts title and controls
 * on separate rows for narrow phones.
 */
@Composable
private fun CalendarHeader(
    state: CalendarUiState,
    actions: List<CalendarControl>,
    focusedAction: CalendarControl?,
    onAction: ((CalendarControl) -> Unit)?,
    stacked: Boolean = false
) {
    // Non-null onAction means touch input, and then the control pills get a visible background and
    // border even when not focused.
    val interactive = onAction != null
    // Month name in the shared Portuguese locale with its first letter upper-cased, followed by
    // the year.
    val title: @Composable (Modifier) -> Unit = { titleModifier ->
        val monthName = state.month.month.getDisplayName(TextStyle.FULL, CalendarUtils.PT_BR_LOCALE)
            .replaceFirstChar { it.titlecase(CalendarUtils.PT_BR_LOCALE) }
        Row(
            titleModifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The arrows get a click lambda only when onAction exists; with null they render at
            // the smaller non-clickable size.
            TvNavIcon(
                Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                "Mês anterior",
                focusedAction == CalendarControl.PREVIOUS_MONTH,
                onAction?.let { act -> { act(CalendarControl.PREVIOUS_MONTH) } }
            )
            Text(
                "$monthName ${state.month.year}",
                color = AppColors.textPrimary,
                maxLines = 1,
                style = AppTypography.subtitle.copy(
                    fontSize = if (stacked) 20.sp else 24.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // Highlighted when the key handler's focused control is NEXT_MONTH, even though this
            // arrow is drawn in the title rather than the controls row.
            TvNavIcon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                "Próximo mês",
                focusedAction == CalendarControl.NEXT_MONTH,
                onAction?.let { act -> { act(CalendarControl.NEXT_MONTH) } }
            )
        }
    }
    // Takes a Modifier so the same content can fill the width when stacked or size to its content
    // in the row.
    val controls: @Composable (Modifier) -> Unit = { controlsModifier ->
        Row(
            controlsModifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Previous and next month are already drawn as arrows around the title, so they are
            // dropped here to avoid showing them twice.
            actions.filter { it != CalendarControl.PREVIOUS_MONTH && it != CalendarControl.NEXT_MONTH }
                .forEach { control ->
                    ActionButton(
                        control.label,
                        primary = false,
                        focused = focusedAction == control,
                        onClick = onAction?.let { act -> { act(control) } },
                        highlighted = interactive
                    )
                }
        }
    }
    // In the stacked form title and controls each take the full width; otherwise a weighted Spacer
    // pushes the controls to the right edge.
    if (stacked) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            title(Modifier.fillMaxWidth())
            controls(Modifier.fillMaxWidth())
        }
    } else {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            title(Modifier)
            Spacer(Modifier.weight(1f))
            controls(Modifier)
        }
    }
}

/**
 * One grid cell for a date: background and border show focus, selection, today and whether
 * releases exist, and up to three coloured dots summarise the day's entries. Being a RowScope
 * extension lets it take an equal weighted share of the week row.
 */
@Composable
private fun RowScope.DayCell(
    date: LocalDate,
    entries: List<CalendarEntry>,
    selected: Boolean,
    focused: Boolean,
    isToday: Boolean,
    dense: Boolean,
    onClick: (() -> Unit)?
) {
    val shape = RoundedCornerShape(if (dense) 10.dp else 12.dp)
    // First matching case wins: focus beats selection, and selection beats the faint tint for days
    // that have entries.
    val background = when {
        focused -> Color.White.copy(alpha = 0.18f)
        selected -> highlightColor.copy(alpha = 0.42f)
        entries.isNotEmpty() -> Color.White.copy(alpha = 0.05f)
        else -> Color.Transparent
    }
    // Today keeps its accent border unless the cell is focused, where white wins.
    val borderColor = when {
        focused -> Color.White
        isToday -> highlightColor
        else -> Color.Transparent
    }
    Box(
        Modifier
            .weight(1f)
            .fillMaxHeight()
            .clip(shape)
            .background(background)
            .border(if (focused) 2.dp else 1.dp, borderColor, shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 6.dp, vertical = if (dense) 3.dp else 5.dp)
    ) {
        // Empty days are dimmed so days with releases stand out; focused or selected cells always
        // use white for contrast on their stronger background.
        val dayColor = when {
            focused || selected -> Color.White
            isToday -> seriesColor
            entries.isEmpty() -> AppColors.textSecondary.copy(alpha = 0.55f)
            else -> AppColors.textPrimary
        }
        Text(
            date.dayOfMonth.toString(),
            Modifier.align(if (dense) Alignment.TopCenter else Alignment.TopStart),
            color = dayColor,
            style = AppTypography.body.copy(
                fontSize = if (dense) 13.sp else 15.sp,
                fontWeight = if (!isToday && !selected && !focused) FontWeight.Normal else FontWeight.Bold
            )
        )
        // Dots are only drawn for days with entries, one per entry up to three, each coloured by
        // kindColor.
        if (entries.isNotEmpty()) {
            Row(
                Modifier.align(if (dense) Alignment.BottomCenter else Alignment.BottomStart),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                entries.take(3).forEach { e ->
                    Box(Modifier.size(if (dense) 5.dp else 6.dp).clip(CircleShape).background(kindColor(e)))
                }
                // Five entries show three dots and "+2"; dense cells show the dots only, because
                // the counter would not fit.
                if (entries.size > 3 && !dense) {
                    Text(
                        "+${entries.size - 3}",
                        color = AppColors.textSecondary,
                        style = AppTypography.footnote.copy(fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                    )
                }
            }
        }
    }
}

/**
 * Titles the selected day as "weekday, day de month" and adds the year only when it differs from
 * today's year; a second line gives the entry count or a loading note.
 */
@Composable
private fun DayHeader(state: CalendarUiState, entries: List<CalendarEntry>) {
    Column {
        val date = state.selectedDate
        val dayName = date.dayOfWeek.getDisplayName(TextStyle.FULL, CalendarUtils.PT_BR_LOCALE)
            .replaceFirstChar { it.titlecase(CalendarUtils.PT_BR_LOCALE) }
        val monthName = date.month.getDisplayName(TextStyle.FULL, CalendarUtils.PT_BR_LOCALE)
        val yearSuffix = if (date.year != state.today.year) " de ${date.year}" else ""
        Text(
            "$dayName, ${date.dayOfMonth} de $monthName$yearSuffix",
            color = AppColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.subtitle.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
        )
        // One entry reads "1 lançamento", four read "4 lançamentos"; with no entries the line says
        // the search is running while loading, and is left out otherwise.
        val countText = if (entries.isNotEmpty()) {
            if (entries.size == 1) "1 lançamento" else "${entries.size} lançamentos"
        } else if (state.isLoading) {
            "Procurando lançamentos…"
        } else {
            null
        }
        if (countText != null) {
            Text(
                countText,
                color = AppColors.textSecondary,
                style = AppTypography.footnote.copy(fontSize = 12.sp)
            )
        }
    }
}

/**
 * Right-hand panel for the selected day: header plus a lazy list of release cards, or the
 * empty-day message. Used by the TV layout and the wide tablet layout with different callbacks.
 */
@JvmName("releaseSection")
@Composable
fun TvDayListColumn(
    state: CalendarUiState,
    entries: List<CalendarEntry>,
    listState: LazyListState,
    focusedIndex: Int?,
    hint: String?,
    onOpenEntry: ((CalendarEntry) -> Unit)?,
    modifier: Modifier,
    onSelectDate: ((LocalDate) -> Unit)? = null
) {
    Column(modifier) {
        DayHeader(state, entries)
        Spacer(Modifier.height(8.dp))
        // No LazyColumn is built for an empty day, so callers that scroll listState must handle
        // having no items.
        if (entries.isEmpty()) {
            EmptyDayMessage(state, hint, onSelectDate)
        } else {
            // weight(1f) makes the list take the height left under the header so it scrolls inside
            // its panel.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = listState,
                contentPadding = PaddingValues(vertical = 2.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                userScrollEnabled = onOpenEntry != null
            ) {
                // focusedIndex is the TV key cursor; a null value leaves every card unhighlighted.
                itemsIndexed(entries) { index, entry ->
                    TvRelease(
                        entry,
                        state.filter,
                        focusedIndex == index,
                        onOpenEntry?.let { open -> { open(entry) } },
                        56.dp
                    )
                }
            }
        }
    }
}

/**
 * Explains why the selected day shows nothing and, when possible, offers a way forward: a hint
 * line from the caller or a button to the next date with releases.
 */
@JvmName("emptyState")
@Composable
fun EmptyDayMessage(state: CalendarUiState, hint: String?, onSelectDate: ((LocalDate) -> Unit)?) {
    val loading = state.isLoading
    val failed = state.failed
    val entriesByDate = state.entriesByDate
    // First matching case wins. Loading only counts while no dates are known yet; a failure beats
    // the My list "no titles saved" text; an empty month is told apart from a single empty day.
    val message = when {
        loading && entriesByDate.isEmpty() -> "Procurando lançamentos…"
        failed -> "Não foi possível carregar o Calendário. Confira a internet e tente de novo."
        state.filter == CalendarTab.MY_LIST && state.noTitles ->
            "Salve filmes e séries na Minha lista para ver aqui os novos episódios e as estreias deles."
        entriesByDate.isEmpty() ->
            if (state.filter == CalendarTab.MY_LIST) "Nenhum lançamento dos títulos da sua lista neste mês."
            else "Nenhum lançamento encontrado neste mês."
        else -> "Sem lançamentos neste dia."
    }
    // Not looked up while loading, so no next button appears for data that is still arriving.
    val nextDate = if (!loading) CalendarUtils.findNextDate(state.selectedDate, entriesByDate.keys) else null
    val shape = RoundedCornerShape(14.dp)
    Column(
        Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Color.White.copy(alpha = 0.04f))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(message, color = AppColors.textSecondary, style = AppTypography.body.copy(fontSize = 14.sp))
        // Partial-load note shown under the main message only when the load is neither running nor
        // failed.
        if (state.stale && !loading && !failed) {
            Text(
                "Parte do mês não carregou.",
                color = AppColors.textSecondary.copy(alpha = 0.8f),
                style = AppTypography.footnote.copy(fontSize = 12.sp)
            )
        }
        // A caller hint replaces the button, which is how the TV layout shows "Aperte OK…" text
        // instead of something to click.
        if (hint != null) {
            Text(
                hint,
                color = AppColors.textPrimary,
                style = AppTypography.footnote.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            )
        } else if (nextDate != null && onSelectDate != null) {
            ActionButton(
                "Próximo: " + CalendarUtils.formatDayLabel(nextDate),
                primary = false,
                focused = false,
                onClick = { onSelectDate(nextDate) },
                icon = Icons.AutoMirrored.Filled.ArrowForward,
                highlighted = true
            )
        }
    }
}

/**
 * Release card with a 2:3 poster and text lines whose labels depend on the event kind and on the
 * active tab. With a null onClick it is display-only; selected draws the TV focus state.
 */
@JvmName("releaseCard")
@Composable
fun TvRelease(entry: CalendarEntry, filter: CalendarTab, selected: Boolean, onClick: (() -> Unit)?, posterWidth: Dp) {
    val shape = RoundedCornerShape(14.dp)
    val context = LocalContext.current
    // The poster URL is the configured image base, the fixed size path and the entry's poster
    // path; with no poster path the grey placeholder box stays empty.
    val posterUrl = entry.posterPath?.let { "${ApiModule.imageBase}t/p/w185$it" }
    Row(
        Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Color.White.copy(alpha = if (selected) 0.14f else 0.05f))
            .border(
                if (selected) 2.dp else 1.dp,
                if (selected) Color.White else Color.White.copy(alpha = 0.06f),
                shape
            )
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            Modifier
                .width(posterWidth)
                .aspectRatio(2f / 3f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White.copy(alpha = 0.08f))
        ) {
            if (posterUrl != null) {
                // Keyed on the URL so the request is built once per poster rather than on every
                // recomposition.
                val request = remember(posterUrl) {
                    ImageRequest.Builder(context).data(posterUrl).crossfade(false).build()
                }
                AsyncImage(
                    model = request,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(
                entry.title,
                color = if (entry.isWatched) AppColors.textSecondary else AppColors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.title.copy(fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            )
            // Dated release kinds get a suffix when the date is for the US region; MOVIE and the
            // series kinds ignore it.
            val regionSuffix = if (entry.region == "US") " · data dos EUA" else ""
            val season = entry.seasonNumber
            val episode = entry.episodeNumber
            val lastEpisode = entry.lastEpisodeNumber
            // Season 2 episode 3 with last episode 5 gives "T2E3–E5"; when the last episode is
            // missing or equal to the first it is "T2E3"; without both season and episode there is
            // no code.
            val episodeCode = if (season != null && episode != null) {
                if (lastEpisode != null && lastEpisode != episode) "T${season}E${episode}–E$lastEpisode"
                else "T${season}E$episode"
            } else {
                null
            }
            // Código do episódio só aparece no filtro Minha lista
            val code = if (filter == CalendarTab.MY_LIST) episodeCode else null
            // More than one episode gives a count such as "3 episódios"; otherwise the episode
            // name is used unless it is null or blank.
            val extra = if (entry.episodeCount > 1) {
                "${entry.episodeCount} episódios"
            } else {
                entry.episodeName?.takeUnless { it.isBlank() }
            }
            // The when has no else branch, so adding a ReleaseEventType fails to compile until it is
            // labelled here and coloured in kindColor.
            val label = when (entry.kind) {
                ReleaseEventType.CINEMA -> "Nos cinemas$regionSuffix"
                ReleaseEventType.STREAMING -> "No streaming$regionSuffix"
                ReleaseEventType.PHYSICAL -> "Em Blu-ray e DVD$regionSuffix"
                ReleaseEventType.MOVIE_ON_TV -> "Na TV$regionSuffix"
                ReleaseEventType.MOVIE -> "Lançamento"
                // Parts that are null are dropped before joining, so under Releases a premiere
                // with one named episode reads "Estreia da série · Name".
                ReleaseEventType.SERIES_PREMIERE -> listOfNotNull("Estreia da série", code, extra).joinToString(" · ")
                ReleaseEventType.SEASON_PREMIERE -> {
                    val seasonLabel = entry.seasonNumber?.let { "Estreia da temporada $it" } ?: "Estreia da temporada"
                    listOfNotNull(seasonLabel, code, extra).joinToString(" · ")
                }
                // Without a code, as always happens under Releases, the line starts with "Novo
                // episódio" and then adds the count or name if there is one.
                ReleaseEventType.NEW_EPISODE -> listOfNotNull(code ?: "Novo episódio", extra).joinToString(" · ")
            }
            Text(
                label,
                color = kindColor(entry),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.footnote.copy(fontSize = 12.sp, fontWeight = FontWeight.Normal)
            )
            // "Na sua lista" is shown only under Releases, since under My list every title is
            // already in the list.
            val badges = listOfNotNull(
                if (entry.isWatched) "Assistido" else null,
                if (entry.isInWatchlist && filter == CalendarTab.RELEASES) "Na sua lista" else null
            )
            if (badges.isNotEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A single icon goes before all badges: the check when watched, otherwise the
                    // list icon for the watchlist badge.
                    Icon(
                        if (entry.isWatched) Icons.Outlined.CheckCircle else Icons.AutoMirrored.Outlined.List,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = AppColors.textSecondary
                    )
                    Text(
                        badges.joinToString(" · "),
                        color = AppColors.textSecondary,
                        maxLines = 1,
                        style = AppTypography.footnote.copy(fontSize = 11.sp)
                    )
                }
            }
        }
    }
}

/**
 * Full-size radial glow in the accent colour drawn behind the content of both TV and adaptive
 * layouts.
 */
@Composable
private fun TvGradientCircle() {
    Box(
        Modifier
            .fillMaxSize()
            .background(
                Brush.radialGradient(
                    listOf(highlightColor.copy(alpha = 0.1f), Color.Transparent),
                    radius = 900f
                )
            )
    )
}

/**
 * Round icon button used for the month arrows. Clickable ones are 40dp and display-only ones 34dp;
 * disabled ones are faded and get no click handler.
 */
@Composable
private fun TvNavIcon(
    icon: ImageVector,
    contentDescription: String,
    selected: Boolean,
    onClick: (() -> Unit)?,
    enabled: Boolean = true
) {
    // graphicsLayer alpha fades the whole button, icon and border together, not only the
    // background.
    Box(
        Modifier
            .size(if (onClick != null) 40.dp else 34.dp)
            .graphicsLayer { alpha = if (enabled) 1f else 0.4f }
            .clip(CircleShape)
            .background(Color.White.copy(alpha = if (selected) 0.16f else 0.06f))
            .border(
                if (selected) 2.dp else 1.dp,
                if (selected) Color.White else Color.White.copy(alpha = 0.14f),
                CircleShape
            )
            .then(if (onClick != null && enabled) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(22.dp),
            tint = if (selected) Color.White else AppColors.textPrimary
        )
    }
}

/**
 * Month grid starting on Sunday: a row of weekday labels, then one weighted row per week, with
 * blanks before day 1 and after the last day. The caller sets its height, because each week row
 * takes an equal share of it.
 */
@JvmName("monthGrid")
@Composable
fun MonthGrid(
    state: CalendarUiState,
    focused: Boolean,
    dense: Boolean,
    onSelect: ((LocalDate) -> Unit)?,
    modifier: Modifier
) {
    val month = state.month
    // Rebuilt only when the month changes. A 31-day month starting on Wednesday: dayOfWeek.value 3
    // % 7 gives 3 leading blanks, 3 + 31 = 34 cells, and (7 - 34 % 7) % 7 = 1 trailing blank, so
    // 35 cells or five weeks.
    val cells = remember(month) {
        // java.time numbers Monday 1 to Sunday 7, so % 7 maps Sunday to 0 blanks and Saturday to
        // 6.
        val leadingBlanks = month.atDay(1).dayOfWeek.value % 7
        val days = (1..month.lengthOfMonth()).map { month.atDay(it) }
        val withLeading = List<LocalDate?>(leadingBlanks) { null } + days
        // The outer % 7 keeps a count that is already a multiple of seven from getting a whole
        // blank week.
        withLeading + List<LocalDate?>((7 - withLeading.size % 7) % 7) { null }
    }
    // The short names lose any trailing dot and are capitalised; dense grids keep one letter,
    // others up to three.
    val weekDayLabels = remember(dense) {
        listOf(
            DayOfWeek.SUNDAY, DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY,
            DayOfWeek.THURSDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY
        ).map { day ->
            val label = day.getDisplayName(TextStyle.SHORT, CalendarUtils.PT_BR_LOCALE).trimEnd('.')
                .replaceFirstChar { it.titlecase(CalendarUtils.PT_BR_LOCALE) }
            if (dense) label.take(1) else label.take(3)
        }
    }
    val shape = RoundedCornerShape(18.dp)
    Column(
        modifier
            .clip(shape)
            .background(Color.White.copy(alpha = 0.035f))
            .border(1.dp, Color.White.copy(alpha = 0.07f), shape)
            .padding(if (dense) 6.dp else 10.dp)
    ) {
        Row(Modifier.fillMaxWidth().padding(bottom = 4.dp)) {
            weekDayLabels.forEachIndexed { index, label ->
                Text(
                    label,
                    Modifier.weight(1f),
                    color = if (index == 0) lightColor else AppColors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTypography.footnote.copy(
                        fontSize = if (dense) 11.sp else 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        }
        // Each chunk of seven is one week row; the trailing blanks above make every chunk full.
        cells.chunked(7).forEach { week ->
            Row(
                Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(if (dense) 3.dp else 5.dp)
            ) {
                week.forEach { date ->
                    if (date == null) {
                        // Blank cells still take a weighted share, so days stay in their weekday
                        // columns.
                        Spacer(Modifier.weight(1f))
                    } else {
                        val entries = state.entriesByDate[date] ?: emptyList()
                        val isSelected = date == state.selectedDate
                        // The per-date lambda is remembered with the callback and date so DayCell
                        // gets the same instance across recompositions; a null onSelect leaves
                        // every cell non-clickable.
                        val onClick = onSelect?.let { select -> remember(select, date) { { select(date) } } }
                        DayCell(
                            date,
                            entries,
                            isSelected,
                            focused && isSelected,
                            date == state.today,
                            dense,
                            onClick
                        )
                    }
                }
            }
            Spacer(Modifier.height(if (dense) 3.dp else 5.dp))
        }
    }
}

/**
 * Pill button shared by header controls and the next-date action. Background precedence is
 * primary, then focused, then highlighted; a null onClick makes it display-only and lowers its
 * minimum height from 40dp to 34dp.
 */
@JvmName("actionButton")
@Composable
fun ActionButton(
    text: String,
    primary: Boolean,
    focused: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    highlighted: Boolean = false
) {
    val shape = RoundedCornerShape(percent = 50)
    val background = when {
        primary -> highlightColor
        focused -> Color.White.copy(alpha = 0.16f)
        highlighted -> Color.White.copy(alpha = 0.06f)
        else -> Color.Transparent
    }
    val borderColor = when {
        focused -> Color.White
        highlighted -> Color.White.copy(alpha = 0.14f)
        else -> Color.Transparent
    }
    // Plain pills use the secondary text colour; focused or primary ones switch to white to read
    // on the stronger background.
    val contentColor = if (!focused && !primary) AppColors.textSecondary else Color.White
    Row(
        modifier
            .clip(shape)
            .background(background)
            .border(if (focused) 2.dp else 1.dp, borderColor, shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .heightIn(min = if (onClick != null) 40.dp else 34.dp)
            .padding(horizontal = 14.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = contentColor)
        }
        Text(
            text,
            color = contentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.body.copy(
                fontSize = 13.sp,
                fontWeight = if (primary) FontWeight.Bold else FontWeight.SemiBold
            )
        )
    }
}

/**
 * Single-column touch layout in which header, grid, day header and release cards all scroll
 * together in one LazyColumn; compact narrows the padding, stacks the header and shrinks the grid.
 */
@JvmName("phoneLayout")
@Composable
fun PhoneLayout(
    state: CalendarUiState,
    actions: List<CalendarControl>,
    compact: Boolean,
    onAction: (CalendarControl) -> Unit,
    onSelectDate: (LocalDate) -> Unit,
    onOpenEntry: (CalendarEntry) -> Unit
) {
    val listState = rememberLazyListState()
    // Given the same list state that drives the scroll, so the shared bottom bar can follow this
    // screen's scrolling.
    TrackBottomBarScroll(listState)
    val selectedEntries = state.entriesForSelectedDate()
    // Top padding is the mobile top inset and bottom padding adds the bottom bar height, so the
    // first and last items clear the system and navigation bars.
    val horizontalPadding = if (compact) 12.dp else 24.dp
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            horizontalPadding,
            MobileTopInset,
            horizontalPadding,
            24.dp + LocalBottomBarHeight.current
        ),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item { CalendarHeader(state, actions, null, onAction, stacked = compact) }
        // MonthGrid's week rows use weight, which needs a bounded height, and a LazyColumn item is
        // unbounded vertically; hence the fixed 340dp or 440dp.
        item {
            MonthGrid(
                state,
                false,
                compact,
                onSelectDate,
                Modifier.fillMaxWidth().height(if (compact) 340.dp else 440.dp)
            )
        }
        item { DayHeader(state, selectedEntries) }
        // An empty day gets the message with a live next-date button, because no hint is passed
        // here.
        if (selectedEntries.isEmpty()) {
            item { EmptyDayMessage(state, null, onSelectDate) }
        } else {
            items(selectedEntries) { entry ->
                TvRelease(entry, state.filter, false, { onOpenEntry(entry) }, 56.dp)
            }
        }
    }
}

/**
 * Chooses the touch layout from measured size: a tablet whose container is wider than tall and at
 * least 720dp wide gets grid and list side by side, and everything else gets PhoneLayout. Controls
 * go straight to the view model.
 */
@JvmName("adaptiveLayout")
@Composable
fun AdaptiveCalendar(
    state: CalendarUiState,
    viewModel: CalendarViewModel,
    onOpenEntry: (CalendarEntry) -> Unit
) {
    val deviceType = LocalDeviceType.current
    // Starts at zero, so the first frame always takes the phone branch; onSizeChanged then stores
    // the real size and recomposes into the tablet branch if it qualifies.
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    val widthDp = with(LocalDensity.current) { containerSize.value.width.toDp() }
    val isWideTablet = deviceType == DeviceType.TABLET &&
        containerSize.value.width > containerSize.value.height &&
        widthDp >= 720.dp
    val onAction: (CalendarControl) -> Unit = { viewModel.onAction(it) }
    // RETRY is kept only when the month is stale or failed and no load is running; the other
    // controls always stay.
    val actions = CalendarControl.entries.filterNot {
        it == CalendarControl.RETRY && (!state.stale && !state.failed || state.isLoading)
    }
    // Phones get the compact variant of PhoneLayout; non-wide tablets get the roomier one.
    val isPhone = deviceType == DeviceType.PHONE
    Box(
        Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
            .onSizeChanged { containerSize.value = it }
    ) {
        TvGradientCircle()
        if (isWideTablet) {
            // Tablet na horizontal: grade mensal e lista lado a lado
            MobileSystemBars()
            val listState = rememberLazyListState()
            // The key is kept in saved state, so after a configuration change with the same date
            // and filter the list keeps its position instead of jumping back to the top.
            val lastListKey = rememberSaveable { mutableStateOf("") }
            // Runs again when the date or filter changes, and scrolls to the first card only when
            // the date|filter pair really differs from the last one handled.
            LaunchedEffect(state.selectedDate, state.filter) {
                val key = "${state.filter}|${state.selectedDate}"
                if (lastListKey.value != key) {
                    lastListKey.value = key
                    listState.scrollToItem(0)
                }
            }
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(start = 24.dp, top = MobileTopInset, end = 24.dp, bottom = 12.dp)
            ) {
                CalendarHeader(state, actions, null, onAction)
                Spacer(Modifier.height(12.dp))
                Row(Modifier.fillMaxWidth().weight(1f)) {
                    MonthGrid(
                        state,
                        false,
                        false,
                        viewModel::selectDate,
                        Modifier.weight(0.55f).fillMaxHeight()
                    )
                    Spacer(Modifier.width(20.dp))
                    // No focused index or hint here: the list is touch-scrolled and the empty
                    // message offers its own next-date button through selectDate.
                    TvDayListColumn(
                        state,
                        state.entriesForSelectedDate(),
                        listState,
                        null,
                        null,
                        onOpenEntry,
                        Modifier.weight(0.45f).fillMaxHeight(),
                        viewModel::selectDate
                    )
                }
            }
        } else {
            PhoneLayout(state, actions, isPhone, onAction, viewModel::selectDate, onOpenEntry)
        }
    }
}

/**
 * Key-driven TV layout. One focusable Box receives all D-pad input and moves between four zones
 * (top bar, controls, grid, list), each with its own saved index. The calendar pieces are drawn
 * without click handlers and read their highlight from these indexes.
 */
@JvmName("tvLayout")
@Composable
fun CalendarTvLayout(
    state: CalendarUiState,
    viewModel: CalendarViewModel,
    profileKey: String,
    profile: Profile?,
    onOpenEntry: (CalendarEntry) -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToSearch: () -> Unit,
    onNavigateToWatchlist: () -> Unit,
    onNavigateToTv: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onSwitchProfile: (() -> Unit)?,
    onBack: () -> Unit
) {
    val hasProfile = profile != null
    val showTvTab = LocalShowTvTab.current
    val multipleProfiles = LocalProfileCapabilities.current.hasMultipleProfiles
    // The top bar's length and the calendar's slot in it depend on whether there is a profile, the
    // TV tab and multiple profiles, so all indexes below are worked out from the same three flags.
    val topBarItemTotal = topBarItemCount(hasProfile, showTvTab, multipleProfiles)
    val calendarTopBarIndex = topBarIndexOf(TopBarDestination.CALENDAR, hasProfile, showTvTab, multipleProfiles)
        .coerceIn(0, topBarItemTotal)
    // Starts on the grid and is kept in saved state through the name-based saver.
    var focusZone by rememberSaveable(stateSaver = STATE_STORE_SAVER) { mutableStateOf(CalendarFocusZone.GRID) }
    // Not saved; each use of Up or Back that enters the top bar resets it to the calendar's own
    // slot.
    var topBarFocusIndex by remember { mutableIntStateOf(calendarTopBarIndex) }
    var controlIndex by rememberSaveable { mutableIntStateOf(0) }
    var listIndex by rememberSaveable { mutableIntStateOf(0) }
    // Same rule as the touch layout: RETRY appears only while stale or failed and not loading.
    // Keyed on those three flags so the list keeps its identity otherwise.
    val actions = remember(state.stale, state.failed, state.isLoading) {
        CalendarControl.entries.filter {
            it != CalendarControl.RETRY || (state.stale || state.failed) && !state.isLoading
        }
    }
    val selectedEntries = state.entriesForSelectedDate()
    val datesWithEntries = state.entriesByDate.keys
    val listState = rememberLazyListState()
    val focusRequester = remember { FocusRequester() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keys whose KeyDown this screen consumed, so the matching KeyUp can be consumed too.
    val pressedKeys = remember { mutableSetOf<Key>() }
    // Asks for focus on every entry into RESUMED, so the key handler gets input again after
    // returning from another screen.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { focusRequester.requestFocus() }
    }
    val lastListKey = rememberSaveable { mutableStateOf("") }
    // A new date or filter puts the list cursor and scroll back on the first entry; the saved key
    // stops a restored screen with the same pair from resetting.
    LaunchedEffect(state.selectedDate, state.filter) {
        val key = "${state.filter}|${state.selectedDate}"
        if (lastListKey.value != key) {
            lastListKey.value = key
            listIndex = 0
            listState.scrollToItem(0)
        }
    }
    // Keeps the list cursor valid when the day's entry count changes: an empty day sends focus
    // back to the grid, and a shorter list clamps the index, so four entries allow indexes 0 to 3.
    LaunchedEffect(selectedEntries.size) {
        if (selectedEntries.isEmpty()) {
            listIndex = 0
            if (focusZone == CalendarFocusZone.LIST) focusZone = CalendarFocusZone.GRID
        } else {
            listIndex = listIndex.coerceIn(0, selectedEntries.lastIndex)
        }
    }
    val revealMarginPx = with(LocalDensity.current) { 28.dp.roundToPx() }
    // Scrolls only while the list owns focus, so moving the cursor back to the grid leaves the
    // list where it was.
    LaunchedEffect(listIndex, focusZone) {
        if (focusZone == CalendarFocusZone.LIST) revealListItem(listState, listIndex, revealMarginPx)
    }
    // When RETRY appears or disappears the control count changes, and the index is clamped so it
    // still points at a control; with no actions it falls to 0.
    LaunchedEffect(actions.size) {
        controlIndex = controlIndex.coerceIn(0, (actions.size - 1).coerceAtLeast(0))
    }

    // Reads the view model's current value instead of the state captured at composition, so key
    // presses that arrive before the next recomposition still see the date just set.
    fun currentState(): CalendarUiState = resetForProfile(viewModel.uiState.value, profileKey)

    // Move a data selecionada sem sair do mês atual
    fun moveSelection(days: Long) {
        val current = currentState().selectedDate
        // Keeps the cursor inside the shown month: from the last day, +1 gives a date in the next
        // month, which is dropped, and nothing happens.
        val target = current.plusDays(days).takeIf { YearMonth.from(it) == YearMonth.from(current) }
        if (target != null) viewModel.selectDate(target)
    }

    // Runs the destination whose slot matches the index; any other index, including the calendar's
    // own slot, moves focus down to the controls.
    fun openTopBarItem(index: Int) {
        when (index) {
            topBarIndexOf(TopBarDestination.HOME, hasProfile, showTvTab, multipleProfiles) -> onNavigateToHome()
            topBarIndexOf(TopBarDestination.SEARCH, hasProfile, showTvTab, multipleProfiles) -> onNavigateToSearch()
            topBarIndexOf(TopBarDestination.WATCHLIST, hasProfile, showTvTab, multipleProfiles) -> onNavigateToWatchlist()
            topBarIndexOf(TopBarDestination.TV, hasProfile, showTvTab, multipleProfiles) -> onNavigateToTv()
            topBarIndexOf(TopBarDestination.SETTINGS, hasProfile, showTvTab, multipleProfiles) -> onNavigateToSettings()
            topBarIndexOf(TopBarDestination.PROFILE, hasProfile, showTvTab, multipleProfiles) -> onSwitchProfile?.invoke()
            else -> focusZone = CalendarFocusZone.CONTROLS
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
            .focusRequester(focusRequester)
            .focusable()
            .onPreviewKeyEvent { event ->
                val key = event.key
                // A KeyUp is consumed only if its KeyDown was, and remove also clears the record;
                // ups for keys this screen ignored go on to other handlers.
                if (event.type == KeyEventType.KeyUp) {
                    return@onPreviewKeyEvent pressedKeys.remove(key)
                }
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                val isSelect = key == Key.DirectionCenter || key == Key.Enter || key == Key.NumPadEnter
                val isBack = key == Key.Back || key == Key.Escape
                // Each zone returns whether it used the key; unhandled keys return false and pass
                // on.
                val handled = when (focusZone) {
                    CalendarFocusZone.TOP_BAR -> when {
                        key == Key.DirectionLeft -> {
                            // Left and right clamp at the ends of the bar rather than wrapping.
                            topBarFocusIndex = (topBarFocusIndex - 1).coerceAtLeast(0)
                            true
                        }
                        key == Key.DirectionRight -> {
                            topBarFocusIndex = (topBarFocusIndex + 1).coerceAtMost((topBarItemTotal - 1).coerceAtLeast(0))
                            true
                        }
                        key == Key.DirectionDown -> {
                            // Leaving the bar resets its cursor to the calendar's slot, so the bar
                            // shows the current screen while unfocused.
                            topBarFocusIndex = calendarTopBarIndex
                            focusZone = CalendarFocusZone.CONTROLS
                            true
                        }
                        isSelect -> {
                            openTopBarItem(topBarFocusIndex)
                            true
                        }
                        isBack -> {
                            onBack()
                            true
                        }
                        else -> false
                    }
                    CalendarFocusZone.CONTROLS -> when {
                        key == Key.DirectionLeft -> {
                            controlIndex = (controlIndex - 1).coerceAtLeast(0)
                            true
                        }
                        key == Key.DirectionRight -> {
                            // Upper bound is the last action index, or 0 when the list is empty.
                            controlIndex = (controlIndex + 1).coerceAtMost((actions.size - 1).coerceAtLeast(0))
                            true
                        }
                        key == Key.DirectionUp -> {
                            topBarFocusIndex = calendarTopBarIndex
                            focusZone = CalendarFocusZone.TOP_BAR
                            true
                        }
                        key == Key.DirectionDown -> {
                            focusZone = CalendarFocusZone.GRID
                            true
                        }
                        isSelect -> {
                            // getOrNull guards against the index pointing past a list that has
                            // just shrunk.
                            actions.getOrNull(controlIndex)?.let { viewModel.onAction(it) }
                            true
                        }
                        isBack -> {
                            focusZone = CalendarFocusZone.GRID
                            true
                        }
                        else -> false
                    }
                    CalendarFocusZone.GRID -> when {
                        key == Key.DirectionLeft -> {
                            moveSelection(-1)
                            true
                        }
                        key == Key.DirectionRight -> {
                            moveSelection(1)
                            true
                        }
                        // Up moves a week back while that stays in the month; from the first week
                        // it climbs to the controls instead.
                        key == Key.DirectionUp -> {
                            val date = currentState().selectedDate
                            if (YearMonth.from(date.minusDays(7)) == YearMonth.from(date)) {
                                moveSelection(-7)
                            } else {
                                focusZone = CalendarFocusZone.CONTROLS
                            }
                            true
                        }
                        // Down moves a week forward; in the last week moveSelection drops the
                        // target, and focus stays on the grid.
                        key == Key.DirectionDown -> {
                            moveSelection(7)
                            true
                        }
                        // OK on a day: with entries it enters the list; while loading it does
                        // nothing; after a failure it retries; otherwise it jumps to the next date
                        // with releases, matching the hint shown in the right panel.
                        isSelect -> {
                            val current = currentState()
                            when {
                                current.entriesForSelectedDate().isNotEmpty() -> focusZone = CalendarFocusZone.LIST
                                current.isLoading -> Unit
                                current.failed -> viewModel.onAction(CalendarControl.RETRY)
                                else -> CalendarUtils.findNextDate(current.selectedDate, current.entriesByDate.keys)
                                    ?.let { viewModel.selectDate(it) }
                            }
                            true
                        }
                        // Back from the grid goes up to the top bar; Back from the top bar calls
                        // onBack.
                        isBack -> {
                            topBarFocusIndex = calendarTopBarIndex
                            focusZone = CalendarFocusZone.TOP_BAR
                            true
                        }
                        else -> false
                    }
                    CalendarFocusZone.LIST -> {
                        // Reads the latest entries so the cursor bound and the opened entry match
                        // the data at the time of the press.
                        val entries = currentState().entriesForSelectedDate()
                        when {
                            key == Key.DirectionUp -> {
                                listIndex = (listIndex - 1).coerceAtLeast(0)
                                true
                            }
                            key == Key.DirectionDown -> {
                                listIndex = (listIndex + 1).coerceAtMost((entries.size - 1).coerceAtLeast(0))
                                true
                            }
                            // Left leaves the list as well as Back, since the grid panel sits to
                            // the left of the list.
                            key == Key.DirectionLeft || isBack -> {
                                focusZone = CalendarFocusZone.GRID
                                true
                            }
                            isSelect -> {
                                entries.getOrNull(listIndex)?.let(onOpenEntry)
                                true
                            }
                            else -> false
                        }
                    }
                }
                // Recorded only when consumed, so the matching KeyUp is consumed as well.
                if (handled) pressedKeys.add(key)
                handled
            }
    ) {
        TvGradientCircle()
        Column(
            Modifier
                .fillMaxSize()
                .padding(start = 40.dp, top = TvTopBarHeight, end = 40.dp, bottom = 18.dp)
        ) {
            // The header highlights a control only while the controls zone has focus; onAction
            // stays null because the key handler runs the actions.
            val focusedAction = actions.getOrNull(controlIndex)
            CalendarHeader(
                state,
                actions,
                if (focusZone == CalendarFocusZone.CONTROLS) focusedAction else null,
                null
            )
            Spacer(Modifier.height(12.dp))
            Row(Modifier.fillMaxWidth().weight(1f)) {
                // Painel esquerdo: grade mensal
                MonthGrid(
                    state,
                    focusZone == CalendarFocusZone.GRID,
                    false,
                    null,
                    Modifier.weight(0.56f).fillMaxHeight()
                )
                Spacer(Modifier.width(22.dp))
                // Painel direito: lançamentos do dia selecionado
                val hint = if (selectedEntries.isEmpty() && !state.isLoading) {
                    if (state.failed) {
                        "Aperte OK para tentar de novo"
                    } else {
                        CalendarUtils.findNextDate(state.selectedDate, datesWithEntries)
                            ?.let { "Aperte OK para ir ao próximo: " + CalendarUtils.formatDayLabel(it) }
                    }
                } else {
                    null
                }
                // No open callback, so the list neither scrolls by touch nor takes clicks; the
                // list cursor is highlighted only in the list zone.
                TvDayListColumn(
                    state,
                    selectedEntries,
                    listState,
                    if (focusZone == CalendarFocusZone.LIST) listIndex else null,
                    hint,
                    null,
                    Modifier.weight(0.44f).fillMaxHeight()
                )
            }
        }
        // Drawn after the Column so it sits over the top padding area; it is highlighted only when
        // the top bar zone owns focus.
        TvTopBar(
            TopBarDestination.CALENDAR,
            focusZone == CalendarFocusZone.TOP_BAR,
            topBarFocusIndex,
            profile
        )
    }
}

// Rola a lista até o item ficar visível, respeitando uma margem nas bordas
@JvmName("scrollToDay")
suspend fun revealListItem(listState: LazyListState, index: Int, marginPx: Int) {
    // Right after a list first appears the layout info can still be empty, so this waits one frame
    // for a measured layout.
    if (listState.layoutInfo.visibleItemsInfo.isEmpty()) {
        withFrameNanos { }
    }
    val visibleItems = listState.layoutInfo.visibleItemsInfo
    // A target that is not on screen is jumped to without animation; alignToEnd records that it
    // lay below the visible range, so it ends up at the bottom edge instead of the top.
    val needsJump = visibleItems.none { it.index == index }
    val alignToEnd = needsJump && visibleItems.isNotEmpty() && index > visibleItems.last().index
    if (needsJump) {
        // scrollToItem places the item at the top of the viewport, and the rest of the function
        // works from that new layout.
        listState.scrollToItem(index, 0)
    }
    val layoutInfo = listState.layoutInfo
    // Returns without scrolling if the index is still not laid out, for example when the index
    // does not exist in the list.
    val item = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index } ?: return
    val itemStart = item.offset
    val itemEnd = item.size + itemStart
    val viewportStart = layoutInfo.viewportStartOffset
    val viewportEnd = layoutInfo.viewportEndOffset
    // Margin is the smaller of marginPx and half the free space. Viewport 0 to 600, item 100 tall
    // at offset 0 after a jump: margin min(28, 250) = 28, delta 100 - 572 = -472, so the list
    // moves back and the item ends 28px above the bottom.
    val delta = if (alignToEnd) {
        val margin = minOf(marginPx, maxOf(0, (viewportEnd - viewportStart - (itemEnd - itemStart)) / 2))
        (itemEnd - (viewportEnd - margin)).coerceAtMost(0)
    } else {
        val itemSize = itemEnd - itemStart
        val margin = minOf(marginPx, maxOf(0, (viewportEnd - viewportStart - itemSize) / 2))
        val top = viewportStart + margin
        val bottom = viewportEnd - margin
        // Item taller than the window, or above its top: align its start with the top. Below the
        // bottom: align its end. Viewport 0 to 600, margin 28, item at 540 sized 100 gives end 640
        // against bottom 572, so delta is 68.
        when {
            itemSize > bottom - top || itemStart < top -> itemStart - top
            itemEnd > bottom -> itemEnd - bottom
            else -> 0
        }
    }
    // Already inside the margins, so there is no scroll.
    if (delta == 0) return
    // After a jump the correction is applied at once so the two steps look like one move; small
    // moves within the visible range are animated.
    if (needsJump) {
        listState.scrollBy(delta.toFloat())
    } else {
        listState.animateScrollBy(delta.toFloat())
    }
}

/**
 * One colour for all cinema, streaming, disc, TV and generic movie releases, the series colour for
 * series and season premieres, and another for new episodes. It has no else branch, so each new
 * ReleaseEventType has to be added here.
 */
private fun kindColor(e: CalendarEntry): Color = when (e.kind) {
    ReleaseEventType.CINEMA, ReleaseEventType.STREAMING, ReleaseEventType.PHYSICAL, ReleaseEventType.MOVIE_ON_TV, ReleaseEventType.MOVIE -> Color(0xFFE6B450)
    ReleaseEventType.SERIES_PREMIERE, ReleaseEventType.SEASON_PREMIERE -> seriesColor
    ReleaseEventType.NEW_EPISODE -> Color(0xFF00D588)
}

// Enquanto o estado pertence a outro perfil, mostra o mês vazio carregando
fun resetForProfile(state: CalendarUiState, profileKey: String): CalendarUiState {
    // A null profileKey in the state is left as it is; only a key that is set and different is
    // masked.
    val key = state.profileKey
    if (key != null && key != profileKey) {
        // Keeps month, selected date and filter, and clears the entries and status flags so
        // nothing from the other profile shows while the new load runs.
        return state.copy(
            entriesByDate = emptyMap(),
            isLoading = true,
            stale = false,
            failed = false,
            noTitles = false
        )
    }
    return state
}

/** Sets a remembered index such as CalendarTvLayout's listIndex (`listIndex = value`): GridModeSuspend and CalendarKeyHandler call it. */
fun androidx.compose.runtime.MutableIntState.forceRecompose(value: Int) {
    // Writes the value through the MutableIntState, so composables that read it pick it up on the
    // next recomposition.
    intValue = value
}
