/*
 * Renders one sidebar list item, picked by index from items, as one or more
 * LiveTvSidebar.sidebarRow calls, with the layout chosen by mode. Mode 0 draws a category row and,
 * when it is expanded, its child rows. Mode 1 draws a category row, its children when the "all"
 * row is expanded, and the grandchildren of any child that holds the current selection. Each row
 * gets click, select and focus action objects (ToggleCategoryAction, SelectCategoryAction,
 * OpenChildAction, DeferredActionSupplier, SelectListAction, ListFocusAction) built from the
 * shared fields. A stored action is reused unless one of its inputs reports a change.
 * expandedState is read as a String id in mode 0 and as a Boolean in mode 1, so each instance must
 * be given the state that matches its mode.
 */
package app.livetv

import app.home.DeferredActionSupplier
import app.ui.details.IntrinsicHelpers
import com.zenvaria.tv.data.repository.RepositoryHelpers
import kotlin.jvm.internal.Lambda
import text.TextJoin

/**
 * Item content for the live TV sidebar lists.
 * Mode 0 renders country categories, mode 1 top categories with nested children,
 * any other mode plain list entries.
 */
class SidebarTreeRenderer : Lambda<Any?>, lg.h {
    /**
     * Selects the branch in s: 0, 1, or anything else for the plain list branch; the first
     * constructor always stores 2.
     */
    @JvmField val mode: Int
    @JvmField val items: List<*>
    @JvmField val categoryId: String
    /**
     * Only rows whose id equals categoryId receive this requester; every other row gets null, so
     * if an id repeats across levels, each matching row receives it.
     */
    @JvmField val focusRequester: g1.m_2
    @JvmField val sidebarExpanded: Boolean
    @JvmField val onItemAction: vf.e_2
    @JvmField val onCategorySelected: lg.d_2
    @JvmField val pendingIds: Array<String>
    @JvmField val pendingJobs: Array<wg.d1_2>
    @JvmField val lastFocusedIds: Array<String>
    @JvmField val onCategoryFocused: lg.d_2
    @JvmField val scope: wg.a0_2
    /**
     * Holds the expanded category id (String?) for mode 0 and a Boolean for mode 1; the plain list
     * branch only forwards it to SelectListAction.
     */
    @JvmField val expandedState: q0.u0_2
    /**
     * Read once per row, and the value is passed to sidebarRow; the plain list branch also hands
     * it to ListFocusAction.
     */
    @JvmField val focusCounter: q0.y0_2
    @JvmField val rowFocusState: q0.u0_2

