@file:JvmName("CatalogMenuKt")
@file:JvmMultifileClass

package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import arrows.ArrowIcons
import com.zenvaria.tv.data.model.ChannelDetails
import com.zenvaria.tv.data.repository.StringResources
import input.KeyEvents
import misc.MiscUtils
import replay.ReplayIcons
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LiveTv
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.actions.CategoryActions
import app.events.EventSubscriptions
import app.preview.PreviewCloser
import app.quickzap.QuickZapFolderPreviewContent
import app.settings.StateActions
import app.tv.lists.ListUtils
import app.ui.Container
import app.util3.AppUtils
import com.zenvaria.tv.data.model.RadioChannelFilter
import com.zenvaria.tv.data.repository.JobCancellers
import com.zenvaria.tv.data.repository.SelectionHandlers
import favorite.MiscUtils as FavoriteUtils
import favorites.FavoriteIcons
import icons.FocusIcons
import icons.HideIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lock.LockUtils
import locks.LockIcons
import playback.PlaybackState
import sorting.SortIcons
import app.livetv.CatalogMenu.showBlockedLabel
import app.livetv.CatalogMenu.showFavoriteIcon

object CatalogMenu {
    val rowHeight: Dp
    val rowSpacing: Dp
    val rowPadding: Dp
    val logoSize: Dp
    val iconSize: Dp

    @Composable
    fun showReplayBadge(color : Color, size : Dp) : Unit {
        Icon(imageVector = ReplayIcons.replay(), contentDescription = "Replay disponível", modifier = Modifier.size(size), tint = color)
    }

    @Composable
    fun showBlockedLabel(selected : Boolean) : Unit {
        val iconColor =
            if (selected) AppColors.colorWhite
            else AppColors.colorTextSecondary.copy(alpha = 0.88f)
        // The lock grows from 13 dp to 16 dp and turns white on the selected row. Otherwise it
        // uses the secondary text color at 88% alpha.
        Icon(imageVector = StringResources.lockIcon(), contentDescription = "Canal bloqueado", modifier = Modifier.size(if (selected) 16.dp else 13.dp), tint = iconColor)
    }

