/*
 * Renders the quick-zap channel overlay by deriving category rows, the current row, a title and
 * the highlighted channel index from the input, then handing everything to ChannelListContent in
 * one ChannelListUiState. UI state lives in remembered holders: MutableState objects, and
 * one-element arrays that hold a Job or flag without causing recomposition. The same holder
 * objects go to several effects, the key handler and the callbacks, so a write by one is read by
 * the others. Each effect restarts when its keys change, which cancels its previous run. The
 * content also gets many of these holders directly, so it can write back into the same state.
 */
package app.livetv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.FocusRequester
import app.actions.CategoryActions
import app.events.EventSubscriptions
import app.preview.PreviewCloser
import app.settings.StateActions
import com.zenvaria.tv.data.repository.JobCancellers
import com.zenvaria.tv.data.repository.SelectionHandlers
import kotlinx.coroutines.Job

/**
 * Keeps no state of its own; all state lives in the remember slots of each ChannelList call.
 */
object CatalogMenu {
    /**
     * Composes the overlay; every remember below is positional, so adding or reordering calls
     * changes which slot holds which state.
     */
    @Composable
    fun ChannelList(input: QuickZapOverlayInput, actions: QuickZapOverlayActions) {
        val visible = input.visible
        // Keyed on visible, so the search text is cleared to null each time the overlay is shown
        // or hidden.
        val categorySearch = remember(visible) { mutableStateOf<String?>(null) }
        val search = categorySearch.value
        val tree = input.categoryTree
        // Recomputed when the tree or search text changes; whether the result is non-null is later
        // passed to the content as a flag.
        val catState = remember(tree, search) {
            tree.findGroup(categorySearch.value)
        }
        val filterIds = input.filterIds
        // The remember keys match the arguments of buildCategoryRows one for one, so a change to
        // any of these inputs rebuilds the rows.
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

        // Holds the key of the row the user picked and has no remember key, so it survives
        // visibility and generation changes.
        val fallbackState = remember { mutableStateOf<String?>(null) }
        val sourceState = remember { mutableStateOf<String?>(null) }
        // One-element array used as a mutable box; writing to it does not trigger recomposition.
        val handledOnce = remember { booleanArrayOf(false) }
        val generation = input.generation
        // Reset to false each time visibility or generation changes.
        val flagState = remember(visible, generation) { mutableStateOf(false) }

        val lastCategoryId = input.lastCategoryId
        val lastGroupId = input.lastGroupId
        // Takes the category match first, then the first row with lastGroupId; coerceAtLeast turns
        // a miss of -1 into 0. It also returns 0 when categoryItems is empty.
        val initialRowIndex = remember(categoryItems, lastCategoryId, lastGroupId) {
            val matched = indexOfCategory(categoryItems, lastCategoryId, tree)
            if (matched >= 0) matched else categoryItems.indexOfFirst { it.groupId == lastGroupId }.coerceAtLeast(0)
        }

        // Prefer the row the user picked, then the current category, then its group.
        val pickedKey = fallbackState.value
        // pickedKey is a key so a new pick recomputes the row. Example: the pick is found at 4 and
        // the category at 2, so the result is 4. If nothing matches, the result is 0.
        val currentRowIndex = remember(categoryItems, pickedKey, input.categoryId, input.groupId, input.currentTree) {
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
            // Checks in this order: a row with this categoryId, then the child with that id under
            // its parent in currentTree (via displayName), then a row with this groupId, then the
            // fixed default text.
            categoryItems.firstOrNull { it.categoryId == input.categoryId }?.title
                ?: input.currentTree.parentOf(input.categoryId)?.children
                    ?.firstOrNull { it.id == input.categoryId }
                    ?.let { CategoryNames.displayName(it) }
                ?: categoryItems.firstOrNull { it.groupId == input.groupId }?.title
                ?: "Todos os canais"
        }

        // Pending channel id; when no cursor intent is in range, highlightedIndex prefers it over
        // the current channel.
        val launchChannelId = remember { mutableStateOf<String?>(null) }
        // This holder and the retry holders below are keyed on input.expanded, so they start fresh
        // on each expand or collapse.
        val expandAnchor = remember(input.expanded) { mutableStateOf<String?>(null) }
        // Absolute cursor position, not relative to the loaded page; it is cleared whenever the
        // category or group changes.
        val cursorIntent = remember(input.categoryId, input.groupId) { mutableStateOf<Int?>(null) }
        val retryAttempt = remember(input.expanded) { mutableIntStateOf(0) }
        val retryState = remember(input.expanded) { mutableStateOf(RetryState.NONE) }
        val currentChannelId = input.currentChannelId
        val cursor = cursorIntent.value
        // The cursor is made relative by subtracting channelOffset. Example: cursor 105, offset
        // 100, 20 channels gives 5. A cursor of 125 is out of range, so the index falls back to
        // the pending launch id, then the current channel, then 0. launchChannelId is not a key,
        // so changing it alone does not recompute the index.
        val highlightedIndex = remember(input.channels, currentChannelId, input.channelOffset, cursor) {
            val relative = cursorIntent.value?.let { it - input.channelOffset }
                ?.takeIf { it >= 0 && it < input.channels.size }
            val index = relative ?: run {
                val pending = launchChannelId.value
                pending?.let { id -> input.channels.indexOfFirst { it.id == id }.takeIf { it >= 0 } }
                    ?: input.channels.indexOfFirst { it.id == currentChannelId }.takeIf { it >= 0 }
                    ?: 0
            }
            // Returns a state object, not an Int, so effects and callbacks can move the highlight
            // without re-running this remember; a new object replaces it when any key changes.
            mutableIntStateOf(index)
        }
        val pressHeld = remember { mutableStateOf(false) }
        val refreshing = remember { mutableStateOf(false) }
        // Initialised once from input.categoryId; later changes to the input do not update it.
        val chosenCategoryId = remember { mutableStateOf(input.categoryId) }
        val listFocus = remember { FocusRequester() }
        val scope = rememberCoroutineScope()
        // previewJob and scrollJob hold the running Job so callbacks and the disposal effect can
        // cancel or replace it.
        val previewJob = remember { arrayOf<Job?>(null) }
        val scrollJob = remember { arrayOf<Job?>(null) }
        val previewChannelId = remember { mutableStateOf<String?>(null) }
        val previewVisible = remember { mutableStateOf(false) }
        val previewStartedAt = remember { mutableLongStateOf(0L) }
        val brigadeOptions = remember { mutableStateOf<Channel?>(null) }
        val menuRow = remember { mutableStateOf<SelectedItem?>(null) }
        // Derived on every recomposition: true while either the channel options or the row menu is
        // set.
        val menuOpen = brigadeOptions.value != null || menuRow.value != null
        // Rebuilt on each expand or collapse; Long.MIN_VALUE for startedAt marks that no press has
        // started yet.
        val pressRecord = remember(input.expanded) {
            PressRecord().also { it.startedAt = Long.MIN_VALUE }
        }
        // Lets LaunchRequestEffect call the latest onCatalogAction without being restarted when
        // the callback changes.
        val catalogActions = rememberUpdatedState(actions.onCatalogAction)
        val totalCount = input.totalCount
        val loading = input.loading
        // Example: not loading, no channels and totalCount 50 makes both flags true; with
        // totalCount 0 both are false and an empty list is shown. busy is also true while
        // refreshing.
        val showPlaceholder = loading || (input.channels.isEmpty() && totalCount > 0)
        val busy = refreshing.value || loading || (input.channels.size <= 0 && totalCount > 0)

        // Keyed on Unit, so the JobCancellers effect is set up once and disposed only when
        // ChannelList leaves composition.
        DisposableEffect(
            Unit,
            JobCancellers(previewJob, previewChannelId, previewVisible, previewStartedAt, scrollJob, 6)
        )

        // The last argument is the effect block; the keys before it decide when it restarts.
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

        // The value from readFlag(pressHeld) is read at composition and used as a key, so a change
        // in the held state restarts the block.
        LaunchedEffect(
            input.expanded,
            readFlag(pressHeld),
            launchChannelId.value,
            input.channels,
            input.channelOffset,
            block = LaunchRequestEffect(input, pressHeld, launchChannelId, catalogActions)
        )

        // Receives most of the mutable holders and restarts on expand, readiness or generation
        // changes.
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

        // menuOpen is passed by value, and it is also a key, so each restart sees the current
        // value.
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

        // Keyed on the two menu holders' values, so opening or closing either menu restarts it.
        LaunchedEffect(brigadeOptions.value, menuRow.value, MenuFocusEffect(listFocus, input, menuOpen))

        LaunchedEffect(
            input.expanded,
            readFlag(pressHeld),
            fallbackState.value,
            menuOpen,
            block = SettleEffect(menuOpen, input, pressHeld, fallbackState, listFocus)
        )

        // currentRowIndex and showPlaceholder are captured by value and are also keys, so the
        // block never runs with stale copies.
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

        // Rebuilt on every recomposition with current values; the subscription below reads it
        // through this state, so it is not torn down on each rebuild.
        val keyHandler = rememberUpdatedState(
            KeyHandler(
                input, catState, actions, previewJob, previewChannelId, previewVisible, previewStartedAt,
                brigadeOptions, menuRow, categorySearch, scrollJob, refreshing, retryAttempt, retryState,
                fallbackState, pressHeld
            )
        )
        // Subscribes again only when actions.keyEvents changes.
        DisposableEffect(actions.keyEvents, EventSubscriptions(actions, 27, keyHandler))

        // busy is captured by value and is also a key, like the retry counter and state.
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

        // fallbackState is not a key, but its holder is the same object for the life of the
        // composable.
        val onRowSelected = remember(input, flagState, initialRowIndex, categoryItems, currentRowIndex) {
            RowSelectAction(input, flagState, initialRowIndex, categoryItems, currentRowIndex, fallbackState)
        }
        val onPreviewOpen = remember(input, previewJob, actions) {
            ChannelCallbacks(input, previewJob, actions, previewVisible, previewChannelId)
        }
        // Gets the same preview holders as the disposal effect, so closing and disposing act on
        // the same job.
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
        // Keyed only on the cursorIntent holder, which is recreated on category or group changes.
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
        // Keyed only on input; sourceState is a stable holder.
        val onSourceChanged = remember(input) { SourceCallback(input, sourceState) }

        // All arguments are positional, so their order must match the ChannelListUiState
        // constructor exactly; swapping two arguments of the same type would still compile.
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
