/*
 * Lazy-list item content for the category column, invoked once per index. After a skip check it
 * reads items[index], then builds three callbacks per row (a focus handler, a select handler and a
 * focused-index handler) and passes them to CollectionUtils.CategoryRow. Each callback sits in its
 * own replaceable group and is cached in the composer's remembered slot. It is rebuilt only when
 * one of the inputs checked for it changes. The rows share state through single-element arrays
 * such as categoryKeyRef, pendingKeyRef and prefetchJobs and through MutableState holders, which
 * the callbacks capture by reference.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Item content of the category column. A folder with children is drawn as a folder row and,
 * while it is expanded, its children follow indented; every other entry is a plain category row.
 */
internal class CategorySectionContent(
    val items: ArrayList<CategoryItem>,
    val expandedFolderId: String?,
    val selectedKey: String?,
    val selectedFocusRequester: FocusRequester,
    val firstCategoryIdRef: Array<String?>,
    val firstCategoryFocusRequester: FocusRequester,
    val showHeader: Boolean,
    val folderToggleState: MutableState<Boolean>,
    val onFolderToggle: (String) -> Unit,
    val prefetchJobs: Array<Job?>,
    val categoryKeyRef: Array<String?>,
    val onCategoryFocused: (String) -> Unit,
    val onCategorySelected: (String) -> Unit,
    val pendingKeyRef: Array<String?>,
    val onCategoryOpen: (String) -> Unit,
    val scope: CoroutineScope,
    val selectionState: MutableState<Int?>,
    val focusedIndexState: MutableIntState,
    val expandedState: MutableState<Boolean>,
    val focusRestoreState: MutableState<Int?>,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // dirty starts from the caller's flags; when the low bits for itemScope are unset, the
        // composer is asked whether itemScope changed and 4 or 2 is merged in.
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        // The same is done for index, merging 32 or 16 into the next bit field.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when the masked flags equal 146 and the composer is skipping,
        // which keeps the previous output. This return comes before any group is started, so
        // nothing needs closing.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // ArrayList.get throws IndexOutOfBoundsException, so the lazy list's item count must not
        // exceed items.size.
        val item = items[index]
        // Every startReplaceableGroup below is matched by an endReplaceableGroup on each branch,
        // so an early return added after this point would have to close the open groups first.
        composer.startReplaceableGroup(-1040414889)
        val itemId = item.id
        // A folder whose children list is empty takes the plain-row branch: with hasFolder() true
        // and no children, the item renders like any other category and gets no child rows.
        if (item.hasFolder() && item.children.isNotEmpty()) {
            composer.startReplaceableGroup(-1040388571)
            val expanded = expandedFolderId == itemId
            val title = KeywordSets.displayName(item)
            val icon = CollectionUtils.categoryIcon(item)
            val focused = selectedKey == itemId
            // Reading intValue during composition makes a later change to focusedIndexState
            // recompose this item.
            val focusedIndex = focusedIndexState.intValue
            // The selected row takes the selection focus; otherwise the first category takes the entry focus.
            val rowFocusRequester = if (selectedKey == itemId) {
                selectedFocusRequester
            } else if (firstCategoryIdRef[0] == itemId) {
                firstCategoryFocusRequester
            } else {
                null
            }
            composer.startReplaceableGroup(-1418995558)
            // The checks are joined with or, not ||, so every changed call runs on each
            // composition and the composer's slot sequence stays the same. changedInstance
            // compares by identity, so a new but equal item still rebuilds the callback.
            val focusChanged = composer.changed(folderToggleState) or composer.changedInstance(item) or
                composer.changed(onFolderToggle) or composer.changedInstance(prefetchJobs) or
                composer.changedInstance(categoryKeyRef) or composer.changed(onCategoryFocused)
            // rememberedValue returns Composer.Empty on the first composition, which forces the
            // first construction.
            var onFocus = composer.rememberedValue()
            if (focusChanged || onFocus === Composer.Empty) {
                // Unlike the plain rows, a folder's focus handler also captures onFolderToggle,
                // folderToggleState and expandedState alongside the focused-category callback.
                onFocus = LiveCategoryRowAction(
                    item,
                    onFolderToggle,
                    folderToggleState,
                    expandedState,
                    categoryKeyRef,
                    onCategoryFocused,
                    prefetchJobs
                )
                composer.updateRememberedValue(onFocus)
            }
            val onFocusAction = onFocus as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1419002931)
            // selectedKey is among the checks because the select handler captures it, so a change
            // of selection rebuilds every row's handler.
            val selectChanged = composer.changed(onCategorySelected) or composer.changedInstance(pendingKeyRef) or
                composer.changedInstance(prefetchJobs) or composer.changedInstance(categoryKeyRef) or
                composer.changed(selectedKey) or composer.changed(onCategoryOpen) or
                composer.changedInstance(scope) or composer.changed(selectionState) or
                composer.changedInstance(item)
            var onSelect = composer.rememberedValue()
            if (selectChanged || onSelect === Composer.Empty) {
                // The trailing integer differs per construction site: 6 here, 7 for child rows, 8
                // for plain rows.
                onSelect = ActionRunner3(
                    item,
                    onCategorySelected,
                    pendingKeyRef,
                    categoryKeyRef,
                    selectedKey,
                    onCategoryOpen,
                    prefetchJobs,
                    scope,
                    selectionState,
                    6
                )
                composer.updateRememberedValue(onSelect)
            }
            val onSelectAction = onSelect as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1419000647)
            val itemChanged = composer.changedInstance(item)
            var onFocused = composer.rememberedValue()
            // The focused-index handler is keyed on the item alone; focusedIndexState and
            // focusRestoreState are captured but not checked, so only a different item instance
            // rebuilds it.
            if (itemChanged || onFocused === Composer.Empty) {
                onFocused = CacheLoadAction(item, focusedIndexState, focusRestoreState, 1)
                composer.updateRememberedValue(onFocused)
            }
            val onFocusedAction = onFocused as () -> Unit
            composer.endReplaceableGroup()
            // The folder row passes true and its expanded flag where plain rows pass false and
            // false, and it uses 0.0f and 0L like plain rows.
            CollectionUtils.CategoryRow(
                title,
                item.count,
                icon,
                focused,
                showHeader,
                onFocusAction,
                onSelectAction,
                onFocusedAction,
                null,
                null,
                true,
                expanded,
                0.0f,
                0L,
                rowFocusRequester,
                focusedIndex,
                composer,
                0,
                6,
                13056,
            )
            // Children render only when this folder is the expanded one and showHeader is true.
            // With expandedFolderId equal to this id but showHeader false, only the folder row is
            // emitted.
            if (expanded && showHeader) {
                for (child in item.children) {
                    // Each child gets a movable group keyed by the id built from this folder's id
                    // and the child's id, playlist id and group name, so the child's remembered
                    // callbacks follow it if the children are reordered.
                    composer.startMovableGroup(
                        1848785133,
                        ChannelFilters.buildCategoryId(
                            "folder-child:" + itemId,
                            child.id,
                            child.playlistId,
                            child.playlistGroupName
                        )
                    )
                    val childTitle = KeywordSets.displayName(child)
                    val childIcon = CollectionUtils.categoryIcon(child)
                    val childFocused = selectedKey == child.id
                    val childFocusedIndex = focusedIndexState.intValue
                    // Child rows take only the selection requester; the first-category requester
                    // is left to top-level rows.
                    val childFocusRequester = if (selectedKey == child.id) selectedFocusRequester else null
                    composer.startReplaceableGroup(1848821423)
                    val childFocusChanged = composer.changedInstance(prefetchJobs) or
                        composer.changedInstance(categoryKeyRef) or composer.changed(onCategoryFocused) or
                        composer.changedInstance(child)
                    var childOnFocus = composer.rememberedValue()
                    if (childFocusChanged || childOnFocus === Composer.Empty) {
                        // Child rows use the same focus handler type as plain rows, with trailing
                        // integer 4 instead of 5, and do not capture the folder toggle state.
                        childOnFocus = CategoryFocusAction(child, categoryKeyRef, onCategoryFocused, prefetchJobs, 4)
                        composer.updateRememberedValue(childOnFocus)
                    }
                    val childOnFocusAction = childOnFocus as () -> Unit
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1848811395)
                    val childSelectChanged = composer.changed(onCategorySelected) or
                        composer.changedInstance(pendingKeyRef) or composer.changedInstance(prefetchJobs) or
                        composer.changedInstance(categoryKeyRef) or composer.changed(selectedKey) or
                        composer.changed(onCategoryOpen) or composer.changedInstance(scope) or
                        composer.changed(selectionState) or composer.changedInstance(child)
                    var childOnSelect = composer.rememberedValue()
                    if (childSelectChanged || childOnSelect === Composer.Empty) {
                        childOnSelect = ActionRunner3(
                            child,
                            onCategorySelected,
                            pendingKeyRef,
                            categoryKeyRef,
                            selectedKey,
                            onCategoryOpen,
                            prefetchJobs,
                            scope,
                            selectionState,
                            7
                        )
                        composer.updateRememberedValue(childOnSelect)
                    }
                    val childOnSelectAction = childOnSelect as () -> Unit
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1848815794)
                    val childChanged = composer.changedInstance(child)
                    var childOnFocused = composer.rememberedValue()
                    if (childChanged || childOnFocused === Composer.Empty) {
                        childOnFocused = CacheLoadAction(child, focusedIndexState, focusRestoreState, 2)
                        composer.updateRememberedValue(childOnFocused)
                    }
                    val childOnFocusedAction = childOnFocused as () -> Unit
                    composer.endReplaceableGroup()
                    // Child rows pass true for the argument that takes showHeader on top-level
                    // rows, plus the fixed 28.0f and sd.k1_2.u(10.5) values.
                    CollectionUtils.CategoryRow(
                        childTitle,
                        child.count,
                        childIcon,
                        childFocused,
                        true,
                        childOnFocusAction,
                        childOnSelectAction,
                        childOnFocusedAction,
                        null,
                        null,
                        false,
                        false,
                        28.0f,
                        sd.k1_2.u(10.5),
                        childFocusRequester,
                        childFocusedIndex,
                        composer,
                        24576,
                        3456,
                        3840,
                    )
                    // Closes each child's movable group before the next iteration opens its own.
                    composer.endMovableGroup()
                }
            }
            composer.endReplaceableGroup()
        } else {
            // Plain rows follow the same three-callback pattern, without the toggle state in their
            // focus handler.
            composer.startReplaceableGroup(-1036995652)
            val title = KeywordSets.displayName(item)
            val icon = CollectionUtils.categoryIcon(item)
            val focused = selectedKey == itemId
            val focusedIndex = focusedIndexState.intValue
            // The selected row gets the selection requester; otherwise the first category gets
            // the entry requester.
            val rowFocusRequester = if (selectedKey == itemId) selectedFocusRequester else if (firstCategoryIdRef[0] == itemId) firstCategoryFocusRequester else null
            composer.startReplaceableGroup(-1418900818)
            val focusChanged = composer.changedInstance(prefetchJobs) or composer.changedInstance(categoryKeyRef) or
                composer.changed(onCategoryFocused) or composer.changedInstance(item)
            var onFocus = composer.rememberedValue()
            if (focusChanged || onFocus === Composer.Empty) {
                onFocus = CategoryFocusAction(item, categoryKeyRef, onCategoryFocused, prefetchJobs, 5)
                composer.updateRememberedValue(onFocus)
            }
            val onFocusAction = onFocus as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1418909120)
            val selectChanged = composer.changed(onCategorySelected) or composer.changedInstance(pendingKeyRef) or
                composer.changedInstance(prefetchJobs) or composer.changedInstance(categoryKeyRef) or
                composer.changed(selectedKey) or composer.changed(onCategoryOpen) or
                composer.changedInstance(scope) or composer.changed(selectionState) or
                composer.changedInstance(item)
            var onSelect = composer.rememberedValue()
            if (selectChanged || onSelect === Composer.Empty) {
                onSelect = ActionRunner3(
                    item,
                    onCategorySelected,
                    pendingKeyRef,
                    categoryKeyRef,
                    selectedKey,
                    onCategoryOpen,
                    prefetchJobs,
                    scope,
                    selectionState,
                    8
                )
                composer.updateRememberedValue(onSelect)
            }
            val onSelectAction = onSelect as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1418905255)
            val itemChanged = composer.changedInstance(item)
            var onFocused = composer.rememberedValue()
            if (itemChanged || onFocused === Composer.Empty) {
                onFocused = CacheLoadAction(item, focusedIndexState, focusRestoreState, 3)
                composer.updateRememberedValue(onFocused)
            }
            val onFocusedAction = onFocused as () -> Unit
            composer.endReplaceableGroup()
            // Plain rows never draw children, so the expanded argument is always false here.
            CollectionUtils.CategoryRow(
                title,
                item.count,
                icon,
                focused,
                showHeader,
                onFocusAction,
                onSelectAction,
                onFocusedAction,
                null,
                null,
                false,
                false,
                0.0f,
                0L,
                rowFocusRequester,
                focusedIndex,
                composer,
                0,
                0,
                16128,
            )
            composer.endReplaceableGroup()
        }
        // Closes the outer group opened after items[index], which both branches reach.
        composer.endReplaceableGroup()
    }
}
