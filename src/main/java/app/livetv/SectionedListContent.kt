/*
 * Builds the item-emitting lambda for a sectioned category list, which must be invoked as a
 * LazyList content block. Each section maps one category list of the group to its own row
 * composable. Every row receives the same focus requester, the shared job and key arrays, and the
 * focus state holders, so state and focus bookkeeping are shared across sections. Section state
 * varies by row type: primary and tertiary rows get their own MutableState, while grouped and
 * secondary rows share radioState.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Sectioned list content for [StaticPlaylistCategoryGroup].
 *
 * Insertion order dictates LazyList section order: all categories → the
 * non-radio entries of the radio group → secondary → tertiary → remainder →
 * the `radio` entry. Every section after the first is only added, together
 * with its header, when it has entries.
 */
internal fun Route1FocusOrchestrator(
    group: StaticPlaylistCategoryGroup,
    selectedId: String,
    focusRequester: FocusRequester,
    active: Boolean,
    primaryState: MutableState<Widget?>,
    rowJobs: Array<Job?>,
    rowKeys: Array<String?>,
    onRowFocused: (Widget) -> Unit,
    onRowClicked: (Widget) -> Unit,
    focusKeys: Array<String?>,
    onRowLongClicked: (Widget) -> Unit,
    scope: CoroutineScope,
    focusedRow: MutableState<Widget?>,
    focusGeneration: MutableIntState,
    groupTitle: String,
    groupKeys: Array<String?>,
    groupFocusRequester: FocusRequester,
    expandedGroup: MutableState<CPart?>,
    onGroupSelected: (CPart) -> Unit,
    activeLevel2Item: MutableState<CPart?>,
    radioState: MutableState<CPart?>,
    onSecondarySelected: (Widget, Int) -> Unit,
    tertiaryState: MutableState<Widget?>,
): LazyListScope.() -> Unit = {
    // ── First section ─────────────────────────────────────────────
    items(
        items = group.all,
        key = { it.id },
    ) { category ->
        PrimaryCategoryRow(
            category = category,
            selectedId = selectedId,
            focusRequester = focusRequester,
            active = active,
            state = primaryState,
            rowJobs = rowJobs,
            rowKeys = rowKeys,
            onRowFocused = onRowFocused,
            onRowClicked = onRowClicked,
            focusKeys = focusKeys,
            onRowLongClicked = onRowLongClicked,
            scope = scope,
            focusedRow = focusedRow,
            focusGeneration = focusGeneration,
        )
    }
    // Non-radio entries of the radio group get their own section; the
    // `radio` entry itself is rendered last.
    val radioCategories = group.radioGroup.categories
    if (radioCategories.any { it.id != "radio" }) {
        // The header is emitted only when the group has at least one entry other than "radio". A
        // group holding only "radio" therefore gets no header here, and that entry appears solely
        // as the last row.
        item {
            // Header items are added without a key, so the LazyList keys them by position.
            SectionHeader(section = group.radioGroup, active = active)
        }
        // This uses the same predicate as the check above, so the list here is never empty.
        val regularCategories = radioCategories.filter { it.id != "radio" }
        // Row keys are category ids, and LazyList keys must be unique across the whole list. An id
        // that appears in two sections, or an id of "radio-last", would clash with another item's
        // key.
        items(
            items = regularCategories,
            key = { it.id },
        ) { category ->
            GroupedCategoryRow(
                category = category,
                title = groupTitle,
                selectedId = selectedId,
                focusRequester = focusRequester,
                groupKeys = groupKeys,
                groupFocusRequester = groupFocusRequester,
                active = active,
                expandedGroup = expandedGroup,
                onGroupSelected = onGroupSelected,
                rowJobs = rowJobs,
                rowKeys = rowKeys,
                onRowFocused = onRowFocused,
                onRowClicked = onRowClicked,
                focusKeys = focusKeys,
                onRowLongClicked = onRowLongClicked,
                scope = scope,
                focusedRow = focusedRow,
                focusGeneration = focusGeneration,
                activeLevel2Item = activeLevel2Item,
                radioState = radioState,
            )
        }
    }
    // ── Second section ────────────────────────────────────────────
    if (group.secondary.categories.isNotEmpty()) {
        // A secondary section with no categories emits nothing at all, including no header.
        item {
            SectionHeader(section = group.secondary, active = active)
        }
        // Secondary rows receive onSecondarySelected instead of onRowFocused, and they share
        // radioState with the grouped rows above.
        items(
            items = group.secondary.categories,
            key = { it.id },
        ) { category ->
            SecondaryCategoryRow(
                category = category,
                selectedId = selectedId,
                focusRequester = focusRequester,
                active = active,
                onSelected = onSecondarySelected,
                onRowClicked = onRowClicked,
                focusKeys = focusKeys,
                rowJobs = rowJobs,
                rowKeys = rowKeys,
                onRowLongClicked = onRowLongClicked,
                scope = scope,
                focusedRow = focusedRow,
                focusGeneration = focusGeneration,
                radioState = radioState,
            )
        }
    }
    // ── Third section (tertiary) ──────────────────────────────────
    if (group.tertiary.categories.isNotEmpty()) {
        // The tertiary header appears only when the tertiary section has categories.
        item {
            SectionHeader(section = group.tertiary, active = active)
        }
        // Tertiary rows share tertiaryState with each other, kept apart from the primaryState used
        // by the first section.
        items(
            items = group.tertiary.categories,
            key = { it.id },
        ) { category ->
            TertiaryCategoryRow(
                category = category,
                selectedId = selectedId,
                focusRequester = focusRequester,
                active = active,
                state = tertiaryState,
                rowJobs = rowJobs,
                rowKeys = rowKeys,
                onRowFocused = onRowFocused,
                onRowClicked = onRowClicked,
                focusKeys = focusKeys,
                onRowLongClicked = onRowLongClicked,
                scope = scope,
                focusedRow = focusedRow,
                focusGeneration = focusGeneration,
            )
        }
    }
    // ── Fourth section (remainder) ────────────────────────────────
    if (group.remainder.categories.isNotEmpty()) {
        // The remainder header follows the same rule as the other sections and is skipped when the
        // section is empty.
        item {
            SectionHeader(section = group.remainder, active = active)
        }
        // Remainder rows use the plain row, which receives no section-specific state holder.
        items(
            items = group.remainder.categories,
            key = { it.id },
        ) { category ->
            CategoryRow(
                category = category,
                selectedId = selectedId,
                focusRequester = focusRequester,
                active = active,
                rowJobs = rowJobs,
                rowKeys = rowKeys,
                onRowFocused = onRowFocused,
                onRowClicked = onRowClicked,
                focusKeys = focusKeys,
                onRowLongClicked = onRowLongClicked,
                scope = scope,
                focusedRow = focusedRow,
                focusGeneration = focusGeneration,
            )
        }
    }
    // The `radio` entry is shown last under a fixed key, only when it has channels.
    val mutate_value = radioCategories.firstOrNull { it.id == "radio" && it.count > 0 }
    if (mutate_value != null) {
        // This row has a fixed key and no header. For example, radio categories ["news", "radio"
        // with count 5] yield a header and "news" in the second section, then this row at the very
        // end. With a count of 0, the row is left out entirely.
        item(key = "radio-last") {
            // Only the first category whose id is "radio" and whose count is positive is shown;
            // any later duplicates are ignored.
            RadioLastRow(
                category = mutate_value,
                selectedId = selectedId,
                focusRequester = focusRequester,
                active = active,
                rowJobs = rowJobs,
                rowKeys = rowKeys,
                onRowFocused = onRowFocused,
                onRowClicked = onRowClicked,
                focusKeys = focusKeys,
                onRowLongClicked = onRowLongClicked,
                scope = scope,
                focusedRow = focusedRow,
                focusGeneration = focusGeneration,
            )
        }
    }
}
