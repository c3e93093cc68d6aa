package livetv

import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.livetv.CatchupWindow
import com.zenvaria.tv.data.repository.SortMode
import app.livetv.ClientConfig
import app.livetv.FAVORITES_GROUP
import app.livetv.LiveTvUiState
import app.livetv.LiveTvViewModel
import app.livetv.QuickZapItem
import app.livetv.QuickZapKeyHandler
import app.livetv.RECENTS_GROUP
import androidx.compose.runtime.mutableIntStateOf
import app.livetv.Ready
import app.livetv.channelRefreshEffect
import com.zenvaria.tv.data.repository.FootballGuideBroadcaster
import com.zenvaria.tv.data.repository.FootballGuideChannelOption
import com.zenvaria.tv.data.repository.FootballGuideSnapshot
import com.zenvaria.tv.data.repository.ResolveMode
import app.livetv.variantLabel
import app.epg.StreamNameParser
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.ChannelNowNext
import com.zenvaria.tv.data.model.EpgProgram
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay
import com.zenvaria.tv.data.model.Profile

/**
 * The live TV screen (route "tv?channelId=..&streamUrl=..&quickZap=..&footballProviderId=..
 * &footballGameId=..", MainNavHost.TV_ROUTE), with the parameters its route composable
 * (CollectionsScreenContent kind 1) passes: the view model, the active [profile], the route's
 * arguments and the navigation callbacks.
 *
 * It lists the playlist's groups and the selected group's channels and plays the playing channel;
 * a channel's click plays it, the remote's channel keys (and page up / down) zap to the next or
 * previous listed channel, Back leaves ([onBack]). The route's [channelId] / [streamUrl] are
 * played once the channels are loaded. Not in yet (their pieces in app/livetv name classes the
 * build lacks): the live player's recovery, source failover and buffer policies (the stream plays
 * in a plain Media3 ExoPlayer, [LiveTvPlayer]),
 * the football guide ([footballProviderId], [footballGameId]), the top bar (the five [onNavigate]
 * callbacks: guess, home, search, watchlist, calendar and settings as NavigateAction codes 11 to
 * 15), [onSelect], [onExit] and [onOpen]; [profile] is not read yet.
 * The groups' "Guia" opens the full-screen guide ([FullscreenGuide]) over the lists.
 * With [quickZap] the playing channel shows full screen ([QuickZapLayout]) and OK opens the quick
 * zap list over it.
 */