    @Composable
    fun showFavoriteIcon(selected: Boolean) {
        Icon(
            imageVector = MiscUtils.getStarIcon(),
            contentDescription = "Favorito",
            modifier = Modifier.size(15.dp),
            tint = if (selected) AppColors.colorWhite else AppColors.colorAccent
        )
    }

@Composable
    fun showProgramDetails(
        channel: EnrichedChannel,
        index: Int,
        isFavorite: Boolean,
        details: ChannelDetails?,
        epgNowMillis: Long,
        isSelected: Boolean,
        showNumber: Boolean,
        showIcons: Boolean,
        highlightSelection: Boolean,
        isGridLayout: Boolean,
        isMobilizedLayout: Boolean
    ) {
        // The label is recomputed only when the source id, index or favorite flag changes. Other
        // channel fields changing do not refresh it.
        val label = remember(channel.source.id(), index, isFavorite) {
            sourceLabel(channel, index, isFavorite)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(rowHeight)
                .clip(RoundedCornerShape(channelItemCornerRadius))
                .border(if (isSelected) 2.dp else 0.dp, if (isSelected) AppColors.colorWhite else androidx.compose.ui.graphics.Color.Transparent, RoundedCornerShape(channelItemCornerRadius))
                .background(AppColors.colorSurface)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 1. Número e Ícones Centralizados
            Column(
                modifier = Modifier.width(42.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Ícone acima (indica que o widget está selecionado)
                if (isSelected) {
                    Icon(ArrowIcons.upIcon(), contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.colorInfo)
                }
                Text(text = channel.number.toString(), style = TextStyles.number.copy(color = if (isSelected) AppColors.colorAccent else AppColors.colorInfo, fontSize = 15.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.x))

                // Ícone abaixo (indica que o widget está selecionado)
                if (isSelected) {
                    Icon(KeyEvents.downIcon(), contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.colorInfo)
                }
            }

            OptionsSection(
                showNumber,
                isSelected,
                isMobilizedLayout
            )

            Box(
                modifier = Modifier
                    .width(68.dp)
                    .height(52.dp)
                    .clip(RoundedCornerShape(logoCornerRadius))
                    .background(AppColors.colorLogoBackground),
                contentAlignment = Alignment.Center
            ) {
                // The logo is drawn at 50 inside a 68 by 52 dp box, leaving a margin around it on
                // the logo background.
                ChannelLogo(channel, 50, cornerRadius = 3.dp)
            }

            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                // Null when details is null or programAt finds nothing for epgNowMillis. The time
                // label, title and progress bar are then all skipped.
                val program = details?.programAt(epgNowMillis)
                // 2. Ícones de Status, Nome do Canal e Horário (Tudo na mesma linha)
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (highlightSelection) {
                        showFavoriteIcon(isSelected)
                    }
                    // With fill = false the label takes only the width it needs, up to the
                    // remaining space, and ellipsizes past that. This keeps the lock icon and time
                    // label visible and next to the name.
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f, fill = false),
                        style = TextStyles.body.copy(color = AppColors.colorText, fontSize = 15.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.x),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    if (isGridLayout) {
                        showBlockedLabel(isSelected)
                    }
                    if (program != null) {
                        Text(
                            text = programLabel(program),
                            modifier = Modifier.padding(start = 12.dp),
                            style = TextStyles.caption.copy(color = AppColors.colorAccent, fontSize = 11.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.w)
                        )
                    }
                }

                // Título do programa, só quando não estiver em branco
                val title = program?.title()?.takeIf { !it.isBlank() }

                // 3. Progresso do Programa (EPG)
                if (program != null && title != null) {
                    // A program whose title is blank shows neither the title nor the progress bar.
                    // Its time label in the row above still shows.
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = title,
                        style = TextStyles.body.copy(color = AppColors.colorInfo, fontSize = 12.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.w),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.height(7.dp))
                    // The indicator gets a lambda, so it reads program.progress() when it draws
                    // rather than at composition. Remembering it per program keeps the same lambda
                    // across recompositions until the program changes.
                    val progress = remember(program) { { program.progress() } }
                    LinearProgressIndicator(
                        progress = progress,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(3.dp)
                            .clip(RoundedCornerShape(1.5.dp)),
                        color = AppColors.colorAccent,
                        trackColor = AppColors.colorTrack
                    )
                }
            }

            StatusIndicator(showIcons, isSelected, false)
        }
    }

    @Composable
    fun ChannelList(input: QuickZapOverlayInput, actions: QuickZapOverlayActions) {
        val visible = input.visible
        // Keyed on visible, so the category search is cleared every time the overlay is shown or
        // hidden.
        val categorySearch = remember(visible) { mutableStateOf<String?>(null) }
        val search = categorySearch.value
        val tree = input.categoryTree
        // The result is null when no group matches. It is passed on below as the flag that a
        // search result is active.
        val catState = remember(tree, search) {
            tree.findGroup(categorySearch.value)
        }
        val filterIds = input.filterIds
        // Rows are rebuilt whenever the tree, the source items, the filters or the matched search
        // group change.
        val categoryItems: List<SelectedItem> = remember(
            tree,
            input.sourceItems,
            input.includeSynthetic,
            input.includeEmpty,
            filterIds,
            catState
        ) {
            buildCategoryRows(
                input.categoryTree,
                input.sourceItems,
                input.includeSynthetic,
                input.includeEmpty,
                filterIds,
                catState
            )
        }

        val fallbackState = remember { mutableStateOf<String?>(null) }
        val sourceState = remember { mutableStateOf<String?>(null) }
        // This is a plain array slot rather than Compose state, so writing it never triggers
        // recomposition. It persists across recompositions for the life of this composable.
        val handledOnce = remember { booleanArrayOf(false) }
        val generation = input.generation
        // The flag is reset to false whenever visibility or generation changes.
        val flagState = remember(visible, generation) { mutableStateOf(false) }

        val lastCategoryId = input.lastCategoryId
        val lastGroupId = input.lastGroupId
        // A category match wins. Otherwise the first row of the last group is used, and
        // coerceAtLeast turns a miss (-1) into row 0.
        val initialRowIndex = remember(categoryItems, lastCategoryId, lastGroupId) {
            val matched = indexOfCategory(categoryItems, lastCategoryId, tree)
            if (matched >= 0) matched else categoryItems.indexOfFirst { it.groupId == lastGroupId }.coerceAtLeast(0)
        }

        // Prefer the row the user picked, then the current category, then its group.
        val pickedKey = fallbackState.value
        // Priority is the user's picked row key, then the current category, then its group, then
        // row 0. pickedKey is a key so that a new pick recomputes the index.
        val currentRowIndex = remember(categoryItems, pickedKey, lastCategoryId, lastGroupId) {
            val byCategory = indexOfCategory(categoryItems, input.categoryId, input.currentTree)
            val byGroup = categoryItems.indexOfFirst { it.groupId == input.groupId }
            val byPick = fallbackState.value?.let { key ->
                categoryItems.indexOfFirst { it.key == key }
            } ?: -1
            if (byPick >= 0) byPick
            else if (byCategory >= 0) byCategory
            else if (byGroup >= 0) byGroup
            else 0
        }

        // Title of the current category, falling back to its group's title.
        val title = remember(categoryItems, input.categoryId, input.groupId) {
            // Fallback order is the row title for the category, then the display name from the
            // current tree, then the group row title, then a fixed label.
            categoryItems.firstOrNull { it.categoryId == input.categoryId }?.title
                ?: input.currentTree.parentOf(input.categoryId)?.children
                    ?.firstOrNull { it.id == input.categoryId }
                    ?.let { CategoryNames.displayName(it) }
                ?: categoryItems.firstOrNull { it.groupId == input.groupId }?.title
                ?: "Todos os canais"
        }

        val launchChannelId = remember { mutableStateOf<String?>(null) }
        // These are keyed on expanded, so the anchor and the retry counters start fresh on every
        // expand or collapse.
        val expandAnchor = remember(input.expanded) { mutableStateOf<String?>(null) }
        // Any pending cursor intent is dropped when the category or group changes, because its
        // index belongs to the old list.
        val cursorIntent = remember(input.categoryId, input.groupId) { mutableStateOf<Int?>(null) }
        val retryAttempt = remember(input.expanded) { mutableIntStateOf(0) }
        val retryState = remember(input.expanded) { mutableStateOf(RetryState.NONE) }
        val currentChannelId = input.currentChannelId
        val cursor = cursorIntent.value
        // cursorIntent holds an absolute channel index, and subtracting channelOffset maps it into
        // the loaded window. For example, with offset 100 and 20 loaded channels, 105 gives 5,
        // while 130 is out of range and falls through to the pending launch channel, then the
        // current channel, then 0. A new state object is created whenever a key changes.
        val highlightedIndex = remember(input.channels, currentChannelId, input.channelOffset, cursor) {
            val relative = cursorIntent.value?.let { it - input.channelOffset }
                ?.takeIf { it >= 0 && it < input.channels.size }
            val index = relative ?: run {
                val pending = launchChannelId.value
                pending?.let { id -> input.channels.indexOfFirst { it.id == id }.takeIf { it >= 0 } }
                    ?: input.channels.indexOfFirst { it.id == currentChannelId }.takeIf { it >= 0 }
                    ?: 0
            }
            mutableIntStateOf(index)
        }
        val pressHeld = remember { mutableStateOf(false) }
        val refreshing = remember { mutableStateOf(false) }
        val chosenCategoryId = remember { mutableStateOf(input.categoryId) }
        val listFocus = remember { FocusRequester() }
        val scope = rememberCoroutineScope()
        // These are single-slot holders for the running job. Replacing the job does not recompose,
        // and callbacks that captured the array always see the latest job.
        val previewJob = remember { arrayOf<Job?>(null) }
        val scrollJob = remember { arrayOf<Job?>(null) }
        val previewChannelId = remember { mutableStateOf<String?>(null) }
        val previewVisible = remember { mutableStateOf(false) }
        val previewStartedAt = remember { mutableLongStateOf(0L) }
        val brigadeOptions = remember { mutableStateOf<Channel?>(null) }
        val menuRow = remember { mutableStateOf<SelectedItem?>(null) }
        // This is true while either the channel options or the row menu is open. Focus and settle
        // effects restart when it changes.
        val menuOpen = brigadeOptions.value != null || menuRow.value != null
        val pressRecord = remember(input.expanded) {
            // Long.MIN_VALUE marks that no press has been recorded yet. The record is rebuilt each
            // time expanded flips.
            PressRecord().also { it.startedAt = Long.MIN_VALUE }
        }
        // Long-running effects read this holder, so they call the newest callback without being
        // restarted.
        val catalogActions = rememberUpdatedState(actions.onCatalogAction)
        val totalCount = input.totalCount
        val loading = input.loading
        // A placeholder shows while loading, or when the server reports channels but none are
        // loaded yet.
        val showPlaceholder = loading || (input.channels.isEmpty() && totalCount > 0)
        // Busy also covers a user-triggered refresh, which the placeholder ignores.
        val busy = refreshing.value || loading || (input.channels.size <= 0 && totalCount > 0)

        // Keyed on Unit, so this is set up once and disposed only when this composable leaves
        // composition.
        DisposableEffect(
            Unit,
            JobCancellers(previewJob, previewChannelId, previewVisible, previewStartedAt, scrollJob, 6)
        )

        LaunchedEffect(
            input.channels,
            input.channelOffset,
            cursorIntent.value,
            CursorIntentEffect(input, cursorIntent, highlightedIndex, launchChannelId)
        )

        LaunchedEffect(
            input.expanded,
            currentChannelId,
            input.channels,
            ExpandEffect(input, expandAnchor, cursorIntent, highlightedIndex, launchChannelId)
        )

        LaunchedEffect(
            input.expanded,
            readFlag(pressHeld),
            launchChannelId.value,
            input.channels,
            input.channelOffset,
            block = LaunchRequestEffect(input, pressHeld, launchChannelId, catalogActions)
        )

        // Overlay state is reset when expanded, ready or generation changes.
        LaunchedEffect(
            input.expanded,
            input.ready,
            generation,
            OverlayResetEffect(
                input, handledOnce, categoryItems, flagState, cursorIntent, highlightedIndex, launchChannelId,
                expandAnchor, chosenCategoryId, sourceState, pressHeld, refreshing, brigadeOptions, menuRow,
                categorySearch, fallbackState, scrollJob
            )
        )

        LaunchedEffect(
            input.expanded,
            generation,
            readFlag(pressHeld),
            busy,
            input.categoryId,
            input.groupId,
            menuOpen,
            block = FocusEffect(listFocus, input, menuOpen)
        )

        // This restarts whenever either menu opens or closes.
        LaunchedEffect(brigadeOptions.value, menuRow.value, MenuFocusEffect(listFocus, input, menuOpen))

        LaunchedEffect(
            input.expanded,
            readFlag(pressHeld),
            fallbackState.value,
            menuOpen,
            block = SettleEffect(menuOpen, input, pressHeld, fallbackState, listFocus)
        )

        LaunchedEffect(
            input.expanded,
            refreshing.value,
            readFlag(pressHeld),
            showPlaceholder,
            input.channels.size,
            input.categoryId,
            currentRowIndex,
            block = AutoScrollEffect(
                input, categoryItems, currentRowIndex, actions, showPlaceholder, refreshing, pressHeld
            )
        )

        // The handler is rebuilt on every recomposition but passed through rememberUpdatedState.
        // The subscription below is keyed only on actions.keyEvents, so it is not torn down when
        // the handler changes.
        val keyHandler = rememberUpdatedState(
            KeyHandler(
                input, catState, actions, previewJob, previewChannelId, previewVisible, previewStartedAt,
                brigadeOptions, menuRow, categorySearch, scrollJob, refreshing, retryAttempt, retryState,
                fallbackState, pressHeld
            )
        )
        DisposableEffect(actions.keyEvents, EventSubscriptions(actions, 27, keyHandler))

        // Retries restart on any change to the retry counters, busy state, window, cursor or
        // menus.
        LaunchedEffect(
            input.expanded,
            retryAttempt.intValue,
            retryState.value,
            busy,
            readFlag(pressHeld),
            input.channels,
            input.channelOffset,
            cursorIntent.value,
            brigadeOptions.value,
            menuRow.value,
            block = RetryEffect(
                input, busy, pressHeld, brigadeOptions, menuRow, retryAttempt, retryState, actions,
                highlightedIndex, cursorIntent, launchChannelId
            )
        )

        val onRowSelected = remember(input, flagState, initialRowIndex, categoryItems, currentRowIndex) {
            RowSelectAction(input, flagState, initialRowIndex, categoryItems, currentRowIndex, fallbackState)
        }
        val onPreviewOpen = remember(input, previewJob, actions) {
            ChannelCallbacks(input, previewJob, actions, previewVisible, previewChannelId)
        }
        val onPreviewClose = remember(previewJob) {
            PreviewCloser(previewJob, previewChannelId, previewVisible, previewStartedAt)
        }
        val onScrollCancel = remember(scrollJob) { JobCancelAction(scrollJob) }
        val onCategoryPicked = remember(scrollJob, actions) {
            CategoryPickCallback(actions, fallbackState, scrollJob)
        }
        val onRetry = remember(retryAttempt, retryState, scrollJob, actions, scope) {
            JobLaunchers(actions, scrollJob, scope, refreshing, retryAttempt, retryState, fallbackState)
        }
        val onChannelHighlighted = remember(highlightedIndex, input, cursorIntent, actions) {
            ChannelCallbacks(input, actions, highlightedIndex, cursorIntent, launchChannelId)
        }
        val onPreviewStart = remember(previewJob, scope, input, actions) {
            JobLaunchers(previewJob, scope, previewChannelId, previewVisible, previewStartedAt, input, actions)
        }
        val onCursorReset = remember(cursorIntent) { StateActions(16, cursorIntent) }
        val onSourceSelected = remember(input, scrollJob, retryAttempt, retryState, categorySearch, actions, scope) {
            SelectionHandlers(
                input, scrollJob, refreshing, retryAttempt, retryState, sourceState, categorySearch,
                fallbackState, actions, scope, 3
            )
        }
        val onSearchClosed = remember(categorySearch, scrollJob, retryAttempt, retryState) {
            SearchCloseAction(categorySearch, scrollJob, refreshing, retryAttempt, retryState, fallbackState, pressHeld)
        }
        val onCategoryAction = remember(input, scrollJob, retryAttempt, retryState, categorySearch, actions, scope) {
            CategoryActions(
                input, scrollJob, refreshing, retryAttempt, retryState, sourceState, categorySearch,
                fallbackState, actions, scope
            )
        }
        val onSourceChanged = remember(input) { SourceCallback(input, sourceState) }

        ChannelListContent(
            ChannelListUiState(
                input.expanded,
                input.dense,
                listFocus,
                input.loading,
                input.channels,
                highlightedIndex,
                previewChannelId.value,
                previewStartedAt.longValue,
                previewVisible.value,
                pressRecord,
                categoryItems,
                onRowSelected,
                input.categoryId,
                input.groupId,
                title,
                input.currentChannelId,
                input.programmes,
                input.updatedAt,
                input.favoriteIds,
                input.hiddenIds,
                input.lockedIds,
                input.watchedIds,
                input.onChannelAction,
                input.showLogos,
                input.totalCount,
                input.sortMode,
                input.viewMode,
                input.currentTree.root.entries,
                actions.focusEvents,
                pressHeld,
                refreshing,
                chosenCategoryId,
                brigadeOptions,
                menuRow,
                onPreviewOpen,
                onPreviewClose,
                onScrollCancel,
                actions.onBack,
                actions.onSelect,
                onCategoryPicked,
                onRetry,
                actions.onCategorySelected,
                actions.onOpenGuide,
                onChannelHighlighted,
                actions.onFocus,
                onPreviewStart,
                actions.onChannelFocused,
                actions.onChannelClicked,
                actions.onChannelLongPressed,
                actions.onMove,
                actions.onReorder,
                actions.onMenuAction,
                actions.onFavorite,
                actions.onHide,
                onCursorReset,
                input.channelOffset,
                retryAttempt,
                retryState,
                catState != null,
                onSourceSelected,
                onSearchClosed,
                onCategoryAction,
                input.currentTree,
                onSourceChanged,
                handledOnce,
                flagState,
                input.ready
            )
        )
    }
}

