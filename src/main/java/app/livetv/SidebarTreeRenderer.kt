package app.livetv

import app.home.DeferredActionSupplier
import app.ui.details.IntrinsicHelpers
import com.zenvaria.tv.data.repository.RepositoryHelpers
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.unit.sp

/**
 * Item content for the live TV sidebar lists.
 * Mode 0 renders country categories, mode 1 top categories with nested children,
 * any other mode plain list entries.
 */
class SidebarTreeRenderer : Lambda<Any?>, kotlin.Function4 {
    /**
     * Chooses the branch in s(): 0 draws country categories whose children sit one level deep, 1
     * draws top categories whose "all" entry can open two levels, and any other value draws flat
     * rows with no children.
     */
    @JvmField val mode: Int
    @JvmField val items: List<*>
    @JvmField val categoryId: String
    @JvmField val focusRequester: androidx.compose.ui.focus.FocusRequester
    @JvmField val sidebarExpanded: Boolean
    @JvmField val onItemAction: kotlin.Function<*>
    @JvmField val onCategorySelected: kotlin.Function1
    @JvmField val pendingIds: Array<String>
    @JvmField val pendingJobs: Array<kotlinx.coroutines.Job>
    @JvmField val lastFocusedIds: Array<String>
    @JvmField val onCategoryFocused: kotlin.Function1
    @JvmField val scope: kotlinx.coroutines.CoroutineScope
    @JvmField val expandedState: androidx.compose.runtime.MutableState
    @JvmField val focusCounter: androidx.compose.runtime.MutableIntState
    @JvmField val rowFocusState: androidx.compose.runtime.MutableState

    /**
     * Constructor for the flat-list branch. mode is fixed at 2 here, and onItemAction is taken as
     * kotlin.Function2, the type the else branch casts it to.
     */
    constructor(
        items: List<*>,
        categoryId: String,
        focusRequester: androidx.compose.ui.focus.FocusRequester,
        sidebarExpanded: Boolean,
        onItemAction: kotlin.Function2,
        onCategorySelected: kotlin.Function1,
        pendingIds: Array<String>,
        pendingJobs: Array<kotlinx.coroutines.Job>,
        lastFocusedIds: Array<String>,
        onCategoryFocused: kotlin.Function1,
        scope: kotlinx.coroutines.CoroutineScope,
        expandedState: androidx.compose.runtime.MutableState,
        focusCounter: androidx.compose.runtime.MutableIntState,
        rowFocusState: androidx.compose.runtime.MutableState,
    ) : super(4) {
        mode = 2
        this.items = items
        this.categoryId = categoryId
        this.focusRequester = focusRequester
        this.sidebarExpanded = sidebarExpanded
        this.onItemAction = onItemAction
        this.onCategorySelected = onCategorySelected
        this.pendingIds = pendingIds
        this.pendingJobs = pendingJobs
        this.lastFocusedIds = lastFocusedIds
        this.onCategoryFocused = onCategoryFocused
        this.scope = scope
        this.expandedState = expandedState
        this.focusCounter = focusCounter
        this.rowFocusState = rowFocusState
    }

    /**
     * Constructor for modes 0 and 1. Both branches cast onItemAction to kotlin.Function1, the type accepted
     * here.
     */
    constructor(
        items: List<*>,
        categoryId: String,
        focusRequester: androidx.compose.ui.focus.FocusRequester,
        sidebarExpanded: Boolean,
        expandedState: androidx.compose.runtime.MutableState,
        pendingJobs: Array<kotlinx.coroutines.Job>,
        pendingIds: Array<String>,
        onCategorySelected: kotlin.Function1,
        onCategoryFocused: kotlin.Function1,
        lastFocusedIds: Array<String>,
        onItemAction: kotlin.Function1,
        scope: kotlinx.coroutines.CoroutineScope,
        rowFocusState: androidx.compose.runtime.MutableState,
        focusCounter: androidx.compose.runtime.MutableIntState,
        mode: Int,
    ) : super(4) {
        this.mode = mode
        this.items = items
        this.categoryId = categoryId
        this.focusRequester = focusRequester
        this.sidebarExpanded = sidebarExpanded
        this.expandedState = expandedState
        this.pendingJobs = pendingJobs
        this.pendingIds = pendingIds
        this.onCategorySelected = onCategorySelected
        this.onCategoryFocused = onCategoryFocused
        this.lastFocusedIds = lastFocusedIds
        this.onItemAction = onItemAction
        this.scope = scope
        this.rowFocusState = rowFocusState
        this.focusCounter = focusCounter
    }