@Composable
fun LiveTvScreen(
    viewModel: LiveTvViewModel,
    profile: Profile?,
    channelId: String?,
    streamUrl: String?,
    quickZap: Boolean,
    footballProviderId: String?,
    footballGameId: String?,
    onSelect: (Any?) -> Unit = {},
    onExit: () -> Unit = {},
    onNavigate: List<() -> Unit> = emptyList(),
    onOpen: () -> Unit = {},
    onBack: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(channelId, streamUrl) {
        viewModel.open(channelId, streamUrl)
    }
    // The route's football guide: the provider's games, the chosen game first.
    // Quick zap: the route's (else the first) channel full screen; OK opens the compact list.
    LaunchedEffect(quickZap) {
        viewModel.openQuickZap(quickZap)
    }
    LaunchedEffect(footballProviderId, footballGameId) {
        viewModel.openFootball(footballProviderId, footballGameId)
    }
    BackHandler(onBack = onBack)
    // The adult password prompt takes Back first: it closes, the channels stay hidden.
    BackHandler(enabled = state.adultPrompt != null) { viewModel.dismissAdultPrompt() }
    // The quick zap overlay takes Back before leaving: it closes, the channel stays full screen.
    BackHandler(enabled = state.quickZapOverlayVisible) { viewModel.closeQuickZapOverlay() }
    // The variant picker takes Back first: it closes, the channel plays on.
    BackHandler(enabled = state.variantPickerChannelId != null) { viewModel.dismissVariantPicker() }
    // The channel options menu takes Back first: it closes.
    BackHandler(enabled = state.channelOptionsChannelId != null) { viewModel.dismissChannelOptions() }
    // So does the category options menu.
    BackHandler(enabled = state.categoryOptionsGroup != null) { viewModel.dismissCategoryOptions() }
    // The full-screen guide takes Back too: it closes, the lists come back.
    BackHandler(enabled = state.fullscreenGuide) { viewModel.closeFullscreenGuide() }
    // The overlay's selection (an index of the listed channels) and its keys (QuickZapKeyHandler:
    // up / down move with wrap-around, OK plays the channel, Back / Left / Menu close).
    val quickZapIndex = remember { mutableIntStateOf(0) }
    var okDown by remember { mutableStateOf(false) }
    val quickZapItems = state.visibleChannels.map { channel ->
        QuickZapItem(channel.name) { viewModel.quickZapTo(channel.id) }
    }
    val quickZapKeys = QuickZapKeyHandler({}, { viewModel.closeQuickZapOverlay() }, quickZapItems, quickZapIndex, 0)
    val rootFocus = remember { FocusRequester() }
    // Also when the channel options close: the screen's keys (zap, Menu) reach it again.
    LaunchedEffect(state.channelOptionsChannelId == null && state.categoryOptionsGroup == null) {
        if (state.channelOptionsChannelId == null && state.categoryOptionsGroup == null) runCatching { rootFocus.requestFocus() }
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onPreviewKeyEvent { event ->
                if (state.quickZap && state.quickZapOverlayVisible && quickZapItems.isNotEmpty()) {
                    return@onPreviewKeyEvent quickZapKeys(event)
                }
                // Full screen quick zap: OK opens the overlay on its release (as the player's keys do).
                val code = event.key.nativeKeyCode
                if (state.quickZap && (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER)) {
                    if (event.type == KeyEventType.KeyDown) {
                        okDown = true
                    } else if (event.type == KeyEventType.KeyUp && okDown && event.nativeKeyEvent.repeatCount == 0) {
                        okDown = false
                        quickZapIndex.intValue = state.visibleChannels.indexOfFirst { it.id == state.playingChannelId }.coerceAtLeast(0)
                        viewModel.showQuickZapOverlay()
                    }
                    return@onPreviewKeyEvent true
                }
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                when (event.key.nativeKeyCode) {
                    KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_PAGE_UP -> { viewModel.zap(1); true }
                    // A catch-up seeks with fast-forward / rewind, 30 s a press (PlayerKeyListener2).
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                        if (state.catchupProgram != null && event.nativeKeyEvent.repeatCount == 0) {
                            viewModel.seekCatchup(if (event.key.nativeKeyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) 30_000L else -30_000L)
                        }
                        state.catchupProgram != null
                    }
                    KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_PAGE_DOWN -> { viewModel.zap(-1); true }
                    // Menu opens the selected (playing) channel's options (KeyEventHandler4's KEYCODE_MENU).
                    KeyEvent.KEYCODE_MENU -> {
                        if (!state.quickZap && event.nativeKeyEvent.repeatCount == 0) state.playingChannelId?.let { viewModel.openChannelOptions(it) }
                        !state.quickZap
                    }
                    else -> false
                }
            }
            .focusRequester(rootFocus)
            .focusable()
    ) {
        when {
            state.loading && state.channels.isEmpty() -> Message("Carregando canais…")
            state.noPlaylist -> Message("Nenhuma lista IPTV configurada. Adicione uma lista em Configurações.")
            state.error != null && state.channels.isEmpty() -> Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("Não foi possível carregar os canais: ${state.error}", color = Color.White, fontSize = 16.sp)
                Spacer(Modifier.height(16.dp))
                Item("Tentar novamente", selected = false, playing = false) { viewModel.load(true) }
            }
            state.fullscreenGuide -> FullscreenGuide(state, viewModel)
            state.quickZap -> QuickZapLayout(state, viewModel, quickZapItems, quickZapIndex.intValue)
            else -> ChannelsLayout(state, viewModel)
        }
        state.adultPrompt?.let { mode -> AdultPrompt(mode, state.adultError, viewModel) }
        state.variantPickerChannel?.let { channel -> VariantPicker(state, channel, viewModel) }
        state.channelOptionsChannel?.let { channel -> ChannelOptions(channel, channel.id in state.favoriteChannels, state.viewPreferences.channelSorts[state.channelSortKey(state.selectedGroup)], viewModel) }
        state.categoryOptionsGroup?.let { group -> CategoryOptions(group, state.isGroupLocked(group), state.viewPreferences.categorySort, state.hiddenGroups, viewModel) }
    }
}

/**
 * A group's options over the screen (CatalogMenu's CategoryOptionsMenu): its lock toggle, after
 * which its channels ask for the adult password, and its sort rows (every list's categories in
 * the playlist's order, A-Z or Z-A: the profile's view preferences), its hide row (it leaves the
 * lists) and, with some hidden, the row that shows [hiddenGroups] again; "Fechar" or Back closes.
 * Its favourite row is not here.
 */