    /**
     * Builds the plain list variant: mode is fixed at 2 and the action is taken as lg.f_2, which
     * is the type the else branch of s casts it back to.
     */
    constructor(
        items: List<*>,
        categoryId: String,
        focusRequester: g1.m_2,
        sidebarExpanded: Boolean,
        onItemAction: lg.f_2,
        onCategorySelected: lg.d_2,
        pendingIds: Array<String>,
        pendingJobs: Array<wg.d1_2>,
        lastFocusedIds: Array<String>,
        onCategoryFocused: lg.d_2,
        scope: wg.a0_2,
        expandedState: q0.u0_2,
        focusCounter: q0.y0_2,
        rowFocusState: q0.u0_2,
    ) : super(4) {
        // Any value other than 0 or 1 reaches the else branch; 2 is used here.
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
     * Builds the tree variant with an explicit mode; the action is taken as lg.d_2, which modes 0
     * and 1 cast it to. If a mode other than 0 or 1 is passed here, the else branch casts this
     * lg.d_2 to lg.f_2, so the object must also be an lg.f_2.
     */
    constructor(
        items: List<*>,
        categoryId: String,
        focusRequester: g1.m_2,
        sidebarExpanded: Boolean,
        expandedState: q0.u0_2,
        pendingJobs: Array<wg.d1_2>,
        pendingIds: Array<String>,
        onCategorySelected: lg.d_2,
        onCategoryFocused: lg.d_2,
        lastFocusedIds: Array<String>,
        onItemAction: lg.d_2,
        scope: wg.a0_2,
        rowFocusState: q0.u0_2,
        focusCounter: q0.y0_2,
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
     * Called with the item scope, the item index, the composer and a changed bit mask, matching
     * the arity of 4 given to super. Returns Unit in every path.
     */
    override fun s(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val empty: q0.p0_2 = q0.k_2.a
        val itemScope = o as a0.b_2
        val index = (o1 as Number).toInt()
        val composer = o2 as q0.n_2
        val changed = (o3 as Number).toInt()
        // Bits 1 to 3 of changed cover itemScope; if the caller left them at 0, the check result
        // is added as 4 (changed) or 2 (unchanged).
        var dirty = if ((changed and 0xe) == 0) changed or (if (composer.f(itemScope)) 4 else 2) else changed
        // Bits 4 to 6 cover index, in the same way: 32 if changed, 16 if unchanged.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // Skip when neither the scope nor the index changed
        if ((dirty and 0x2db) == 146 && composer.G()) {
            composer.T()
            return Unit
        }
        // Each block below sits between a composer.Z or composer.X call and a composer.r(false)
        // call, so any rows added or removed must keep those calls paired and in nested order.
        when (mode) {
            0 -> {
                // index must lie inside items and the element must be a LiveCategory, otherwise
                // the index access or the cast throws.
                val category = items[index] as LiveCategory
                composer.Z(-1034294218)
                // Comparing the stored id with this row's id lets at most one country category be
                // expanded at a time; a null state leaves every row collapsed.
                val expanded = (expandedState.value as String?) == category.id
                val label = KeywordSets.labelFor(category)
                val id = category.id
                val selected = categoryId == id
                val children = category.children
                val hasChildren = !(children as Collection<*>).isEmpty()
                val focusValue = focusCounter.h()
                val rowFocusRequester = if (categoryId == category.id) focusRequester else null
                composer.Z(-1418815417)
                val expandedChanged = composer.g(expanded)
                // Uses or rather than ||, so every check runs on each pass even after an earlier
                // one has reported a change.
                val toggleInvalid = composer.f(expandedState) or expandedChanged or composer.h(category) or
                    composer.h(pendingJobs) or composer.h(pendingIds) or composer.f(onCategorySelected)
                var toggle = composer.P()
                if (toggleInvalid || toggle === empty) {
                    // The trailing int picks the ToggleCategoryAction variant: 0 here, 1 in the
                    // mode 1 branch.
                    toggle = ToggleCategoryAction(expanded, category, expandedState, pendingIds, onCategorySelected, pendingJobs, 0)
                    composer.k0(toggle)
                }
                val onToggle = toggle as lg.a_2
                composer.r(false)
                composer.Z(-1418818095)
                // The select action depends on the row's category and on all the shared selection
                // state, so a change in any of them rebuilds it.
                val selectInvalid = composer.f(onCategoryFocused) or composer.h(lastFocusedIds) or composer.h(pendingJobs) or
                    composer.h(pendingIds) or composer.f(categoryId) or composer.f(onItemAction as lg.d_2) or
                    composer.h(scope) or composer.f(rowFocusState) or composer.h(category)
                var select = composer.P()
                if (selectInvalid || select === empty) {
                    select = SelectCategoryAction(
                        category, onCategoryFocused, lastFocusedIds, pendingIds, categoryId,
                        onItemAction as lg.d_2, pendingJobs, scope, rowFocusState, 0,
                    )
                    composer.k0(select)
                }
                val onSelect = select as lg.a_2
                composer.r(false)
                // The category row passes its own id, hasChildren and expanded, so it can show an
                // expand affordance; the child rows pass null, false and false.
                LiveTvSidebar.sidebarRow(
                    label, category.count, null, selected, sidebarExpanded, onToggle, onSelect, null, null, id,
                    hasChildren, expanded, 0.0f, 0L, rowFocusRequester, focusValue, composer, 384, 0, 12672,
                )
                composer.Z(-1418793135)
                // Child rows appear only while this row is expanded and the whole sidebar is
                // expanded; collapsing either one hides them without touching expandedState.
                if (expanded && sidebarExpanded) {
                    for (child in children as List<LiveCategory>) {
                        // The key joins the parent id with the child's id, groupKey and
                        // providerId, so the same child under two countries still gets a distinct
                        // key.
                        val key = TextJoin.join("country-child:", category.id)
                        composer.X(1848963434, RowKeys.stableKey(key, child.id, child.groupKey, child.providerId))
                        val childLabel = KeywordSets.labelFor(child)
                        val childId = child.id
                        val childSelected = categoryId == childId
                        // Children are indented by 40 with a smaller text size (10.5), while top
                        // rows use 0 and 0L.
                        val startPadding = 40f
                        val textSize = sd.k1_2.u(10.5)
                        val childFocusValue = focusCounter.h()
                        val childFocusRequester = if (categoryId == childId) focusRequester else null
                        composer.Z(1848999887)
                        val openInvalid = composer.h(pendingJobs) or composer.h(pendingIds) or
                            composer.f(onCategorySelected) or composer.h(child)
                        var open = composer.P()
                        if (openInvalid || open === empty) {
                            // OpenChildAction variant 0 is used for country children; mode 1 uses
                            // 2 for children and 3 for grandchildren.
                            open = OpenChildAction(child, pendingIds, onCategorySelected, pendingJobs, 0)
                            composer.k0(open)
                        }
                        val onOpen = open as lg.a_2
                        val focusedChanged = IntrinsicHelpers.nextGroupChanged(composer, false, 1848995843, onCategoryFocused)
                        val childSelectInvalid = composer.h(lastFocusedIds) or focusedChanged or composer.h(pendingJobs) or
                            composer.h(pendingIds) or composer.f(categoryId) or composer.f(onItemAction as lg.d_2) or
                            composer.h(scope) or composer.f(rowFocusState) or composer.h(child)
                        var childSelect = composer.P()
                        if (childSelectInvalid || childSelect === empty) {
                            childSelect = SelectCategoryAction(
                                child, onCategoryFocused, lastFocusedIds, pendingIds, categoryId,
                                onItemAction as lg.d_2, pendingJobs, scope, rowFocusState, 1,
                            )
                            composer.k0(childSelect)
                        }
                        val onChildSelect = childSelect as lg.a_2
                        composer.r(false)
                        // Child rows force the expanded-sidebar flag to true, since they are only
                        // reached while sidebarExpanded is true.
                        LiveTvSidebar.sidebarRow(
                            childLabel, child.count, null, childSelected, true, onOpen, onChildSelect, null, null, null,
                            false, false, startPadding, textSize, childFocusRequester, childFocusValue, composer,
                            24960, 3456, 3968,
                        )
                        composer.r(false)
                    }
                }
                composer.r(false)
                composer.r(false)
            }
            1 -> {
                val category = items[index] as LiveCategory
                composer.Z(-1045097067)
                // Only the category whose id is exactly "all" can be expanded in this mode.
                val isAll = category.id == "all"
                val children = category.children
                val expandable = isAll && !(children as Collection<*>).isEmpty()
                // Because of the && short-circuit, expandedState is read and cast to Boolean only
                // when the row is expandable; if it is expandable and the state holds a
                // non-Boolean value, the cast throws.
                val expanded = expandable && (expandedState.value as Boolean)
                val label = KeywordSets.labelFor(category)
                val icon = LiveTvSidebar.categoryIcon(category)
                val id = category.id
                val selected = categoryId == id
                val focusValue = focusCounter.h()
                val rowFocusRequester = if (categoryId == id) focusRequester else null
                composer.Z(-1419167787)
                val expandableChanged = composer.g(expandable)
                val toggleInvalid = composer.f(expandedState) or expandableChanged or composer.h(pendingJobs) or
                    composer.h(pendingIds) or composer.f(onCategorySelected) or composer.h(category)
                var toggle = composer.P()
                if (toggleInvalid || toggle === empty) {
                    // The flag passed here is expandable, not expanded, unlike mode 0, which
                    // passes its expanded flag.
                    toggle = ToggleCategoryAction(expandable, category, expandedState, pendingIds, onCategorySelected, pendingJobs, 1)
                    composer.k0(toggle)
                }
                val onToggle = toggle as lg.a_2
                composer.r(false)
                composer.Z(-1419169779)
                val selectInvalid = composer.f(onCategoryFocused) or composer.h(lastFocusedIds) or composer.h(pendingJobs) or
                    composer.h(pendingIds) or composer.f(categoryId) or composer.f(onItemAction as lg.d_2) or
                    composer.h(scope) or composer.f(rowFocusState) or composer.h(category)
                var select = composer.P()
                if (selectInvalid || select === empty) {
                    // SelectCategoryAction variant 3 for top rows; children use 4 and
                    // grandchildren 5.
                    select = SelectCategoryAction(
                        category, onCategoryFocused, lastFocusedIds, pendingIds, categoryId,
                        onItemAction as lg.d_2, pendingJobs, scope, rowFocusState, 3,
                    )
                    composer.k0(select)
                }
                val onSelect = select as lg.a_2
                composer.r(false)
                LiveTvSidebar.sidebarRow(
                    label, category.count, icon, selected, sidebarExpanded, onToggle, onSelect, null, null, null,
                    expandable, expanded, 0.0f, 0L, rowFocusRequester, focusValue, composer, 0, 0, 13184,
                )
                composer.Z(-1419157269)
                // With only "all" expandable, this loop runs only for that row, and only while
                // both flags hold.
                if (expanded && sidebarExpanded) {
                    for (child in children as List<LiveCategory>) {
                        // Example: a child "news" under "all" gets the key built from
                        // "top-child:all" together with the child's id, groupKey and providerId.
                        val key = TextJoin.join("top-child:", id)
                        composer.X(1848598812, RowKeys.stableKey(key, child.id, child.groupKey, child.providerId))
                        val childLabel = KeywordSets.labelFor(child)
                        val childIcon = LiveTvSidebar.categoryIcon(child)
                        val childId = child.id
                        val childSelected = categoryId == childId
                        val textSize = sd.k1_2.u(10.5)
                        // Children here are indented by 28, which is less than country children
                        // (40) and less than grandchildren (48).
                        val startPadding = 28f
                        val grandchildren = child.children
                        val hasGrandchildren = !(grandchildren as Collection<*>).isEmpty()
                        // A child counts as expanded when the current selection is found by
                        // containsSelection, not through a toggle, so selecting a category outside
                        // this child collapses it.
                        val childExpanded = LiveTvSidebar.containsSelection(categoryId, child)
                        val childFocusValue = focusCounter.h()
                        val childFocusRequester = if (categoryId == childId) focusRequester else null
                        composer.Z(1848637711)
                        val openInvalid = composer.h(pendingJobs) or composer.h(pendingIds) or
                            composer.f(onCategorySelected) or composer.h(child)
                        var open = composer.P()
                        if (openInvalid || open === empty) {
                            open = OpenChildAction(child, pendingIds, onCategorySelected, pendingJobs, 2)
                            composer.k0(open)
                        }
                        val onOpen = open as lg.a_2
                        val childSelectInvalid = IntrinsicHelpers.nextGroupChanged(composer, false, 1848633795, onCategoryFocused) or
                            composer.h(lastFocusedIds) or composer.h(pendingJobs) or composer.h(pendingIds) or
                            composer.f(categoryId) or composer.f(onItemAction as lg.d_2) or composer.h(scope) or
                            composer.f(rowFocusState) or composer.h(child)
                        var childSelect = composer.P()
                        if (childSelectInvalid || childSelect === empty) {
                            childSelect = SelectCategoryAction(
                                child, onCategoryFocused, lastFocusedIds, pendingIds, categoryId,
                                onItemAction as lg.d_2, pendingJobs, scope, rowFocusState, 4,
                            )
                            composer.k0(childSelect)
                        }
                        val onChildSelect = childSelect as lg.a_2
                        composer.r(false)
                        // Top children also show child.detail and flag whether they have
                        // grandchildren, unlike country children.
                        LiveTvSidebar.sidebarRow(
                            childLabel, child.count, childIcon, childSelected, true, onOpen, onChildSelect, null,
                            child.detail, null, hasGrandchildren, childExpanded, startPadding, textSize,
                            childFocusRequester, childFocusValue, composer, 24576, 3456, 640,
                        )
                        // Runs the same containsSelection test again, so the grandchildren shown
                        // always match the childExpanded flag passed just above.
                        if (LiveTvSidebar.containsSelection(categoryId, child)) {
                            for (grandchild in grandchildren as List<LiveCategory>) {
                                // Example: parent "all" and child "news" give
                                // "top-grandchild:all:news", which is then combined with the
                                // grandchild's own fields, so a grandchild reached through
                                // different children keeps distinct keys.
                                val grandchildKey = RepositoryHelpers.concat("top-grandchild:", id, ":", childId)
                                composer.X(
                                    -1373720427,
                                    RowKeys.stableKey(grandchildKey, grandchild.id, grandchild.groupKey, grandchild.providerId),
                                )
                                val grandchildLabel = KeywordSets.labelFor(grandchild)
                                val grandchildIcon = LiveTvSidebar.categoryIcon(grandchild)
                                val grandchildId = grandchild.id
                                val grandchildSelected = categoryId == grandchildId
                                val grandchildPadding = 48f
                                // Grandchildren use the smallest text size (9.5) and the deepest
                                // indent (48), and pass false for their own expandability, so the
                                // tree stops at three levels.
                                val grandchildTextSize = sd.k1_2.u(9.5)
                                val grandchildFocusValue = focusCounter.h()
                                val grandchildFocusRequester = if (categoryId == grandchildId) focusRequester else null
                                composer.Z(-1373674318)
                                val grandchildOpenInvalid = composer.h(pendingJobs) or composer.h(pendingIds) or
                                    composer.f(onCategorySelected) or composer.h(grandchild)
                                var grandchildOpen = composer.P()
                                if (grandchildOpenInvalid || grandchildOpen === empty) {
                                    grandchildOpen = OpenChildAction(grandchild, pendingIds, onCategorySelected, pendingJobs, 3)
                                    composer.k0(grandchildOpen)
                                }
                                val onGrandchildOpen = grandchildOpen as lg.a_2
                                val grandchildFocusedChanged =
                                    IntrinsicHelpers.nextGroupChanged(composer, false, -1373681785, onCategoryFocused)
                                val grandchildSelectInvalid = composer.h(lastFocusedIds) or grandchildFocusedChanged or
                                    composer.h(pendingJobs) or composer.h(pendingIds) or composer.f(categoryId) or
                                    composer.f(onItemAction as lg.d_2) or composer.h(scope) or
                                    composer.f(rowFocusState) or composer.h(grandchild)
                                var grandchildSelect = composer.P()
                                if (grandchildSelectInvalid || grandchildSelect === empty) {
                                    grandchildSelect = SelectCategoryAction(
                                        grandchild, onCategoryFocused, lastFocusedIds, pendingIds, categoryId,
                                        onItemAction as lg.d_2, pendingJobs, scope, rowFocusState, 5,
                                    )
                                    composer.k0(grandchildSelect)
                                }
                                val onGrandchildSelect = grandchildSelect as lg.a_2
                                composer.r(false)
                                LiveTvSidebar.sidebarRow(
                                    grandchildLabel, grandchild.count, grandchildIcon, grandchildSelected, true,
                                    onGrandchildOpen, onGrandchildSelect, null, null, null, false, false,
                                    grandchildPadding, grandchildTextSize, grandchildFocusRequester,
                                    grandchildFocusValue, composer, 24576, 3456, 3968,
                                )
                                composer.r(false)
                            }
                        }
                        composer.r(false)
                    }
                }
                composer.r(false)
                composer.r(false)
            }
            else -> {
                val category = items[index] as LiveCategory
                composer.Z(-1035771058)
                // List entries use plainLabelFor instead of labelFor, and every row in this branch
                // passes false for selected.
                val label = KeywordSets.plainLabelFor(category)
                val icon = bi.m_2.t()
                val focusValue = focusCounter.h()
                val rowFocusRequester = if (categoryId == category.id) focusRequester else null
                composer.Z(-1418858964)
                val categoryChanged = composer.h(category)
                // Requires the action stored by the first constructor to be an lg.f_2.
                val onItemClick = onItemAction as lg.f_2
                val clickInvalid = categoryChanged or composer.f(onItemClick)
                var click = composer.P()
                if (clickInvalid || click === empty) {
                    // The click wraps the category, the constant 5 and the click handler in a
                    // DeferredActionSupplier; it is rebuilt only when the category or the handler
                    // changes.
                    click = DeferredActionSupplier(category, 5, onItemClick)
                    composer.k0(click)
                }
                val onClick = click as lg.a_2
                composer.r(false)
                composer.Z(-1418865237)
                // The checks are built up in steps, but all of them are evaluated with or, so none
                // is skipped.
                val selectionChanged = composer.f(onCategorySelected) or composer.h(pendingIds) or composer.h(pendingJobs)
                val stateChanged = composer.h(lastFocusedIds) or selectionChanged or composer.f(categoryId)
                val focusChanged = composer.f(onCategoryFocused) or stateChanged
                val scopeChanged = composer.h(scope) or focusChanged
                val selectInvalid = scopeChanged or composer.f(expandedState)
                var select = composer.P()
                if (selectInvalid || select === empty) {
                    // SelectListAction receives no category, so the category is not among the
                    // checks that rebuild it; only the shared selection and expansion state do.
                    select = SelectListAction(
                        onCategorySelected, pendingIds, lastFocusedIds, categoryId, onCategoryFocused,
                        pendingJobs, scope, expandedState,
                    )
                    composer.k0(select)
                }
                val onSelect = select as lg.a_2
                composer.r(false)
                composer.Z(-1418863152)
                val focusInvalid = composer.h(category)
                var focus = composer.P()
                if (focusInvalid || focus === empty) {
                    // Only a change of category rebuilds the focus action; focusCounter and
                    // rowFocusState are captured when it is built.
                    focus = ListFocusAction(category, focusCounter, rowFocusState, 0)
                    composer.k0(focus)
                }
                val onFocus = focus as lg.a_2
                composer.r(false)
                // This is the only branch that passes a focus action (onFocus) to sidebarRow; the
                // other branches pass null in that position.
                LiveTvSidebar.sidebarRow(
                    label, category.count, icon, false, sidebarExpanded, onClick, onSelect, onFocus, null, null,
                    false, false, 0.0f, 0L, rowFocusRequester, focusValue, composer, 3072, 0, 16128,
                )
                composer.r(false)
            }
        }
        return Unit
    }
}
