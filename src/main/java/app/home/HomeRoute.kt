package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import app.imageloader.RetryingImage
import androidx.compose.foundation.focusable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import app.core.dataStore
import app.delegate.ActionType
import app.delegate.KeyNavigator
import app.delegate.NavEntry
import app.delegate.Option
import app.delegate.ProfileSwitchEntry
import app.delegate.SideBar
import app.playback3.DpadAction
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem

/**
 * The home screen (route "home") for [viewModel]'s state ([CatalogState]): the hero (the state's
 * hero item: its backdrop, title, year and overview) over the rows, each a titled line of cards; a
 * card opens its title's details. The first load starts when the screen first shows with nothing
 * loaded ([HomeViewModel.loadHome]); while it runs and nothing is shown the screen says so, and a
 * failed load with nothing shown shows the load's error.
 *
 * The home's own composables (HomeScreen, HomeContent, Backdrop, CarouselRow ... of BackdropKt and
 * HomeContentKt) have no body in the tree, only their decompiled restart lambdas (CatalogRowComposable,
 * RefreshAction, ContentFunction ...), whose arguments name no layout; this is a plain layout of
 * what the state holds, not theirs.
 */
@Composable
fun HomeRoute(
    viewModel: HomeViewModel = hiltViewModel(),
    onOpenDetails: (MediaItem) -> Unit,
    profile: Profile? = null,
    onSideBarAction: (ActionType) -> Unit = {},
    onOpenLiveTv: (String) -> Unit = {},
) {
    val state by viewModel.uiState.collectAsState()
    // A card of the live football row opens its game on live TV (the guide of the card's playlist).
    val onOpenFootball: (MediaItem) -> Unit = { item ->
        viewModel.footballTargets[item.id]?.let { onOpenLiveTv(app.navigation.TvRoutes.football(it.providerId, it.gameId)) }
    }
    LaunchedEffect(viewModel) {
        if (viewModel.uiState.value.categories.isEmpty() && !viewModel.uiState.value.isLoading) viewModel.loadHome()
    }
    // Back on home (the screen's lifecycle resumes): the cards' watch progress is read again.
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    androidx.compose.runtime.DisposableEffect(lifecycleOwner, viewModel) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) viewModel.onHomeResumed()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // The profile's "home_side_bar_enabled" (settings' "Barra lateral no início", on unless turned
    // off) and its clock format ("clock_format", 24-hour unless "12h"), as SettingsViewModel reads them.
    val prefs by remember(viewModel) { viewModel.appContext.dataStore.data }.collectAsState(initial = null)
    val sideBarEnabled = prefs?.get(viewModel.profileManager.booleanKey("home_side_bar_enabled")) ?: true
    // The card menu: the card it was opened on, whether that card is a continue-watching entry,
    // and whether its title is on "Minha lista" (LoadingFlagUpdater reads it while the menu is open).
    val menuOpen = remember { androidx.compose.runtime.mutableStateOf(false) }
    val menuItem = remember { androidx.compose.runtime.mutableStateOf<MediaItem?>(null) }
    val menuContinueWatching = remember { androidx.compose.runtime.mutableStateOf(false) }
    val menuInWatchlist = remember { androidx.compose.runtime.mutableStateOf(false) }
    LaunchedEffect(menuOpen.value, menuItem.value) { LoadingFlagUpdater(viewModel, menuOpen, menuItem, menuInWatchlist).update() }
    val onItemMenu: (MediaItem, Boolean) -> Unit = { item, continueWatching ->
        menuItem.value = item
        menuContinueWatching.value = continueWatching
        menuOpen.value = true
    }
    val menu = @Composable {
        val item = menuItem.value
        if (menuOpen.value && item != null) {
            HomeCardMenu(item, menuContinueWatching.value, menuInWatchlist.value,
                onAction = { kind -> LaunchAction(viewModel, item, kind).invoke() },
                onClose = { menuOpen.value = false })
        }
    }
    if (!sideBarEnabled) {
        Box(Modifier.fillMaxSize()) { HomeContent(state, onOpenDetails, onItemMenu, onOpenFootball); menu() }
        return
    }
    val clockFormat = prefs?.get(viewModel.profileManager.stringKey("clock_format")) ?: "24h"
    HomeSideBarHost(profile, clockFormat, onSideBarAction) { HomeContent(state, onOpenDetails, onItemMenu, onOpenFootball); menu() }
}