@Composable
fun NowPlayingCard(
    channel: EnrichedChannel,
    number: Int,
    isSelected: Boolean,
    details: ChannelDetails?,
    timeMs: Long,
    isPlaying: Boolean,
    isFocused: Boolean,
    isFavorite: Boolean,
    isBlocked: Boolean,
    isLoading: Boolean
) {
    // A null details gives a null program, which hides the title and progress lines below.
    val program = details?.programAt(timeMs)
    val channelId = channel.channel.id
    // The label is rebuilt only when the channel id, number or selection changes; other changes to
    // a channel with the same id keep the cached label.
    val scaleBadgeText = remember(channelId, number, isSelected) {
        buildChannelBadgeLabel(channel, number, isSelected)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(QuickZapRowHeight)
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = channel.number.toString(),
            modifier = Modifier.width(42.dp),
            textAlign = TextAlign.End,
            style = AppTypography.labelSmall.copy(
                color = AppColors.colorTextSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        )
        OptionsSection(isPlaying, false, isLoading)
        Box(
            modifier = Modifier
                .width(48.dp)
                .height(36.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(AppColors.colorSurface),
            contentAlignment = Alignment.Center
        ) {
            ChannelLogo(channel = channel, size = 34.dp, padding = 2.dp)
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isFavorite) {
                    showFavoriteIcon(false)
                }
                Text(
                    text = scaleBadgeText,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.bodySmall.copy(
                        color = AppColors.colorTextPrimary.copy(alpha = 0.86f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                if (isBlocked) {
                    showBlockedLabel(false)
                }
            }
            // Only a non-blank program title gets a line and a progress bar
            val title = program?.title?.takeUnless { it.isBlank() }
            if (title != null) {
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.bodySmall.copy(
                        color = AppColors.colorTextSecondary.copy(alpha = 0.78f),
                        fontSize = 10.sp
                    )
                )
                // A null progress drops only the bar; the title line still shows.
                val progress = programProgress(program)
                if (progress != null) {
                    val fraction = progress.toFloat()
                    Spacer(modifier = Modifier.height(4.dp))
                    LinearProgressIndicator(
                        progress = { fraction },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .clip(RoundedCornerShape(1.dp)),
                        color = AppColors.colorAccent.copy(alpha = 0.78f),
                        trackColor = AppColors.colorTrack.copy(alpha = 0.7f)
                    )
                }
            }
        }
        StatusIndicator(isFocused, false, true)
    }
}

@Composable
fun PreviewBars(
    liveAnimation: Boolean
) {
    // Fixed heights give a static set of bars with no animation.
    NowPlayingBars(liveAnimation, { 0.55f }, { 0.9f }, { 0.4f })
}

@Composable
fun NowPlayingBars(
    isLive: Boolean,
    firstBar: () -> Float,
    secondBar: () -> Float,
    thirdBar: () -> Float
) {
    val color = if (isLive) AppColors.colorLive else AppColors.colorAccent

    // An 11dp corner radius on a 22dp square makes the badge a circle.
    Box(
        modifier = Modifier
            .size(22.dp)
            .clip(RoundedCornerShape(11.dp))
            .background(color.copy(alpha = if (isLive) 0.24f else 0.18f))
            .border(1.dp, color.copy(alpha = if (isLive) 0.72f else 0.5f), RoundedCornerShape(11.dp)),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(13.dp, 15.dp)) {
            // Three bottom-aligned bars whose heights are fractions of the canvas height
            val barWidth = size.width * 3f / 13f
            // Bars take 3/13 of the width and the two gaps split the rest, so a 13dp canvas gives
            // 3dp bars and 2dp gaps, and the third bar ends exactly at the right edge (2 × 5 + 3 =
            // 13).
            val gap = (size.width - barWidth * 3f) / 2f
            listOf(firstBar, secondBar, thirdBar).forEachIndexed { index, fraction ->
                val barHeight = size.height * fraction()
                drawRoundRect(
                    color = color,
                    topLeft = Offset(index * (barWidth + gap), size.height - barHeight),
                    size = Size(barWidth, barHeight),
                    cornerRadius = CornerRadius(barWidth / 2f)
                )
            }
        }
    }
}

