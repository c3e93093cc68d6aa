package app.discover

/**
 * Which part of the search screen holds the D-pad focus: the side bar, the search input, the
 * recent searches, the filter panel or the results. The screen keeps it in a MutableState;
 * KeyEventHandler2 moves it on key presses, the submit/back/next-step actions and the results
 * revealer set it (SEARCH_INPUT after a reset, RESULTS once results are shown, FILTERS when the
 * filter panel opens, RECENTS on back from the input).
 *
 * Written here because the class is missing from the tree; the five constants are the
 * ones callers name. Declaration order from SearchSwitchMaps' slots (ordinals 4, 3, 1, 0, 2 map to
 * cases 1 to 5) read against the branch order of KeyEventHandler2's `when` (SIDEBAR, SEARCH_INPUT,
 * RECENTS, FILTERS, RESULTS): a guess that this `when` is the one the table serves.
 */
enum class SearchMode {
    FILTERS,
    RECENTS,
    RESULTS,
    SEARCH_INPUT,
    SIDEBAR,
}
