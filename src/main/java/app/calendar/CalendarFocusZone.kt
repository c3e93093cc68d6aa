package app.calendar

/**
 * Where the calendar screen's D-pad focus is: the top bar, the month controls row, the day grid or
 * the selected day's release list. The screen keeps it in a saveable state (CalendarKt.kt, saved
 * by name and restored with valueOf; starts at [GRID]); CalendarKeyHandler moves it between the
 * zones on key presses, and a restored name that is unknown or [TOP_BAR] falls back to [GRID]
 * (app/delegate/SelectorLambda.kt).
 *
 * Written here because the class is missing from the tree. Joined: Mode, the stand-in
 * name the key handler, the grid/list coroutines (GridModeSuspend, ListDateRefresher,
 * MonthSelectionSuspend), EnumSwitchMap, AppInitTask, ContextFolder and SelectorLambda gave the
 * same four zones; they now name this class. Declaration order from EnumSwitchMap's table (ordinals
 * 0 to 3 map to the cases of CalendarKeyHandler's `when`, written TOP_BAR, CONTROLS, GRID, LIST).
 */
enum class CalendarFocusZone {
    TOP_BAR,
    CONTROLS,
    GRID,
    LIST,
}