@Composable
fun AnimatedNowPlayingBars(
    isLive: Boolean
) {
    val transition = rememberInfiniteTransition("quickZapNowPlaying")
    // Durations of 520, 680 and 820 ms differ, so the three bars drift out of step instead of
    // moving together; Reverse makes each bounce between its two values.
    val firstBar by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(520), RepeatMode.Reverse),
        label = "quickZapNowPlayingBar1"
    )
    // This bar runs downward, from 0.75 to 0.25, the opposite direction to the other two.
    val secondBar by transition.animateFloat(
        initialValue = 0.75f,
        targetValue = 0.25f,
        animationSpec = infiniteRepeatable(tween(680), RepeatMode.Reverse),
        label = "quickZapNowPlayingBar2"
    )
    val thirdBar by transition.animateFloat(
        initialValue = 0.45f,
        targetValue = 0.95f,
        animationSpec = infiniteRepeatable(tween(820), RepeatMode.Reverse),
        label = "quickZapNowPlayingBar3"
    )
    NowPlayingBars(isLive, { firstBar }, { secondBar }, { thirdBar })
}

/**
 * The 22dp box stays in place even when nothing is drawn, so rows line up whether or not the bars
 * show. The default for playing is remembered without keys, so it keeps the first value read
 * unless the caller passes one.
 */
@Composable
fun OptionsSection(
    visible: Boolean,
    highlighted: Boolean,
    playing: Boolean = remember { PlaybackState.current().isPlaying }
) {
    Box(modifier = Modifier.width(22.dp), contentAlignment = Alignment.Center) {
        if (visible) {
            if (playing) PreviewBars(highlighted) else NowPlayingBars(highlighted)
        }
    }
}