@Composable
private fun CategoryOptions(group: String, isLocked: Boolean, sortMode: SortMode, hiddenGroups: List<String>, viewModel: LiveTvViewModel) {
    val firstFocus = remember { FocusRequester() }
    LaunchedEffect(group) {
        runCatching { firstFocus.requestFocus() }
    }
    Box(Modifier.fillMaxSize().background(Color(0x8A000000)), contentAlignment = Alignment.Center) {
        Column(Modifier.width(430.dp).background(Color(0xFF1E1E1E), RoundedCornerShape(20.dp)).padding(18.dp)) {
            Text(group, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("Opções da categoria", color = Color.LightGray, fontSize = 11.sp)
            Spacer(Modifier.height(12.dp))
            Box(Modifier.focusRequester(firstFocus)) {
                Item(if (isLocked) "Remover bloqueio da categoria" else "Bloquear categoria", selected = false, playing = false) { viewModel.toggleCategoryLock(group) }
            }
            Text(if (isLocked) "Solicita a senha adulto para liberar todos os canais" else "Passa a pedir a senha adulto em todos os canais desta categoria", color = Color.LightGray, fontSize = 10.sp)
            Item("Ordenação padrão", selected = sortMode == SortMode.DEFAULT, playing = false) { viewModel.setCategorySort(SortMode.DEFAULT) }
            Text(if (sortMode == SortMode.DEFAULT) "Ordem atual: a da lista, em todas as listas" else "Volta para a ordem da lista, em todas as listas", color = Color.LightGray, fontSize = 10.sp)
            Item("Ordenar categorias A-Z", selected = sortMode == SortMode.AZ, playing = false) { viewModel.setCategorySort(SortMode.AZ) }
            Text(if (sortMode == SortMode.AZ) "Ordem atual das categorias" else "Em todas as listas; as favoritas ficam no topo", color = Color.LightGray, fontSize = 10.sp)
            Item("Ordenar categorias Z-A", selected = sortMode == SortMode.ZA, playing = false) { viewModel.setCategorySort(SortMode.ZA) }
            Text(if (sortMode == SortMode.ZA) "Ordem atual das categorias" else "Em todas as listas; as favoritas ficam no topo", color = Color.LightGray, fontSize = 10.sp)
            Item("Ocultar categoria", selected = false, playing = false) { viewModel.hideCategory(group) }
            Text("Some das categorias, da busca e de Todos canais", color = Color.LightGray, fontSize = 10.sp)
            if (hiddenGroups.isNotEmpty()) {
                Item(if (hiddenGroups.size == 1) "Mostrar a categoria oculta" else "Mostrar as ${hiddenGroups.size} categorias ocultas", selected = false, playing = false) { viewModel.showHiddenCategories() }
                Text(hiddenGroups.joinToString(", "), color = Color.LightGray, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Spacer(Modifier.height(8.dp))
            Item("Fechar", selected = false, playing = false) { viewModel.dismissCategoryOptions() }
        }
    }
}

/**
 * The channel's options over the screen (CatalogMenu's channelOptionsMenu): its favourite toggle,
 * which adds it to "Meus favoritos" or takes it out, and its sort rows (the listed group's
 * channels in the list's order, A-Z or Z-A: the profile's view preferences); "Fechar" or Back
 * closes. Its block row is not here (its store is out with TvViewModel).
 */
@Composable
private fun ChannelOptions(channel: Channel, isFavorite: Boolean, sortOption: SortMode?, viewModel: LiveTvViewModel) {
    val firstFocus = remember { FocusRequester() }
    LaunchedEffect(channel.id) {
        runCatching { firstFocus.requestFocus() }
    }
    Box(Modifier.fillMaxSize().background(Color(0x8A000000)), contentAlignment = Alignment.Center) {
        Column(Modifier.width(430.dp).background(Color(0xFF1E1E1E), RoundedCornerShape(20.dp)).padding(18.dp)) {
            Text(StreamNameParser.simplifyName(channel.name), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("Opções do canal", color = Color.LightGray, fontSize = 11.sp)
            Spacer(Modifier.height(12.dp))
            Box(Modifier.focusRequester(firstFocus)) {
                Item(if (isFavorite) "Desfavoritar canal" else "Favoritar canal", selected = false, playing = false) { viewModel.toggleFavorite(channel.id) }
            }
            Text(if (isFavorite) "Remove este canal dos favoritos" else "Adiciona este canal aos favoritos", color = Color.LightGray, fontSize = 10.sp)
            Item("Ordenação padrão", selected = sortOption == null, playing = false) { viewModel.setChannelSort(SortMode.DEFAULT) }
            Text(if (sortOption == null) "Ordem atual: a da lista" else "Volta para a ordem da lista, em todas as listas", color = Color.LightGray, fontSize = 10.sp)
            Item("Ordenar A-Z", selected = sortOption == SortMode.AZ, playing = false) { viewModel.setChannelSort(SortMode.AZ) }
            Text(if (sortOption == SortMode.AZ) "Ordem atual desta categoria" else "Esta categoria em ordem alfabética, em todas as listas", color = Color.LightGray, fontSize = 10.sp)
            Item("Ordenar Z-A", selected = sortOption == SortMode.ZA, playing = false) { viewModel.setChannelSort(SortMode.ZA) }
            Text(if (sortOption == SortMode.ZA) "Ordem atual desta categoria" else "Esta categoria em ordem reversa, em todas as listas", color = Color.LightGray, fontSize = 10.sp)
            Spacer(Modifier.height(8.dp))
            Item("Fechar", selected = false, playing = false) { viewModel.dismissChannelOptions() }
        }
    }
}

/**
 * The variant picker over the screen: [channel]'s entries in several qualities, best
 * first, each by its quality label ([variantLabel]); the playing one marked. A choice plays it in
 * the channel's place ([LiveTvViewModel.selectVariant]); "Fechar" or Back closes.
 */
@Composable
private fun VariantPicker(state: LiveTvUiState, channel: Channel, viewModel: LiveTvViewModel) {
    val variants = state.variantsOf(channel)
    val baseName = StreamNameParser.simplifyName(channel.name)
    val firstFocus = remember { FocusRequester() }
    LaunchedEffect(channel.id) {
        runCatching { firstFocus.requestFocus() }
    }
    Box(Modifier.fillMaxSize().background(Color(0xCC000000)), contentAlignment = Alignment.Center) {
        Column(Modifier.width(360.dp).background(Color(0xFF1E1E1E), RoundedCornerShape(12.dp)).padding(24.dp)) {
            Text(baseName, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text("Escolha a variante", color = Color.LightGray, fontSize = 14.sp)
            Spacer(Modifier.height(12.dp))
            variants.forEachIndexed { position, variant ->
                val enriched = state.variantIndex.groupsByKey[state.variantIndex.keyByChannelId[variant.id]]
                    ?.firstOrNull { it.source.id == variant.id }
                val label = enriched?.let { variantLabel(it, baseName) } ?: variant.name
                Box(if (position == 0) Modifier.focusRequester(firstFocus) else Modifier) {
                    Item(label, selected = false, playing = variant.id == state.playingChannelId) { viewModel.selectVariant(variant.id) }
                }
            }
            Spacer(Modifier.height(8.dp))
            Item("Fechar", selected = false, playing = false) { viewModel.dismissVariantPicker() }
        }
    }
}

/**
 * The adult password prompt over the screen: [mode] [ClientConfig.REALTIME] asks for a new
 * password (the profile has none), [ClientConfig.POLLING] for the profile's; "Confirmar" hands it
 * to the view model, "Cancelar" closes it; [error] is why the last one was refused.
 */
@Composable
private fun AdultPrompt(mode: ClientConfig, error: String?, viewModel: LiveTvViewModel) {
    var pin by remember(mode) { mutableStateOf("") }
    val fieldFocus = remember { FocusRequester() }
    LaunchedEffect(mode) {
        runCatching { fieldFocus.requestFocus() }
    }
    Box(Modifier.fillMaxSize().background(Color(0xCC000000)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.width(360.dp).background(Color(0xFF1E1E1E), RoundedCornerShape(12.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                if (mode == ClientConfig.REALTIME) "Definir senha adulto" else "Senha adulto",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                if (mode == ClientConfig.REALTIME) "Crie uma senha de 5 dígitos para liberar os canais adultos"
                else "Informe a senha adulto para liberar os canais adultos",
                color = Color.LightGray,
                fontSize = 14.sp,
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = pin,
                onValueChange = { value -> pin = value.filter { it.isDigit() }.take(5) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                textStyle = TextStyle(color = Color.White, fontSize = 20.sp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                modifier = Modifier.testTag("adult_pin").focusRequester(fieldFocus),
            )
            if (!error.isNullOrBlank()) {
                Spacer(Modifier.height(8.dp))
                Text(error, color = Color(0xFFEF5350), fontSize = 14.sp)
            }
            Spacer(Modifier.height(12.dp))
            Row {
                Box(Modifier.width(140.dp)) { Item("Confirmar", selected = false, playing = false) { viewModel.submitAdultPin(pin) } }
                Spacer(Modifier.width(12.dp))
                Box(Modifier.width(140.dp)) { Item("Cancelar", selected = false, playing = false) { viewModel.dismissAdultPrompt() } }
            }
        }
    }
}

@Composable
private fun Message(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, color = Color.White, fontSize = 18.sp)
    }
}

/**
 * Quick zap: the playing channel full screen (its recovery notice over it) and, while
 * [LiveTvUiState.quickZapOverlayVisible], the compact channel list at its left: the listed
 * channels around the selection ([index]), the selected one marked, the playing one with ▶.
 */
@Composable
private fun QuickZapLayout(state: LiveTvUiState, viewModel: LiveTvViewModel, items: List<QuickZapItem>, index: Int) {
    Box(Modifier.fillMaxSize()) {
        val status = LiveTvPlayer(
            state.playingChannel, state.currentStreamUrl, Modifier.fillMaxSize().background(Color.Black), state.playbackAttempt,
            onReady = { viewModel.onPlaybackReady() },
            onBuffering = { viewModel.onPlaybackBuffering() },
            onError = { viewModel.onPlaybackError(it) },
        )
        val notice = state.recoveryMessage ?: status
        if (notice != null) {
            Text(notice, color = Color(0xFFFFB74D), fontSize = 16.sp, modifier = Modifier.align(Alignment.BottomCenter).padding(24.dp))
        }
        if (state.quickZapOverlayVisible && items.isNotEmpty()) {
            val channels = state.visibleChannels
            val first = (index - 3).coerceIn(0, (items.size - 7).coerceAtLeast(0))
            Column(
                Modifier.align(Alignment.CenterStart).width(320.dp).padding(24.dp)
                    .background(Color(0xCC111111), RoundedCornerShape(8.dp)).padding(12.dp)
            ) {
                items.subList(first, (first + 7).coerceAtMost(items.size)).forEachIndexed { offset, item ->
                    val at = first + offset
                    val channel = channels.getOrNull(at)
                    val number = channel?.number?.takeIf { it.isNotBlank() } ?: (state.channels.indexOf(channel) + 1).toString()
                    Text(
                        (if (channel?.id == state.playingChannelId) "▶ " else "") + "$number  ${item.label}",
                        color = if (at == index) Color.Black else Color.White,
                        fontSize = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.fillMaxWidth()
                            .background(if (at == index) Color.White else Color.Transparent, RoundedCornerShape(6.dp))
                            .clickable(onClick = item.onSelect)
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun ChannelsLayout(state: LiveTvUiState, viewModel: LiveTvViewModel) {
    val footballGuide by viewModel.footballGuide.collectAsState()
    val footballError by viewModel.footballError.collectAsState()
    val footballGameId by viewModel.footballGameId.collectAsState()
    Row(Modifier.fillMaxSize().padding(24.dp)) {
        // With the route's football guide asked for, its games take the groups' and channels' place.
        if (footballGuide != null || footballError != null) {
            FootballGuideColumn(viewModel, (footballGuide as? Ready)?.snapshot, footballError, footballGameId, state.playingChannelId)
        } else {
        LazyColumn(Modifier.width(200.dp).fillMaxHeight()) {
            // The full-screen guide (CatalogMenu's channel list hands onOpenGuide on).
            item {
                Item("Guia", selected = false, playing = false) { viewModel.openFullscreenGuide() }
            }
            item {
                Item("Todos", selected = state.selectedGroup == null, playing = false) { viewModel.selectGroup(null) }
            }
            itemsIndexed(state.visibleGroups) { _, group ->
                // A long press opens a playlist group's options (CategoryItemContent's onLongClick).
                val options: (() -> Unit)? = if (group == FAVORITES_GROUP || group == RECENTS_GROUP) null else ({ viewModel.openCategoryOptions(group) })
                Item(group, selected = state.selectedGroup == group, playing = false, onLongClick = options) { viewModel.selectGroup(group) }
            }
            // Adult channels are hidden: this entry asks for the adult password to show them.
            if (state.adultLocked) {
                item {
                    Item("🔒 Adulto", selected = false, playing = false) { viewModel.requestAdultUnlock() }
                }
            }
        }
        Spacer(Modifier.width(16.dp))
        LazyColumn(Modifier.width(320.dp).fillMaxHeight()) {
            itemsIndexed(state.visibleChannels, key = { _, channel -> channel.id }) { _, channel ->
                // The playlist's channel number, else the channel's place in the whole playlist.
                val number = channel.number?.takeIf { it.isNotBlank() } ?: (state.channels.indexOf(channel) + 1).toString()
                // A channel of several variants shows its name without the quality tags.
                val variants = state.variantsOf(channel)
                val name = if (variants.size > 1) StreamNameParser.simplifyName(channel.name) else channel.name
                Item("$number  $name", selected = false, playing = variants.any { it.id == state.playingChannelId }) {
                    viewModel.playChannel(channel.id)
                }
            }
        }
        }
        Spacer(Modifier.width(24.dp))
        NowPlaying(
            state.playingChannel,
            state.currentStreamUrl,
            state.playingChannel?.let { state.nowNext[it.id] },
            state.guideError,
            Modifier.weight(1f),
            state.catchupProgram,
            viewModel,
            state.catchupError,
            state.playbackAttempt,
            state.recoveryMessage,
            state.playingChannel?.let { state.variantsOf(it).size } ?: 0,
            state.catchupSeekMs,
            state.catchupPositionMs,
        )
    }
}

@Composable
private fun NowPlaying(
    channel: Channel?,
    streamUrl: String?,
    guide: ChannelNowNext?,
    guideError: String?,
    modifier: Modifier,
    catchupProgram: EpgProgram? = null,
    viewModel: LiveTvViewModel? = null,
    catchupError: String? = null,
    playbackAttempt: Int = 0,
    recoveryMessage: String? = null,
    variantCount: Int = 0,
    catchupSeekMs: Long = 0L,
    catchupPositionMs: Long = 0L,
) {
    Column(modifier.fillMaxHeight().background(Color(0xFF111111), RoundedCornerShape(8.dp)).verticalScroll(rememberScrollState()).padding(24.dp)) {
        val status = LiveTvPlayer(
            channel, streamUrl, Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black), playbackAttempt,
            onReady = { viewModel?.onPlaybackReady() },
            onBuffering = { viewModel?.onPlaybackBuffering() },
            onError = { viewModel?.onPlaybackError(it) },
            startAtMs = if (catchupProgram != null) catchupSeekMs else 0L,
            onPosition = { viewModel?.onPlayerPosition(it) },
        )
        if (recoveryMessage != null) {
            Spacer(Modifier.height(8.dp))
            Text(recoveryMessage, color = Color(0xFFFFB74D), fontSize = 16.sp)
        }
        Spacer(Modifier.height(16.dp))
        if (channel == null && streamUrl == null) {
            Text("Escolha um canal", color = Color.LightGray, fontSize = 18.sp)
            return@Column
        }
        Text("Assistindo", color = Color.LightGray, fontSize = 14.sp)
        Text(channel?.name ?: streamUrl.orEmpty(), color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        if (channel != null && channel.group.isNotBlank()) {
            Text(channel.group, color = Color.LightGray, fontSize = 16.sp)
        }
        if (status != null) {
            Spacer(Modifier.height(8.dp))
            Text(status, color = Color(0xFFFFB74D), fontSize = 16.sp)
        }
        // The channel in several qualities: its variant picker (the playback panel's openVariantPicker).
        if (channel != null && variantCount > 1) {
            Spacer(Modifier.height(8.dp))
            Box(Modifier.width(240.dp)) {
                Item("Variantes ($variantCount)", selected = false, playing = false) { viewModel?.openVariantPicker(channel.id) }
            }
        }
        if (channel != null && catchupProgram != null) {
            CatchupPlaying(catchupProgram, catchupPositionMs) { viewModel?.playChannel(channel.id) }
        }
        if (channel != null && catchupError != null) {
            Spacer(Modifier.height(8.dp))
            Text(catchupError, color = Color(0xFFFFB74D), fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        if (guide != null) {
            Spacer(Modifier.height(12.dp))
            GuideSlice(guide)
            CatchupList(channel, guide, catchupProgram) { viewModel?.playCatchup(it) }
        } else if (channel != null && guideError != null) {
            Spacer(Modifier.height(12.dp))
            Text("Guia indisponível: $guideError", color = Color.Gray, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

private val guideTime = DateTimeFormatter.ofPattern("HH:mm")

private fun clockText(timeMs: Long): String = guideTime.format(Instant.ofEpochMilli(timeMs).atZone(ZoneId.systemDefault()))

/** [ms] as minutes and seconds ("12:05"), hours first when there are some ("1:02:05"). */
private fun durationText(ms: Long): String {
    val seconds = ms.coerceAtLeast(0L) / 1000L
    val h = seconds / 3600L
    val m = seconds / 60L % 60L
    val s = seconds % 60L
    return if (h > 0L) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

/**
 * The playing channel's guide: the programme on now (its times and description), then the next
 * ones (at most four) with their start times. What is "now" follows the clock, read again every
 * 30 s, so a programme that ends gives way to the next one of the slice.
 */
@Composable
private fun GuideSlice(guide: ChannelNowNext) {
    var clock by remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(guide) {
        while (true) {
            clock = System.currentTimeMillis()
            delay(30_000)
        }
    }
    val current = guide.programAt(clock)
    val coming = (listOfNotNull(guide.now, guide.next, guide.later) + guide.upcoming)
        .filter { it.startTime >= (current?.endTime ?: clock) }
        .distinctBy { it.startTime }
        .sortedBy { it.startTime }
    if (current != null) {
        Text("Agora  ${clockText(current.startTime)} – ${clockText(current.endTime)}", color = Color.LightGray, fontSize = 14.sp)
        Text(current.title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        current.description?.let {
            Text(it, color = Color.LightGray, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
    coming.take(4).forEachIndexed { index, programme ->
        GuideLine(if (index == 0) "A seguir" else null, programme)
    }
}

/**
 * The archived programme playing ([catchupProgram]) and where in it ([positionMs], the remote's
 * fast-forward / rewind seek), and the way back to the live stream.
 */
@Composable
private fun CatchupPlaying(catchupProgram: EpgProgram, positionMs: Long, onLive: () -> Unit) {
    Spacer(Modifier.height(8.dp))
    Text(
        "Reprise  ${clockText(catchupProgram.startTime)} – ${clockText(catchupProgram.endTime)}  ${catchupProgram.title}",
        color = Color(0xFF64B5F6),
        fontSize = 16.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
    Text(
        "${durationText(positionMs)} / ${durationText(catchupProgram.endTime - catchupProgram.startTime)}",
        color = Color.LightGray,
        fontSize = 14.sp,
    )
    Item("Voltar ao vivo", selected = false, playing = false, onClick = onLive)
}

/**
 * The programmes of [channel]'s guide that can be played again (CatchupWindow.archivedPrograms:
 * aired within the channel's catch-up window, the latest first); choosing one plays it from the
 * archive. Nothing when the channel has no archive.
 */
@Composable
private fun CatchupList(channel: Channel?, guide: ChannelNowNext, catchupProgram: EpgProgram?, onPlay: (EpgProgram) -> Unit) {
    val archived = CatchupWindow.archivedPrograms(channel, guide, System.currentTimeMillis())
    if (archived.isEmpty()) return
    Spacer(Modifier.height(12.dp))
    Text("Já exibidos", color = Color.LightGray, fontSize = 14.sp)
    archived.forEach { programme ->
        Item(
            "${clockText(programme.startTime)}  ${programme.title}",
            selected = false,
            playing = catchupProgram?.startTime == programme.startTime,
        ) { onPlay(programme) }
    }
}

@Composable
private fun GuideLine(label: String?, programme: EpgProgram) {
    Spacer(Modifier.height(6.dp))
    if (label != null) Text(label, color = Color.LightGray, fontSize = 14.sp)
    Text(
        "${clockText(programme.startTime)}  ${programme.title}",
        color = Color.White,
        fontSize = 16.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The playing stream: a Media3 ExoPlayer (released when the screen goes) shown in a PlayerView
 * without controls; each new [streamUrl] replaces what it plays (a zap), sent with the channel's
 * own request headers (the playlist's user agent, referrer ...), HLS / DASH / progressive as the
 * URL says. Gives the player's state as text: loading, ended or the error that stopped it; null
 * while it plays or with nothing to play.
 */
@Composable
private fun LiveTvPlayer(
    channel: Channel?,
    streamUrl: String?,
    modifier: Modifier,
    attempt: Int = 0,
    onReady: () -> Unit = {},
    onBuffering: () -> Unit = {},
    onError: (PlaybackException) -> Unit = {},
    startAtMs: Long = 0L,
    onPosition: (Long) -> Unit = {},
): String? {
    val context = LocalContext.current
    val player = remember { ExoPlayer.Builder(context).build() }
    var status by remember { mutableStateOf<String?>(null) }
    val ready by rememberUpdatedState(onReady)
    val buffering by rememberUpdatedState(onBuffering)
    val failed by rememberUpdatedState(onError)
    val position by rememberUpdatedState(onPosition)
    // The position, every 500 ms (PlaybackPositionUpdater's poll): a catch-up's place in its programme.
    LaunchedEffect(player) {
        while (true) {
            delay(500L)
            position(player.currentPosition)
        }
    }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        status = "Carregando…"
                        buffering()
                    }
                    Player.STATE_READY -> {
                        status = null
                        ready()
                    }
                    Player.STATE_ENDED -> status = "Transmissão encerrada"
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                status = "Canal indisponível (${error.errorCodeName})"
                // The live recovery decides what follows (retry, another source, or the end).
                failed(error)
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    LaunchedEffect(player, streamUrl, channel?.id, attempt, startAtMs) {
        if (streamUrl == null) {
            player.stop()
            player.clearMediaItems()
            status = null
            return@LaunchedEffect
        }
        val http = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(channel?.headers.orEmpty())
        val source = DefaultMediaSourceFactory(http).createMediaSource(MediaItem.fromUri(streamUrl))
        // A catch-up seek starts into the re-opened archive stream; anything else at its default place (a live edge).
        if (startAtMs > 0L) player.setMediaSource(source, startAtMs) else player.setMediaSource(source)
        player.prepare()
        player.playWhenReady = true
    }
    AndroidView(
        factory = { viewContext ->
            PlayerView(viewContext).apply {
                useController = false
                this.player = player
            }
        },
        modifier = modifier,
    )
    return status
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun Item(text: String, selected: Boolean, playing: Boolean, onLongClick: (() -> Unit)? = null, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val background = when {
        focused -> Color.White
        playing -> Color(0xFF1E88E5)
        selected -> Color(0xFF333333)
        else -> Color.Transparent
    }
    Box(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .background(background, RoundedCornerShape(6.dp))
            .border(if (selected) 1.dp else 0.dp, if (selected) Color.Gray else Color.Transparent, RoundedCornerShape(6.dp))
            .onFocusChanged { focused = it.isFocused }
            .let { if (onLongClick == null) it.clickable(onClick = onClick) else it.combinedClickable(onLongClick = onLongClick, onClick = onClick) }
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text(
            (if (playing) "▶ " else "") + text,
            color = if (focused) Color.Black else Color.White,
            fontSize = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The football guide of the route's provider: each game (teams, kickoff, league, score or minute
 * while live) and under it its broadcasters; a broadcaster's click plays its channel. A
 * broadcaster whose channel is to be chosen from a channel set (ResolveMode.CHOOSE) opens the
 * set instead: its channels, read from the backend (channelRefreshEffect), list under it and a
 * channel's click plays it. The route's game ([chosenGameId]) comes first and is marked.
 */
@Composable
private fun FootballGuideColumn(viewModel: LiveTvViewModel, snapshot: FootballGuideSnapshot?, error: String?, chosenGameId: String?, playingChannelId: String?) {
    val ready = snapshot != null
    val games = if (ready) viewModel.footballGames() else emptyList()
    // The open channel set: the game and the broadcaster naming it.
    var openSet by remember { mutableStateOf<Pair<String, FootballGuideBroadcaster>?>(null) }
    val setChannels = remember { mutableStateOf<List<FootballGuideChannelOption>>(emptyList()) }
    val setError = remember { mutableStateOf<String?>(null) }
    val setLoading = remember { mutableStateOf(false) }
    LaunchedEffect(openSet) {
        channelRefreshEffect(snapshot, openSet?.second, emptyList(), viewModel::loadFootballChannelSet, setChannels, setError, setLoading)()
    }
    val now = System.currentTimeMillis()
    LazyColumn(Modifier.width(536.dp).fillMaxHeight()) {
        item {
            Text("Futebol", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
        }
        if (!ready) {
            item { Text(error ?: "Carregando jogos…", color = Color.LightGray, fontSize = 16.sp) }
        } else if (games.isEmpty()) {
            item { Text("Nenhum jogo no guia", color = Color.LightGray, fontSize = 16.sp) }
        }
        itemsIndexed(games, key = { _, game -> game.id }) { _, game ->
            Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                val score = if (game.hasScoreAt(now, true)) " ${game.homeScore} x ${game.awayScore}" else ""
                val minute = game.getMinuteLabel(now, true)?.let { " ($it)" }.orEmpty()
                Text(
                    "${game.home.name} x ${game.away.name}$score$minute",
                    color = if (game.id == chosenGameId) Color(0xFFFFB74D) else Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    listOf(clockText(game.kickoffAtMs), game.league.name).filter { it.isNotBlank() }.joinToString("  ·  "),
                    color = Color.LightGray,
                    fontSize = 13.sp,
                )
                game.broadcasters.forEach { broadcaster ->
                    val choose = broadcaster.matchStatus == ResolveMode.CHOOSE && broadcaster.channelSetKey != null
                    val open = openSet == game.id to broadcaster
                    Item(broadcaster.name + if (choose) " (${broadcaster.optionCount} canais)" else "", selected = open, playing = broadcaster.channelId != null && broadcaster.channelId == playingChannelId) {
                        if (choose) {
                            openSet = if (open) null else game.id to broadcaster
                        } else {
                            viewModel.playBroadcaster(broadcaster)
                        }
                    }
                    if (open) {
                        if (setLoading.value) Text("Carregando canais…", color = Color.LightGray, fontSize = 14.sp)
                        setError.value?.let { Text(it, color = Color.LightGray, fontSize = 14.sp) }
                        setChannels.value.forEach { option ->
                            Item("   " + option.name, selected = false, playing = option.channelId == playingChannelId) {
                                viewModel.playChannel(option.channelId.trim())
                            }
                        }
                    }
                }
            }
        }
    }
}