/**
 * A card's menu (KeyEventHandler2's onItemMenu: the card's long press, with whether it is a
 * continue-watching card), over the home: its entries run LaunchAction's kinds on the card's title
 * (0 removes it from "Continuar assistindo", only offered on that row's cards; 1 marks it watched,
 * a watched movie unwatched; 2 adds it to "Minha lista" or takes it off, whichever
 * LoadingFlagUpdater finds). An entry closes the menu; so does Back.
 */
@Composable
private fun HomeCardMenu(
    item: MediaItem,
    continueWatching: Boolean,
    inWatchlist: Boolean,
    onAction: (Int) -> Unit,
    onClose: () -> Unit,
) {
    androidx.activity.compose.BackHandler { onClose() }
    val entries = buildList {
        if (continueWatching) add(0 to "Remover de Continuar assistindo")
        add(1 to if (item.mediaType == com.zenvaria.tv.data.model.MediaType.MOVIE && item.isWatched) "Marcar como não assistido" else "Marcar como assistido")
        add(2 to if (inWatchlist) "Remover da Minha lista" else "Adicionar à Minha lista")
    }
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(item) { runCatching { focusRequester.requestFocus() } }
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.width(420.dp).clip(RoundedCornerShape(12.dp)).background(Color(0xFF1E1E1E)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(item.title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            entries.forEachIndexed { index, (kind, label) ->
                Text(label, color = Color.White, fontSize = 16.sp,
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                        .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                        .clickable { onClose(); onAction(kind) }
                        .background(Color.White.copy(alpha = 0.08f)).padding(horizontal = 12.dp, vertical = 10.dp))
            }
        }
    }
}

/**
 * The home with its D-pad side bar (app.delegate.SideBar, driven by a [KeyNavigator]): Left where
 * focus can move no further left opens the bar on its home entry; while it is open the navigator
 * takes the keys (Up/Down move, Enter fires the entry's [ActionType] after closing the bar,
 * Right/Back close it).
 */
@Composable
private fun HomeSideBarHost(
    profile: Profile?,
    clockFormat: String,
    onAction: (ActionType) -> Unit,
    content: @Composable () -> Unit,
) {
    val navigator = remember { KeyNavigator() }
    val showTvTab = device.LocalShowTvTab.current
    val entries: List<NavEntry> = remember(profile, showTvTab) {
        buildList {
            if (profile != null) add(ProfileSwitchEntry)
            DpadAction.entries.filter { it != DpadAction.TV || showTvTab }.forEach { add(Option(it)) }
        }
    }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    Box(
        Modifier.fillMaxSize()
            .focusRequester(focusRequester)
            .onPreviewKeyEvent { event ->
                val native = event.nativeKeyEvent
                when {
                    navigator.consumePending(native) -> true
                    navigator.isActive -> navigator.handleKey(
                        native, entries, { false }, { false }, {}, { navigator.active.value = false }, onAction,
                    )
                    event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft -> {
                        if (!focusManager.moveFocus(FocusDirection.Left)) navigator.focusHome(entries)
                        true
                    }
                    else -> false
                }
            }
            .focusable(),
    ) {
        content()
        SideBar(
            visible = navigator.isActive,
            entries = entries,
            selectedIndex = navigator.selectedIndex.intValue,
            profile = profile,
            clockFormat = clockFormat,
            currentDestination = DpadAction.HOME,
        )
    }
}

/**
 * The hero and the rows of [state] (see [HomeRoute]); a long press on a card opens its menu
 * ([onItemMenu] with the card's title and whether it is on the "continue_watching" row); a card of the
 * live football row opens its game ([onOpenFootball]).
 */
@Composable
fun HomeContent(state: CatalogState, onOpenDetails: (MediaItem) -> Unit, onItemMenu: (MediaItem, Boolean) -> Unit = { _, _ -> }, onOpenFootball: (MediaItem) -> Unit = onOpenDetails) {
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (state.categories.isEmpty()) {
            val message = when {
                state.isLoading -> "Carregando..."
                state.error != null -> state.error
                else -> null
            }
            if (message != null) {
                Text(message, color = Color.White, fontSize = 18.sp, modifier = Modifier.align(Alignment.Center))
            }
            return@Box
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            state.heroItem?.let { hero ->
                item(key = "home_hero") { HomeHero(hero, state.heroBackdrop, onOpenDetails) }
            }
            items(state.categories, key = { "tv_home_row_" + it.id }) { row ->
                HomeRow(row, if (row.id == FOOTBALL_ROW_ID) onOpenFootball else onOpenDetails, onItemMenu)
            }
        }
    }
}