    /**
     * Draws the row for items[index]. index must lie within items, and every entry must be a
     * LiveCategory, or the cast fails.
     */
    override fun s(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val empty: Any = androidx.compose.runtime.Composer.Empty
        val itemScope = o as androidx.compose.foundation.lazy.LazyItemScope
        val index = (o1 as Number).toInt()
        val composer = o2 as androidx.compose.runtime.Composer
        val changed = (o3 as Number).toInt()
        // Each parameter has its own bit field in changed. For itemScope, 4 means changed and 2
        // means unchanged. For index, the values are 32 and 16. A field that is already filled in
        // changed is kept as given.
        var dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(itemScope)) 4 else 2) else changed
        if ((changed and 0x70) == 0) {
            // Worked value for the skip test below: 2 (scope unchanged) + 16 (index unchanged) +
            // 128 (a bit that only changed can supply) = 146. The test also needs composer.skipping to
            // be true.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip when neither the scope nor the index changed
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Every startReplaceGroup or startMovableGroup group opened in a branch is closed by a matching endReplaceGroup(), in reverse
        // order. Adding or dropping one without its pair shifts every later cached slot.
        when (mode) {
            0 -> {
                val category = items[index] as LiveCategory
                composer.startReplaceGroup(-1034294218)
                // expandedState holds a single category id, so at most one country is open at a
                // time. A null value opens none.
                val expanded = (expandedState.value as String?) == category.id
                val label = KeywordSets.labelFor(category)
                val id = category.id
                val selected = categoryId == id
                val children = category.children
                val hasChildren = !(children as Collection<*>).isEmpty()
                val focusValue = focusCounter.intValue
                // Only a row whose id equals categoryId gets focusRequester. Every other row
                // passes null.
                val rowFocusRequester = if (categoryId == category.id) focusRequester else null
                composer.startReplaceGroup(-1418815417)
                val expandedChanged = composer.changed(expanded)
                // `or` evaluates every check, unlike `||`, so each input is compared on every
                // pass. The action captures expanded, so a change to it must rebuild the action.
                val toggleInvalid = composer.changed(expandedState) or expandedChanged or composer.changedInstance(category) or
                    composer.changedInstance(pendingJobs) or composer.changedInstance(pendingIds) or composer.changed(onCategorySelected)
                var toggle = composer.rememberedValue()
                // The cached action is reused unless an input changed or the slot still holds the
                // empty marker from the first pass.
                if (toggleInvalid || toggle === empty) {
                    toggle = ToggleCategoryAction(expanded, category, expandedState, pendingIds, onCategorySelected, pendingJobs, 0)
                    composer.updateRememberedValue(toggle)
                }
                val onToggle = toggle as kotlin.Function0
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1418818095)
                val selectInvalid = composer.changed(onCategoryFocused) or composer.changedInstance(lastFocusedIds) or composer.changedInstance(pendingJobs) or
                    composer.changedInstance(pendingIds) or composer.changed(categoryId) or composer.changed(onItemAction as kotlin.Function1) or
                    composer.changedInstance(scope) or composer.changed(rowFocusState) or composer.changedInstance(category)
                var select = composer.rememberedValue()
                if (selectInvalid || select === empty) {
                    select = SelectCategoryAction(
                        category, onCategoryFocused, lastFocusedIds, pendingIds, categoryId,
                        onItemAction as kotlin.Function1, pendingJobs, scope, rowFocusState, 0,
                    )
                    composer.updateRememberedValue(select)
                }
                val onSelect = select as kotlin.Function0
                composer.endReplaceGroup()
                LiveTvSidebar.sidebarRow(
                    label, category.count, null, selected, sidebarExpanded, onToggle, onSelect, null, null, id,
                    hasChildren, expanded, 0.0f, 0L, rowFocusRequester, focusValue, composer, 384, 0, 12672,
                )
                composer.startReplaceGroup(-1418793135)
                // Children are drawn only while both this row and the sidebar are expanded. That
                // is why child rows pass true for the sidebar flag.
                if (expanded && sidebarExpanded) {
                    for (child in children as List<LiveCategory>) {
                        // The parent id is part of the key, so the same child id under two
                        // countries gets two distinct keys.
                        val key = "country-child:" + category.id
                        composer.startMovableGroup(1848963434, RowKeys.stableKey(key, child.id, child.groupKey, child.providerId))
                        val childLabel = KeywordSets.labelFor(child)
                        val childId = child.id
                        val childSelected = categoryId == childId
                        // Indentation grows with depth. Top rows use 0, country children 40,
                        // top-level children 28 and grandchildren 48. Text is 10.5 for children
                        // and 9.5 for grandchildren.
                        val startPadding = 40f
                        val textSize = 10.5.sp
                        val childFocusValue = focusCounter.intValue
                        val childFocusRequester = if (categoryId == childId) focusRequester else null
                        composer.startReplaceGroup(1848999887)
                        val openInvalid = composer.changedInstance(pendingJobs) or composer.changedInstance(pendingIds) or
                            composer.changed(onCategorySelected) or composer.changedInstance(child)
                        var open = composer.rememberedValue()
                        if (openInvalid || open === empty) {
                            open = OpenChildAction(child, pendingIds, onCategorySelected, pendingJobs, 0)
                            composer.updateRememberedValue(open)
                        }
                        val onOpen = open as kotlin.Function0
                        // The result feeds childSelectInvalid, so a new onCategoryFocused rebuilds
                        // the child's select action.
                        val focusedChanged = IntrinsicHelpers.nextGroupChanged(composer, false, 1848995843, onCategoryFocused)
                        val childSelectInvalid = composer.changedInstance(lastFocusedIds) or focusedChanged or composer.changedInstance(pendingJobs) or
                            composer.changedInstance(pendingIds) or composer.changed(categoryId) or composer.changed(onItemAction as kotlin.Function1) or
                            composer.changedInstance(scope) or composer.changed(rowFocusState) or composer.changedInstance(child)
                        var childSelect = composer.rememberedValue()
                        if (childSelectInvalid || childSelect === empty) {
                            childSelect = SelectCategoryAction(
                                child, onCategoryFocused, lastFocusedIds, pendingIds, categoryId,
                                onItemAction as kotlin.Function1, pendingJobs, scope, rowFocusState, 1,
                            )
                            composer.updateRememberedValue(childSelect)
                        }
                        val onChildSelect = childSelect as kotlin.Function0
                        composer.endReplaceGroup()
                        LiveTvSidebar.sidebarRow(
                            childLabel, child.count, null, childSelected, true, onOpen, onChildSelect, null, null, null,
                            false, false, startPadding, textSize, childFocusRequester, childFocusValue, composer,
                            24960, 3456, 3968,
                        )
                        composer.endReplaceGroup()
                    }
                }
                // The first endReplaceGroup() closes the children group opened by startReplaceGroup(-1418793135). The
                // second closes the branch group opened by startReplaceGroup(-1034294218).
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            }
            1 -> {
                val category = items[index] as LiveCategory
                composer.startReplaceGroup(-1045097067)
                // Only the category with id "all" can expand, and only when it has children.
                val isAll = category.id == "all"
                val children = category.children
                val expandable = isAll && !(children as Collection<*>).isEmpty()
                // Here expandedState holds a Boolean, unlike mode 0. The && keeps the cast from
                // running for any row that is not expandable.
                val expanded = expandable && (expandedState.value as Boolean)
                val label = KeywordSets.labelFor(category)
                val icon = LiveTvSidebar.categoryIcon(category)
                val id = category.id
                val selected = categoryId == id
                val focusValue = focusCounter.intValue
                val rowFocusRequester = if (categoryId == id) focusRequester else null
                composer.startReplaceGroup(-1419167787)
                // The toggle action captures expandable, so a change to it must rebuild the
                // action.
                val expandableChanged = composer.changed(expandable)
                val toggleInvalid = composer.changed(expandedState) or expandableChanged or composer.changedInstance(pendingJobs) or
                    composer.changedInstance(pendingIds) or composer.changed(onCategorySelected) or composer.changedInstance(category)
                var toggle = composer.rememberedValue()
                if (toggleInvalid || toggle === empty) {
                    toggle = ToggleCategoryAction(expandable, category, expandedState, pendingIds, onCategorySelected, pendingJobs, 1)
                    composer.updateRememberedValue(toggle)
                }
                val onToggle = toggle as kotlin.Function0
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1419169779)
                val selectInvalid = composer.changed(onCategoryFocused) or composer.changedInstance(lastFocusedIds) or composer.changedInstance(pendingJobs) or
                    composer.changedInstance(pendingIds) or composer.changed(categoryId) or composer.changed(onItemAction as kotlin.Function1) or
                    composer.changedInstance(scope) or composer.changed(rowFocusState) or composer.changedInstance(category)
                var select = composer.rememberedValue()
                if (selectInvalid || select === empty) {
                    select = SelectCategoryAction(
                        category, onCategoryFocused, lastFocusedIds, pendingIds, categoryId,
                        onItemAction as kotlin.Function1, pendingJobs, scope, rowFocusState, 3,
                    )
                    composer.updateRememberedValue(select)
                }
                val onSelect = select as kotlin.Function0
                composer.endReplaceGroup()
                LiveTvSidebar.sidebarRow(
                    label, category.count, icon, selected, sidebarExpanded, onToggle, onSelect, null, null, null,
                    expandable, expanded, 0.0f, 0L, rowFocusRequester, focusValue, composer, 0, 0, 13184,
                )
                composer.startReplaceGroup(-1419157269)
                if (expanded && sidebarExpanded) {
                    for (child in children as List<LiveCategory>) {
                        // The key is prefixed with the top category id, so repeated child ids stay
                        // distinct across parents.
                        val key = "top-child:" + id
                        composer.startMovableGroup(1848598812, RowKeys.stableKey(key, child.id, child.groupKey, child.providerId))
                        val childLabel = KeywordSets.labelFor(child)
                        val childIcon = LiveTvSidebar.categoryIcon(child)
                        val childId = child.id
                        val childSelected = categoryId == childId
                        val textSize = 10.5.sp
                        val startPadding = 28f
                        val grandchildren = child.children
                        val hasGrandchildren = !(grandchildren as Collection<*>).isEmpty()
                        // The same test gates the grandchild loop below. The child's expanded
                        // marker therefore always matches whether its grandchildren are shown.
                        val childExpanded = LiveTvSidebar.containsSelection(categoryId, child)
                        val childFocusValue = focusCounter.intValue
                        val childFocusRequester = if (categoryId == childId) focusRequester else null
                        composer.startReplaceGroup(1848637711)
                        val openInvalid = composer.changedInstance(pendingJobs) or composer.changedInstance(pendingIds) or
                            composer.changed(onCategorySelected) or composer.changedInstance(child)
                        var open = composer.rememberedValue()
                        if (openInvalid || open === empty) {
                            open = OpenChildAction(child, pendingIds, onCategorySelected, pendingJobs, 2)
                            composer.updateRememberedValue(open)
                        }
                        val onOpen = open as kotlin.Function0
                        val childSelectInvalid = IntrinsicHelpers.nextGroupChanged(composer, false, 1848633795, onCategoryFocused) or
                            composer.changedInstance(lastFocusedIds) or composer.changedInstance(pendingJobs) or composer.changedInstance(pendingIds) or
                            composer.changed(categoryId) or composer.changed(onItemAction as kotlin.Function1) or composer.changedInstance(scope) or
                            composer.changed(rowFocusState) or composer.changedInstance(child)
                        var childSelect = composer.rememberedValue()
                        if (childSelectInvalid || childSelect === empty) {
                            childSelect = SelectCategoryAction(
                                child, onCategoryFocused, lastFocusedIds, pendingIds, categoryId,
                                onItemAction as kotlin.Function1, pendingJobs, scope, rowFocusState, 4,
                            )
                            composer.updateRememberedValue(childSelect)
                        }
                        val onChildSelect = childSelect as kotlin.Function0
                        composer.endReplaceGroup()
                        LiveTvSidebar.sidebarRow(
                            childLabel, child.count, childIcon, childSelected, true, onOpen, onChildSelect, null,
                            child.detail, null, hasGrandchildren, childExpanded, startPadding, textSize,
                            childFocusRequester, childFocusValue, composer, 24576, 3456, 640,
                        )
                        // Grandchildren appear only under the child that holds the current
                        // selection, so at most the selected branch is open.
                        if (LiveTvSidebar.containsSelection(categoryId, child)) {
                            for (grandchild in grandchildren as List<LiveCategory>) {
                                // Both the top id and the child id go into the key, so a
                                // grandchild id repeated under other children or parents keeps a
                                // unique key.
                                val grandchildKey = RepositoryHelpers.concat("top-grandchild:", id, ":", childId)
                                composer.startMovableGroup(
                                    -1373720427,
                                    RowKeys.stableKey(grandchildKey, grandchild.id, grandchild.groupKey, grandchild.providerId),
                                )
                                val grandchildLabel = KeywordSets.labelFor(grandchild)
                                val grandchildIcon = LiveTvSidebar.categoryIcon(grandchild)
                                val grandchildId = grandchild.id
                                val grandchildSelected = categoryId == grandchildId
                                val grandchildPadding = 48f
                                val grandchildTextSize = 9.5.sp
                                val grandchildFocusValue = focusCounter.intValue
                                val grandchildFocusRequester = if (categoryId == grandchildId) focusRequester else null
                                composer.startReplaceGroup(-1373674318)
                                val grandchildOpenInvalid = composer.changedInstance(pendingJobs) or composer.changedInstance(pendingIds) or
                                    composer.changed(onCategorySelected) or composer.changedInstance(grandchild)
                                var grandchildOpen = composer.rememberedValue()
                                if (grandchildOpenInvalid || grandchildOpen === empty) {
                                    grandchildOpen = OpenChildAction(grandchild, pendingIds, onCategorySelected, pendingJobs, 3)
                                    composer.updateRememberedValue(grandchildOpen)
                                }
                                val onGrandchildOpen = grandchildOpen as kotlin.Function0
                                val grandchildFocusedChanged =
                                    IntrinsicHelpers.nextGroupChanged(composer, false, -1373681785, onCategoryFocused)
                                val grandchildSelectInvalid = composer.changedInstance(lastFocusedIds) or grandchildFocusedChanged or
                                    composer.changedInstance(pendingJobs) or composer.changedInstance(pendingIds) or composer.changed(categoryId) or
                                    composer.changed(onItemAction as kotlin.Function1) or composer.changedInstance(scope) or
                                    composer.changed(rowFocusState) or composer.changedInstance(grandchild)
                                var grandchildSelect = composer.rememberedValue()
                                if (grandchildSelectInvalid || grandchildSelect === empty) {
                                    grandchildSelect = SelectCategoryAction(
                                        grandchild, onCategoryFocused, lastFocusedIds, pendingIds, categoryId,
                                        onItemAction as kotlin.Function1, pendingJobs, scope, rowFocusState, 5,
                                    )
                                    composer.updateRememberedValue(grandchildSelect)
                                }
                                val onGrandchildSelect = grandchildSelect as kotlin.Function0
                                composer.endReplaceGroup()
                                LiveTvSidebar.sidebarRow(
                                    grandchildLabel, grandchild.count, grandchildIcon, grandchildSelected, true,
                                    onGrandchildOpen, onGrandchildSelect, null, null, null, false, false,
                                    grandchildPadding, grandchildTextSize, grandchildFocusRequester,
                                    grandchildFocusValue, composer, 24576, 3456, 3968,
                                )
                                composer.endReplaceGroup()
                            }
                        }
                        composer.endReplaceGroup()
                    }
                }
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            }
            else -> {
                val category = items[index] as LiveCategory
                composer.startReplaceGroup(-1035771058)
                // Flat rows use the plain label and a fixed icon, and never show children or an
                // expanded state.
                val label = KeywordSets.plainLabelFor(category)
                val icon = bi.m_2.t()
                val focusValue = focusCounter.intValue
                val rowFocusRequester = if (categoryId == category.id) focusRequester else null
                composer.startReplaceGroup(-1418858964)
                val categoryChanged = composer.changedInstance(category)
                // This branch needs onItemAction as kotlin.Function2, which only the first constructor
                // guarantees.
                val onItemClick = onItemAction as kotlin.Function2
                val clickInvalid = categoryChanged or composer.changed(onItemClick)
                var click = composer.rememberedValue()
                if (clickInvalid || click === empty) {
                    click = DeferredActionSupplier(category, 5, onItemClick)
                    composer.updateRememberedValue(click)
                }
                val onClick = click as kotlin.Function0
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1418865237)
                // The select action depends on every value it captures. If any one changes, it is
                // rebuilt, because the checks chain through `or`.
                val selectionChanged = composer.changed(onCategorySelected) or composer.changedInstance(pendingIds) or composer.changedInstance(pendingJobs)
                val stateChanged = composer.changedInstance(lastFocusedIds) or selectionChanged or composer.changed(categoryId)
                val focusChanged = composer.changed(onCategoryFocused) or stateChanged
                val scopeChanged = composer.changedInstance(scope) or focusChanged
                val selectInvalid = scopeChanged or composer.changed(expandedState)
                var select = composer.rememberedValue()
                if (selectInvalid || select === empty) {
                    select = SelectListAction(
                        onCategorySelected, pendingIds, lastFocusedIds, categoryId, onCategoryFocused,
                        pendingJobs, scope, expandedState,
                    )
                    composer.updateRememberedValue(select)
                }
                val onSelect = select as kotlin.Function0
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1418863152)
                // The focus action depends only on category and is rebuilt when that changes.
                val focusInvalid = composer.changedInstance(category)
                var focus = composer.rememberedValue()
                if (focusInvalid || focus === empty) {
                    focus = ListFocusAction(category, focusCounter, rowFocusState, 0)
                    composer.updateRememberedValue(focus)
                }
                val onFocus = focus as kotlin.Function0
                composer.endReplaceGroup()
                // The selected flag is always false for flat rows. Only they receive an onFocus
                // action, which updates focusCounter and rowFocusState through ListFocusAction.
                LiveTvSidebar.sidebarRow(
                    label, category.count, icon, false, sidebarExpanded, onClick, onSelect, onFocus, null, null,
                    false, false, 0.0f, 0L, rowFocusRequester, focusValue, composer, 3072, 0, 16128,
                )
                composer.endReplaceGroup()
            }
        }
        return Unit
    }
}