@Composable
fun CategoryOptionsMenu(
    title: String,
    subtitle: String?,
    groupKey: String,
    isLocked: Boolean,
    isFavorite: Boolean,
    canFavorite: Boolean,
    categories: ArrayList<String>,
    sortMode: LoadOptions?,
    onDismiss: () -> Unit,
    onNavigate: () -> Unit,
    onSortSelected: (LoadOptions?) -> Unit,
    onToggleFavorite: () -> Unit,
    onHide: () -> Unit,
    onShowHidden: () -> Unit,
    onToggleLock: () -> Unit,
    isGroup: Boolean
) {
    val focusRequester = remember { FocusRequester() }
    // Identifies the menu's target; the selection starts over whenever it changes.
    val menuKey = remember(subtitle, groupKey) { (subtitle ?: "") + "|" + groupKey }
    var selectedIndex by remember(menuKey) { mutableIntStateOf(0) }
    // The callbacks are not keys. The list keeps the lambdas captured when one of these keys last
    // changed.
    val actions = remember(
        menuKey,
        isLocked,
        isFavorite,
        canFavorite,
        categories,
        sortMode,
        isGroup
    ) {
        // The order here is the on-screen order and the D-pad order. The three sort rows are
        // always present, so there are at least 3 actions. A category can reach 7 rows (3 sort,
        // favorite, hide, show hidden, lock), and a group at most 6, because it has no lock row.
        buildList {
            // With no sort mode set, the list order is already the current one, so the subtitle
            // says so instead of offering it.
            add(QuickZapChannelAction(
                "Ordenação padrão",
                if (sortMode == null) "Ordem atual: a da lista, em todas as listas"
                else "Volta para a ordem da lista, em todas as listas",
                FocusIcons.defaultSortIcon()
            ) { onSortSelected(null) })
            add(QuickZapChannelAction(
                "Ordenar categorias A-Z",
                if (sortMode == LoadOptions.AZ) "Ordem atual das categorias" else "Em todas as listas; as favoritas ficam no topo",
                SortIcons.alphabeticalIcon()
            ) { onSortSelected(LoadOptions.AZ) })
            add(QuickZapChannelAction(
                "Ordenar categorias Z-A",
                if (sortMode == LoadOptions.ZA) "Ordem atual das categorias" else "Em todas as listas; as favoritas ficam no topo",
                SortIcons.alphabeticalIcon()
            ) { onSortSelected(LoadOptions.ZA) })
            if (canFavorite && isGroup) {
                add(QuickZapChannelAction(
                    if (isFavorite) "Remover o grupo das favoritas" else "Favoritar grupo",
                    if (isFavorite) "Volta para o lugar dele" else "Sobe para o topo, com as categorias dele",
                    FavoriteIcons.favoriteIcon(),
                    onToggleFavorite
                ))
                add(QuickZapChannelAction(
                    "Ocultar grupo",
                    "Some com as categorias dele, da busca e de Todos canais",
                    HideIcons.hideIcon(),
                    onHide
                ))
            } else if (canFavorite) {
                add(QuickZapChannelAction(
                    if (isFavorite) "Remover das favoritas" else "Favoritar categoria",
                    if (isFavorite) "Volta para o lugar dela" else "Sobe para o topo das categorias",
                    FavoriteIcons.favoriteIcon(),
                    onToggleFavorite
                ))
                add(QuickZapChannelAction(
                    "Ocultar categoria",
                    "Some das categorias, da busca e de Todos canais",
                    HideIcons.hideIcon(),
                    onHide
                ))
            }
            // The subtitle lists every hidden name. A long list is cut to one line by the ellipsis
            // below.
            if (categories.isNotEmpty()) {
                add(QuickZapChannelAction(
                    if (categories.size == 1) "Mostrar a categoria oculta"
                    else "Mostrar as ${categories.size} categorias ocultas",
                    categories.joinToString(", "),
                    FocusIcons.showHiddenIcon(),
                    onShowHidden
                ))
            }
            // Only categories can be locked, and the icon shows the action the row will take.
            if (!isGroup) add(QuickZapChannelAction(
                if (isLocked) "Remover bloqueio da categoria" else "Bloquear categoria",
                if (isLocked) "Solicita a senha adulto para liberar todos os canais" else "Passa a pedir a senha adulto em todos os canais desta categoria",
                if (isLocked) LockIcons.unlockIcon() else StringResources.lockIcon(),
                onToggleLock
            ))
        }
    }
    // Only 6 or 7 rows count as dense. For 7 rows the rows take 7 × 46 = 322dp instead of 7 × 58 =
    // 406dp. The smaller gaps and padding save a bit more.
    val denseRows = actions.size > 5
    val actionHeight = if (denseRows) 46.dp else 58.dp
    val actionGap = if (denseRows) 6.dp else 10.dp
    // Keyed on menuKey, so focus is requested again when the target changes. Without focus, the
    // D-pad events never reach onKeyEvent.
    LaunchedEffect(menuKey) {
        focusRequester.requestFocus()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.54f))
            // Swallows taps so they don't reach the content behind the menu.
            .pointerInput(Unit) { detectTapGestures { } }
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Only key-down gets this far, so one press moves the selection once. Key-up
                // events are passed on unhandled.
                when (event.key) {
                    Key.DirectionUp -> {
                        // This clamps at the first row and does not wrap around to the bottom.
                        selectedIndex = (selectedIndex - 1).coerceAtLeast(0)
                        true
                    }
                    Key.DirectionDown -> {
                        // lastIndex is at least 2, because the sort rows are always added.
                        selectedIndex = (selectedIndex + 1).coerceAtMost(actions.lastIndex)
                        true
                    }
                    Key.DirectionCenter, Key.Enter -> {
                        // selectedIndex resets only when menuKey changes. The list can shrink
                        // under the same key, for example when the hidden categories are shown, so
                        // the index can go past the end; getOrNull makes Enter do nothing then.
                        actions.getOrNull(selectedIndex)?.onClick?.invoke()
                        true
                    }
                    // Left and right leave the menu through onNavigate rather than moving the
                    // selection.
                    Key.DirectionLeft, Key.DirectionRight -> {
                        onNavigate()
                        true
                    }
                    // Returning true keeps Back from also reaching the screen behind the menu.
                    Key.Back, Key.Escape -> {
                        onDismiss()
                        true
                    }
                    else -> false
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .width(430.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(SurfaceColor.copy(alpha = 0.98f))
                .border(1.dp, AccentColor.copy(alpha = 0.38f), RoundedCornerShape(20.dp))
                .padding(if (denseRows) 14.dp else 18.dp),
            verticalArrangement = Arrangement.spacedBy(actionGap)
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TitleStyle.copy(
                    color = TextPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // isGroup is checked first, so a favorite group reads as a group, not as a category.
            Text(
                text = if (isGroup && isFavorite) "Grupo favorito"
                       else if (isGroup) "Opções do grupo"
                       else if (isFavorite) "Categoria favorita"
                       else "Opções da categoria",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = CaptionStyle.copy(
                    color = TextSecondary,
                    fontSize = 11.sp
                )
            )
            // These 2dp are added on top of actionGap, which spacedBy also puts before and after
            // this spacer.
            Spacer(modifier = Modifier.height(2.dp))
            actions.forEachIndexed { index, action ->
                val isSelected = index == selectedIndex
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(actionHeight)
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (isSelected) HighlightColor.copy(alpha = 0.18f) else Color.Transparent)
                        .border(
                            if (isSelected) 1.5.dp else 1.dp,
                            if (isSelected) AccentColor else OutlineColor.copy(alpha = 0.28f),
                            RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = action.icon,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = if (isSelected) HighlightColor else TextSecondary
                    )
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = action.title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = BodyStyle.copy(
                                color = if (isSelected) TextPrimary else TextBody,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                        Text(
                            text = action.subtitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = BodyStyle.copy(
                                color = TextSecondary,
                                fontSize = 10.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun quickZapList(
    list: List<QuickZapMenuItem>,
    selectedIndex: Int,
    providerId: String,
    hasFocus: Boolean,
    onClick: (QuickZapMenuItem) -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.Black, RectangleShape)
            .border(1.dp, AppColors.Outline.copy(alpha = 0.58f), RoundedCornerShape(14.dp))
            .padding(horizontal = 10.dp),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (list.isNotEmpty()) {
                // Short lists show every entry; longer ones show a window of 7 around the selection, wrapping around.
                val indices = if (list.size <= 7) {
                    list.indices.toList()
                } else {
                    (-3..3).map { offset -> (selectedIndex + offset + list.size * 10) % list.size }
                }
                // Kotlin's % keeps the sign of the dividend, so list.size * 10 is added to keep
                // the sum non-negative when the offset is negative. For example, with size 20,
                // selection 1 and offset -3, (1 - 3 + 200) % 20 = 18. The selected entry is always
                // the middle (fourth) of the seven.
                indices.forEach { index ->
                    val item = list[index]
                    // The window shifts as the selection moves, so each entry is keyed by its own
                    // fields. This keeps its composition state with the item rather than with the
                    // slot it occupies.
                    key(ItemKeys.build("quick-zap-menu", item.id, item.providerId, item.category, ItemKeyScope.QUICK_ZAP)) {
                        // Matches by list index, not by item, so only one row is marked. If
                        // selectedIndex is out of range, no row is marked.
                        val selected = index == selectedIndex
                        CategoryItem(
                            item = item,
                            isSelected = selected,
                            isFocused = hasFocus && selected,
                            isActive = item.type == QuickZapItemType.Provider && item.providerId == providerId,
                            onClick = remember(item, onClick) { { onClick(item) } },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun channelOptionsMenu(
    channel: EnrichedChannel,
    sourceIndex: Int,
    showSource: Boolean,
    isFavorite: Boolean,
    isBlocked: Boolean,
    sortOption: LoadOptions?,
    canFavorite: Boolean,
    isCategoryLocked: Boolean,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    onToggleFavorite: () -> Unit,
    onSortChange: (LoadOptions?) -> Unit,
    onToggleBlock: () -> Unit,
) {
    val source = channel.source
    val first = remember { FocusRequester() }
    // The highlight restarts on the first action whenever a different source is shown.
    val selectedIndex = remember(source.id) { mutableIntStateOf(0) }
    val subtitle = remember(source.id, sourceIndex, showSource) { SourceDetailCard.title(channel, sourceIndex, showSource) }
    // The callbacks are not among the keys, so passing new lambdas alone does not rebuild the
    // list. The favorite and block entries are optional, so the number of actions, and which index
    // holds which action, depends on canFavorite and isCategoryLocked.
    val actions = remember(source.id, isFavorite, isBlocked, sortOption, canFavorite, isCategoryLocked) {
        buildList {
            if (canFavorite) add(NavigationAction(if (isFavorite) "Desfavoritar canal" else "Favoritar canal", if (isFavorite) "Remove este canal dos favoritos" else "Adiciona este canal aos favoritos", FavoriteUtils.favoriteIcon(), onToggleFavorite))
            add(NavigationAction("Ordenação padrão", if (sortOption == null) "Ordem atual: a da lista" else "Volta para a ordem da lista, em todas as listas", ListUtils.defaultOrderIcon()) { onSortChange(null) })
            add(NavigationAction("Ordenar A-Z", if (sortOption == LoadOptions.AZ) "Ordem atual desta categoria" else "Esta categoria em ordem alfabética, em todas as listas", AppUtils.sortIcon()) { onSortChange(LoadOptions.AZ) })
            add(NavigationAction("Ordenar Z-A", if (sortOption == LoadOptions.ZA) "Ordem atual desta categoria" else "Esta categoria em ordem reversa, em todas as listas", AppUtils.sortIcon()) { onSortChange(LoadOptions.ZA) })
            if (!isCategoryLocked) add(NavigationAction(if (isBlocked) "Remover bloqueio" else "Adicionar bloqueio", if (isBlocked) "Solicita a senha adulto para liberar este canal" else "Passa a pedir a senha adulto para este canal", if (isBlocked) LockUtils.unlockIcon() else StringResources.lockIcon(), onToggleBlock))
        }
    }
    // The overlay Box must hold focus for its onKeyEvent to receive D-pad keys. Focus is requested
    // again for each new source.
    LaunchedEffect(source.id) { first.requestFocus() }
    // D-pad handling: up/down move the highlighted action, center/enter runs it.
    val onKey = remember(onMoveUp, onMoveDown, selectedIndex, actions) {
        { event: KeyEvent ->
            if (event.type != KeyEventType.KeyDown) {
                false
            } else {
                when (event.key) {
                    Key.DirectionUp -> {
                        // At the first action, Up hands off to onMoveUp instead of wrapping.
                        if (selectedIndex.intValue > 0) selectedIndex.intValue -= 1 else onMoveUp()
                        true
                    }
                    Key.DirectionDown -> {
                        // At the last action, Down hands off to onMoveDown. With an empty list,
                        // lastIndex is -1, so Down always hands off.
                        if (selectedIndex.intValue < actions.lastIndex) selectedIndex.intValue += 1 else onMoveDown()
                        true
                    }
                    Key.DirectionCenter, Key.Enter -> {
                        // getOrNull covers a highlight left past the end after the action list
                        // shrinks.
                        actions.getOrNull(selectedIndex.intValue)?.onClick?.invoke()
                        true
                    }
                    else -> false
                }
            }
        }
    }
    // focusRequester comes before focusable so the requester attaches to this focus target.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.54f), RectangleShape)
            // Swallow taps so they don't reach the screen behind the overlay.
            .pointerInput(Unit) { detectTapGestures { } }
            .focusRequester(first)
            .focusable()
            .onKeyEvent(onKey),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .width(430.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(AppColors.Surface.copy(alpha = 0.98f), RectangleShape)
                .border(1.dp, AppColors.FocusBorder.copy(alpha = 0.38f), RoundedCornerShape(20.dp))
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(subtitle, Modifier.fillMaxWidth(), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1, style = AppTextStyles.Title.copy(color = AppColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold))
            Text(if (isCategoryLocked) "Bloqueado pela categoria" else "Opções do canal", Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = AppTextStyles.Caption.copy(color = AppColors.TextSecondary, fontSize = 11.sp))
            Spacer(Modifier.height(2.dp))
            // The rows are not focusable themselves. Their highlighted look comes only from
            // selectedIndex, which the Box's key handler drives.
            actions.forEachIndexed { index, action ->
                val focused = index == selectedIndex.intValue
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (focused) AppColors.Primary.copy(alpha = 0.18f) else Color.Transparent, RectangleShape)
                        .border(if (focused) 1.5.dp else 1.dp, if (focused) AppColors.FocusBorder else AppColors.Outline.copy(alpha = 0.28f), RoundedCornerShape(12.dp))
                        .padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(action.icon, null, Modifier.size(22.dp), tint = if (focused) AppColors.Primary else AppColors.TextSecondary)
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                        Text(action.title, style = AppTextStyles.Body.copy(color = if (focused) AppColors.TextPrimary else AppColors.TextBody, fontSize = 14.sp, fontWeight = FontWeight.SemiBold), maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Text(action.detail, style = AppTextStyles.Body.copy(color = AppColors.TextSecondary, fontSize = 10.sp), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}

@Composable
fun LoadingChannelsOverlay(
    isTelevision: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 54.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(AppColors.Surface.copy(alpha = 0.92f))
                .border(1.dp, AppColors.Accent.copy(alpha = 0.42f), RoundedCornerShape(18.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Rounded.LiveTv,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.Accent,
            )
        }
        Text(
            text = "Atualizando canais",
            textAlign = TextAlign.Center,
            style = TextStyles.headlineStyle.copy(
                color = AppColors.TextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
        Text(
            text = "Por favor aguarde...",
            textAlign = TextAlign.Center,
            style = TextStyles.captionStyle.copy(
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        // A static bar replaces the animated indicator.
        if (isTelevision) {
            Box(
                Modifier
                    .fillMaxWidth(0.72f)
                    .height(3.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(AppColors.Outline.copy(alpha = 0.34f)),
            )
        } else {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth(0.72f)
                    .height(3.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = AppColors.Accent,
                trackColor = AppColors.Outline.copy(alpha = 0.34f),
            )
        }
    }
}

@Composable
fun ChannelListPanel(
    channels: List<EnrichedChannel>,
    selectedIndex: Int,
    isTelevision: Boolean,
    currentChannelId: String,
    favoriteItems: Map<String, Any>,
    remainSeconds: Long,
    highlightedChannelIds: Set<String>,
    recentChannelIds: Set<String>,
    lockedChannelIds: Set<String>,
    onChannelClick: (EnrichedChannel) -> Unit,
    showChannelNumbers: Boolean,
    unlimitedIptvChannels: Boolean,
    totalCount: Int,
    compactListHeight: Boolean,
    modifier: Modifier,
) {
    val panelShape = RoundedCornerShape(18.dp)

    // More channels can be offered only for a capped, non-empty list that is still short of the total.
    val hasMoreChannels = !unlimitedIptvChannels && channels.isNotEmpty() && totalCount > channels.size && channels.size < minOf(totalCount, 8)

    Container(
        modifier = modifier
            .fillMaxHeight()
            .clip(panelShape)
            .background(Color.Black.copy(alpha = if (isTelevision) 0.6f else 0.48f))
            .border(1.dp, AppColors.Outline.copy(alpha = if (isTelevision) 0.44f else 0.28f), panelShape),
    ) {
        // With totalCount 20 and 5 channels, hasMoreChannels is true because 5 < min(20, 8); with
        // 8 channels loaded it is false, as it always is when unlimitedIptvChannels is set.
        ChannelListContent(
            channels,
            showChannelNumbers,
            hasMoreChannels,
            compactListHeight,
            unlimitedIptvChannels,
            selectedIndex,
            favoriteItems,
            currentChannelId,
            highlightedChannelIds,
            recentChannelIds,
            lockedChannelIds,
            onChannelClick,
            remainSeconds,
            isTelevision,
        )
    }
}

/**
 * Banner exibido enquanto a playlist é atualizada.
 */
@Composable
fun UpdatingChannelsBanner(
    isTelevision: Boolean,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(0.56f)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.Black.copy(alpha = 0.54f))
            .border(1.dp, AppColors.Accent.copy(alpha = 0.22f), RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 9.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Atualizando canais, aguarde...",
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.captionStyle.copy(
                color = AppColors.TextPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
            ),
        )

        // As in LoadingChannelsOverlay, television shows only the static track, with no accent
        // colour.
        if (isTelevision) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(AppColors.Outline.copy(alpha = 0.34f)),
            )
        } else {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .clip(RoundedCornerShape(2.dp)),
                color = AppColors.Accent,
                trackColor = AppColors.Outline.copy(alpha = 0.34f),
            )
        }
    }
}

/**
 * Painel de preview para folders no QuickZap.
 */
@Composable
fun QuickZapFolderPreview(
    folder: LiveCategory,
    folderChannels: List<EnrichedChannel>,
    isTelevision: Boolean,
    folderRuntimeTarget: QuickZapFolderTarget?,
    channelLabel: (EnrichedChannel) -> String,
    useCustomLabels: Boolean,
    onMemberClick: (LiveCategory) -> Unit,
    modifier: Modifier,
) {
    val selectedMemberId = folderRuntimeTarget?.memberId
    // The selected member is tracked whether or not it plays; playingMemberId stays null unless
    // the target reports playing.
    val playingMemberId = folderRuntimeTarget?.takeIf { it.playing }?.memberId
    // Off television the preview gets no channels, so every row shows an empty label string while
    // the members are still listed.
    val loadedChannels = if (isTelevision) folderChannels else emptyList()

    // The keys are compared by equality, so a channelLabel lambda that is rebuilt on each call
    // makes the rows recompute every time.
    val previewRows = remember(folder, loadedChannels, selectedMemberId, channelLabel, useCustomLabels) {
        val labelOf: (EnrichedChannel) -> CharSequence = { entry ->
            if (useCustomLabels) channelLabel(entry) else entry.channel.name
        }
        // Only members that expect channels take part in the preview.
        val members = folder.members.filter { it.channelCount > 0 }
        if (members.isEmpty()) {
            emptyList()
        } else {
            // Members by trimmed name; a member with a prefix only accepts channel ids starting with "prefix:".
            val matchesByName = HashMap<String, MutableList<FolderMemberMatch>>(members.size * 2)
            for (member in members) {
                // Members with a null or blank name never receive channels but still get a row,
                // since rows are built from members.
                val name = member.name?.trim()?.takeIf { it.isNotEmpty() } ?: continue
                matchesByName.getOrPut(name) { ArrayList(1) }
                    .add(FolderMemberMatch(member.prefix?.let { "$it:" }, member))
            }

            // Up to three distinct channels per member; stops once every member is filled.
            val channelsByMember = HashMap<String, MutableList<EnrichedChannel>>(members.size * 2)
            // With no named members this is 0 and the scan is skipped, so every row gets an empty
            // channel list.
            val expectedMatches = matchesByName.values.sumOf { it.size }
            if (expectedMatches > 0) {
                var filledMatches = 0
                for (entry in loadedChannels) {
                    // The lookup uses the trimmed channel name against the trimmed member names,
                    // compared exactly and case-sensitively; channels whose name matches no member
                    // are skipped.
                    val candidates = matchesByName[entry.channel.name.trim()] ?: continue
                    // When several members share a trimmed name, the first one added that accepts
                    // the id wins. A member without a prefix accepts every id, so it shadows later
                    // members with that name.
                    val match = candidates.firstOrNull { candidate ->
                        candidate.prefix == null || entry.channel.id.startsWith(candidate.prefix)
                    } ?: continue
                    // Lists are keyed by member id, so members sharing an id share one list of
                    // channels.
                    val memberChannels = channelsByMember.getOrPut(match.member.id) { ArrayList(3) }
                    // Repeated entries with the same channel id are skipped so they don't take up
                    // one of the three slots.
                    if (memberChannels.size < 3 && memberChannels.none { it.channel.id == entry.channel.id }) {
                        memberChannels.add(entry)
                        // The scan ends early only once every entry in matchesByName has reached
                        // its own limit; each member's list is also capped at three regardless of
                        // that limit.
                        if (memberChannels.size == match.limit && ++filledMatches == expectedMatches) {
                            break
                        }
                    }
                }
            }

            // Rows keep the order of folder.members after the channelCount filter, not the order
            // in which channels were found.
            members.map { member ->
                val memberChannels = channelsByMember[member.id] ?: emptyList()
                QuickZapFolderPreviewRow(
                    member,
                    memberChannels,
                    member.id == selectedMemberId,
                    memberChannels.joinToString(", ", transform = labelOf),
                )
            }
        }
    }

    val panelShape = RoundedCornerShape(18.dp)
    Container(
        modifier = modifier
            .fillMaxHeight()
            .clip(panelShape)
            .background(Color.Black.copy(alpha = 0.48f))
            .border(1.dp, AppColors.Outline.copy(alpha = 0.28f), panelShape)
            .testTag("quick-zap-folder-preview"),
    ) {
        QuickZapFolderPreviewContent(previewRows, playingMemberId, onMemberClick, folder)
    }
}

/**
 * Row height is tied to the sample size constant, so changing that constant also resizes every
 * group row.
 */
private val groupRowHeight = QuickZapChannelSampleSize

@Composable
fun ChannelGroupSection(
    row: QuickZapFolderPreviewRow,
    active: Boolean,
    onClick: () -> Unit
) {
    val category = row.category
    val count = category.count
    val samples = row.samples
    // Singular only for exactly one, so zero reads "0 canais". With count 5, three samples and
    // sampleText "A, B, C", this gives "5 canais · A, B, C…". The ellipsis appears only when fewer
    // samples are shown than the group holds. An empty sampleText leaves just the count.
    val sub = when {
        count == 1 -> "1 canal"
        else -> "$count canais"
    }.let { if (row.sampleText.isNotEmpty()) "$it · ${row.sampleText}${if (samples.size < count) "…" else ""}" else it }
    val rowShape = RoundedCornerShape(10.dp)
    // The border follows row.isActive, while the "TOCANDO" badge below follows the active
    // parameter, so the two can differ.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(groupRowHeight)
            .clip(rowShape)
            .background(AppColors.PanelBg2.copy(alpha = 0.72f))
            .border(
                if (row.isActive) 1.5.dp else 0.dp,
                if (row.isActive) AppColors.Accent2 else Color.Transparent,
                rowShape
            )
            .onFocusChanged { }
            .semantics { contentDescription = categoryTitle(category) }
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The logo strip is left out entirely when there are no samples, so the title column
        // starts at the row's padding.
        if (samples.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                samples.forEach { sample ->
                    Box(
                        modifier = Modifier
                            .width(40.dp)
                            .height(30.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(AppColors.PanelBg),
                        contentAlignment = Alignment.Center
                    ) {
                        QuickZapPreviewLogo(sample, 28.dp, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
        // Weight makes this column take the space left after the logos, which keeps the chevron at
        // the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weighted so a long title is cut with an ellipsis instead of pushing the badge
                // out of the row.
                Text(
                    text = categoryTitle(category),
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTextStyles.Body.copy(
                        color = AppColors.Text,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                if (active) {
                    Text(
                        text = "TOCANDO",
                        maxLines = 1,
                        style = AppTextStyles.Badge.copy(
                            color = AppColors.Accent2,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
            Text(
                text = sub,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTextStyles.Body.copy(
                    color = AppColors.TextSecondary,
                    fontSize = 11.sp
                )
            )
        }
        Text(
            text = "›",
            style = AppTextStyles.Heading.copy(
                color = AppColors.TextDim,
                fontSize = 20.sp
            )
        )
    }
}

@Composable
fun CategoryItem(
    item: QuickZapMenuItem,
    active: Boolean,
    isPlaying: Boolean,
    isFocused: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(8.dp)
    val isPlaylist = item.type == QuickZapMenuType.Provider
    val isSearch = item.type == QuickZapMenuType.Search
    val isFootball = item.type == QuickZapMenuType.FootballGuide
    val isCategory = item.type == QuickZapMenuType.Category
    // These ids count only on Category items. Other types with the same id fall through to later
    // branches.
    val isAllFolder = isCategory && item.categoryId == "all"
    val isFavFolder = isCategory && item.categoryId == "fav"
    val isHistoryFolder = isCategory && item.categoryId == "recent"
    val isRadioStationFolder = isCategory && item.categoryId == "radio"
    val isRadioCatalogFolder = isCategory && item.categoryId == "playback"
    val previewCount = item.count
    // The first match wins, so the adult lock hides favourite and shortcut marks, and an item flag
    // beats any folder icon.
    val leftIcon = when {
        item.isAdult -> AppIcons.Lock
        item.isFavorite -> AppIcons.Star
        item.isShortcut || item.isQuickAction -> AppIcons.Shortcut
        isSearch -> AppIcons.Search
        isFootball -> AppIcons.Sports
        isPlaylist -> AppIcons.List
        isAllFolder -> AppIcons.List
        isHistoryFolder -> AppIcons.History
        isFavFolder -> AppIcons.Star
        isRadioCatalogFolder -> AppIcons.Radio
        isRadioStationFolder -> AppIcons.RadioStation
        // Other groups get the radio icon only when their title is recognised as radio
        isCategory && item.groupTitle?.let { RadioChannelFilter.isRadioGroup(it, "") } == true -> AppIcons.RadioStation
        else -> null
    }
    // Playing or focused beats active. Search is the only type that takes the accent colour just
    // from being active.
    val titleColor = when {
        isPlaying || isFocused || (isSearch && active) -> AppColors.Accent2
        active -> AppColors.Text
        else -> AppColors.TextDim.copy(alpha = 0.7f)
    }
    // Playing takes priority over focus for both border and background, so a focused playing row
    // keeps the playing look.
    val borderColor = when {
        isPlaying -> AppColors.ActiveBorder
        isFocused -> AppColors.Accent2
        else -> Color.Transparent
    }
    val bg = when {
        isPlaying -> AppColors.PanelBg2
        isFocused -> AppColors.Accent2.copy(alpha = 0.16f)
        else -> Color.Transparent
    }
    // Active rows are taller (48 vs 38) to fit the up/down arrows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (active) 48.dp else 38.dp)
            .clip(shape)
            .background(bg)
            .onFocusChanged { }
            .clickable(onClick = onClick)
            .border(
                width = if (isPlaying || isFocused) 1.5.dp else 0.dp,
                color = borderColor,
                shape = shape
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The arrows only mark the active row and carry no content description.
        if (active) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    imageVector = AppIcons.ArrowUp,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = if (isPlaying || isFocused) AppColors.Accent2 else AppColors.TextDim
                )
                Spacer(modifier = Modifier.height(2.dp))
                Icon(
                    imageVector = AppIcons.ArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = if (isPlaying || isFocused) AppColors.Accent2 else AppColors.TextDim
                )
            }
        }
        if (leftIcon != null) {
            Icon(
                imageVector = leftIcon,
                contentDescription = null,
                tint = when {
                    // Search and football icons take the accent colour when active, even without
                    // focus.
                    isPlaying || isFocused -> AppColors.Accent2
                    (isSearch || isFootball) && active -> AppColors.Accent2
                    else -> AppColors.TextSecondary.copy(alpha = 0.86f)
                },
                modifier = Modifier.size(if (active) 16.dp else 14.dp)
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTextStyles.Body.copy(
                    color = titleColor,
                    fontSize = if (active) 14.sp else 13.sp,
                    fontWeight = if (active || isFocused || isSearch) FontWeight.SemiBold else FontWeight.Medium
                )
            )
            // The badge appears only on provider items, and focus switches its text to "LISTA
            // ATIVA".
            if (isPlaylist && (active || isFocused)) {
                Text(
                    text = if (isFocused) "LISTA ATIVA" else "LISTA",
                    maxLines = 1,
                    style = AppTextStyles.Badge.copy(
                        color = if (isFocused) AppColors.Accent2 else AppColors.TextSecondary,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
        // Providers always show a positive count. Other items show it only while active or
        // focused, and a count of zero or less is never shown.
        if (previewCount > 0 && (isPlaylist || active || isFocused)) {
            Text(
                text = previewCount.toString(),
                maxLines = 1,
                style = AppTextStyles.Counter.copy(
                    color = if (isPlaying || isFocused) AppColors.Accent2 else AppColors.TextSecondary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

/**
 * jobRef is a one-slot holder. Clearing it means a second call does nothing.
 */
fun cancelJob(
    jobRef: Array<Job?>,
) {
    jobRef[0]?.cancel()
    jobRef[0] = null
}

fun resetState(
    jobRef: Array<Job?>,
    pendingCategoryId: MutableState<String?>,
    menuOpen: MutableState<Boolean>,
    loadSequence: MutableLongState,
) {
    jobRef[0]?.cancel()
    jobRef[0] = null
    pendingCategoryId.value = null
    menuOpen.value = false
    loadSequence.longValue = 0L
}

fun selectFolder(
    loadState: LoadState,
    jobRef: Array<Job?>,
    menuOpen: MutableState<Boolean>,
    listScrollState: MutableIntState,
    menuMode: MutableState<MenuMode>,
    loadingFolderId: MutableState<String?>,
    openedFolderId: MutableState<String?>,
    pendingNavigationId: MutableState<String?>,
    deps: BrowseDeps,
    scope: CoroutineScope,
    activeCategory: SelectedItem,
    preferredFolderId: String?,
) {
    // An unknown category leaves every state unchanged.
    val folder = loadState.categoriesTree.findCategory(activeCategory.categoryId) ?: return

    // The previous load is cancelled before the menu state changes, so it cannot finish against
    // the new folder.
    cancelJob(jobRef)
    menuOpen.value = false
    scrollToTop(listScrollState)
    menuMode.value = MenuMode.NONE

    val children = folder.children
    // The preferred child is only kept while it exists and has entries.
    val selectedFolderId = preferredFolderId?.takeIf { id ->
        children.any { child -> child.id == id && child.count > 0 }
    } ?: resolveInitialSelection(
        state = loadState,
        loadingFolderId = loadingFolderId,
        folder = folder,
    )?.id

    openedFolderId.value = folder.id
    val nextFolder = children.firstOrNull { child -> child.id == selectedFolderId }
    if (nextFolder == null) {
        pendingNavigationId.value = "folder-back:${folder.id}"
        return
    }

    // An already selected child only needs navigation, not a reload.
    if (nextFolder.id == loadState.selectedCategoryId) {
        pendingNavigationId.value = "category:${nextFolder.id}"
        return
    }
    openFolder(
        deps = deps,
        jobRef = jobRef,
        scope = scope,
        menuOpen = menuOpen,
        listScrollState = listScrollState,
        menuMode = menuMode,
        pendingNavigationId = pendingNavigationId,
        folder = nextFolder.toCategoryItem(loadState.lockedCategoryKeys),
    )
}

fun applyCategory(
    pendingCategoryId: MutableState<String?>,
    jobRef: Array<Job?>,
    menuOpen: MutableState<Boolean>,
    listScrollState: MutableIntState,
    menuMode: MutableState<MenuMode>,
    pendingNavigationId: MutableState<String?>,
    navigationPending: MutableState<Boolean>,
) {
    // This does nothing until a category is pending.
    val loadedCategoryId = pendingCategoryId.value ?: return
    cancelJob(jobRef)
    menuOpen.value = false
    scrollToTop(listScrollState)
    menuMode.value = MenuMode.NONE
    pendingCategoryId.value = null
    pendingNavigationId.value = "category:$loadedCategoryId"
    navigationPending.value = true
}

fun openFolder(
    deps: BrowseDeps,
    jobRef: Array<Job?>,
    scope: CoroutineScope,
    menuOpen: MutableState<Boolean>,
    listScrollState: MutableIntState,
    menuMode: MutableState<MenuMode>,
    pendingNavigationId: MutableState<String?>,
    folder: SelectedItem,
) {
    menuOpen.value = false
    scrollToTop(listScrollState)
    menuMode.value = MenuMode.NONE
    pendingNavigationId.value = folder.id

    cancelJob(jobRef)

    // Categories that need an explicit select are not loaded on focus.
    val categoryId = folder.categoryId
    val loadRequest = if (folder.type == ItemType.Category &&
        categoryId != null &&
        !categoryId.isBlank() &&
        !deps.categoryRequiresExplicitSelect(categoryId)
    ) {
        ExplicitSelectRequest(categoryId)
    } else {
        null
    }

    if (loadRequest != null) {
        cancelJob(jobRef)
        jobRef[0] = scope.launch {
            // The load runs only if no later navigation has replaced pendingNavigationId, so a
            // stale launch that was not cancelled in time does nothing.
            if (pendingNavigationId.value == folder.id) {
                deps.loadCategory(loadRequest)
            }
        }
    }
}

fun resolveInitialSelection(
    state: LoadState,
    loadingFolderId: MutableState<String?>,
    folder: LiveCategory,
): DefaultSelection? {
    // The current channel is only looked up when no playing group name is known.
    val currentChannelId = state.currentChannelId
    val currentChannel = if (state.playingGroupName == null && currentChannelId != null) {
        state.channels.firstOrNull { it.source.getIdentifier() == currentChannelId }
    } else {
        null
    }
    val resolvedGroupName = state.playingGroupName
        ?: currentChannel?.source?.getGroupName()
    val resolvedPlaylistId = state.playingPlaylistId
        ?: currentChannel?.source?.getIdentifier()
            ?.substringBefore(':', "")
            ?.takeIf { it.isNotBlank() }

    val requestedFolderId = loadingFolderId.value
    val visibleChildren = folder.children.filter { it.count > 0 }

    // Null here makes selectFolder navigate back out of the folder.
    if (visibleChildren.isEmpty()) return null

    // Priority order: the child matching the playing category id, then a child matching the
    // playing group name, then the folder being loaded, then the first visible child.
    val visibleFolder = visibleChildren.firstOrNull { child ->
        child.id == state.playingCategoryId
    }?.id ?: resolvedGroupName
        ?.trim()
        ?.takeIf { it.isNotEmpty() }
        ?.let { groupName ->
            visibleChildren.firstOrNull { child ->
                val groupNameMatches = child.playlistGroupName?.trim() == groupName
                // With no known playlist id, a child matches on group name alone.
                val playlistMatches = resolvedPlaylistId == null || child.playlistId == resolvedPlaylistId
                groupNameMatches && playlistMatches
            }?.id
        }

    // preferFavorites is true only when the match came from the playing content.
    if (visibleFolder != null) return DefaultSelection(id = visibleFolder, preferFavorites = true)

    val requestedFolder = visibleChildren.firstOrNull { it.id == requestedFolderId }?.id
    if (requestedFolder != null) return DefaultSelection(id = requestedFolder, preferFavorites = false)

    return DefaultSelection(id = visibleChildren.first().id, preferFavorites = false)
}