/**
 * The hero: [item]'s backdrop (or poster) darkened towards the bottom, its title (its [logo] in the
 * title's place once known: CatalogState.heroBackdrop, drawn through the app's logo request,
 * buildLogoRequest), year and overview.
 */
@Composable
private fun HomeHero(item: MediaItem, logo: String?, onOpenDetails: (MediaItem) -> Unit) {
    Box(Modifier.fillMaxWidth().height(240.dp).testTag("home_hero").clickable { onOpenDetails(item) }) {
        val art = item.backdropUrl ?: item.posterUrl.takeIf { it.isNotBlank() }
        if (art != null) {
            AsyncImage(model = art, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        }
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f)))
            )
        )
        Column(Modifier.align(Alignment.BottomStart).padding(horizontal = 48.dp, vertical = 16.dp).width(520.dp)) {
            if (logo != null) {
                val context = androidx.compose.ui.platform.LocalContext.current
                val density = androidx.compose.ui.platform.LocalDensity.current
                val request = remember(logo) {
                    app.imageloader.buildLogoRequest(context, logo, with(density) { 320.dp.roundToPx() }, with(density) { 100.dp.roundToPx() })
                }
                AsyncImage(model = request, contentDescription = item.title, contentScale = ContentScale.Fit, alignment = Alignment.BottomStart,
                    modifier = Modifier.size(width = 320.dp, height = 100.dp).testTag("home_hero_logo"))
            } else {
                Text(item.title, color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            if (item.year.isNotBlank()) {
                Text(item.year, color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
            }
            if (item.overview.isNotBlank()) {
                Text(item.overview, color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/** One row: its title over a line of cards. */
@Composable
private fun HomeRow(row: Category, onOpenDetails: (MediaItem) -> Unit, onItemMenu: (MediaItem, Boolean) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Text(row.title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(start = 48.dp, bottom = 8.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(row.items, key = { it.mediaType.name + "_" + it.id }) { item ->
                HomeCard(item, onOpenDetails) { onItemMenu(it, row.id == "continue_watching") }
            }
        }
    }
}

/**
 * A card: the item's poster, or its title on a plain tile when it has none; a subtitle (a
 * continue-watching show's episode, "T2:E3") goes along the card's foot, and under it a
 * started title's watch progress ([MediaItem.watchProgress]) as a thin bar. A long press runs
 * [onLongClick] (the card's onLongClick, episodeCard's), where the row gives one.
 */
@Composable
private fun HomeCard(item: MediaItem, onOpenDetails: (MediaItem) -> Unit, onLongClick: ((MediaItem) -> Unit)? = null) {
    Box(
        Modifier.size(width = 120.dp, height = 180.dp).clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF2A2A2A))
            .combinedClickable(onLongClick = onLongClick?.let { { it(item) } }) { onOpenDetails(item) },
    ) {
        if (item.posterUrl.isNotBlank()) {
            // The app's retrying loader: a failed poster is asked again (app/imageloader).
            val density = androidx.compose.ui.platform.LocalDensity.current
            RetryingImage(listOf(item.posterUrl), with(density) { 120.dp.roundToPx() }, with(density) { 180.dp.roundToPx() }, item.title, Modifier.fillMaxSize())
        } else {
            Text(item.title, color = Color.White, fontSize = 14.sp, maxLines = 4, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.align(Alignment.Center).padding(8.dp))
        }
        Column(Modifier.align(Alignment.BottomStart).fillMaxWidth()) {
            if (item.subtitle.isNotBlank()) {
                Text(item.subtitle, color = Color.White, fontSize = 12.sp, maxLines = 1,
                    modifier = Modifier.fillMaxWidth()
                        .background(Color.Black.copy(alpha = 0.6f)).padding(horizontal = 8.dp, vertical = 4.dp))
            }
            if (item.watchProgress > 0) {
                androidx.compose.material3.LinearProgressIndicator(
                    progress = { item.watchProgress / 100f },
                    modifier = Modifier.fillMaxWidth().height(4.dp).testTag("home_card_progress"),
                    color = Color(0xFFE50914),
                    trackColor = Color.White.copy(alpha = 0.3f),
                    gapSize = 0.dp,
                    drawStopIndicator = {},
                )
            }
        }
    }
}
