package app.calendar

/**
 * The calendar header's controls, in the order the header draws them and the TV key handler walks
 * them (CalendarKt.kt: CalendarHeader, CalendarTvLayout, AdaptiveCalendar). The month arrows are
 * drawn beside the month title; the others are buttons showing [label].
 *
 * Written here because the class is missing from the tree. The order is the one
 * CalendarViewModel.onAction dispatches by (DefaultSubtitleCoroutine kind 9, by ordinal: 0 the
 * releases tab, 1 the My list tab, 2 the previous month, 3 the next month, 4 today, 5 a new load).
 * Guess: the button labels (the arrows' are the screen's own content descriptions).
 */
enum class CalendarControl(val label: String) {
    RELEASES("Lançamentos"),
    MY_LIST("Minha lista"),
    PREVIOUS_MONTH("Mês anterior"),
    NEXT_MONTH("Próximo mês"),
    TODAY("Hoje"),
    RETRY("Tentar de novo"),
}
