package constraints

import kotlinx.coroutines.flow.FlowCollector

// Emits the first state that differs from the "met" state, or the "met" state when all agree.
internal suspend fun ConstraintsCollector(
    collector: FlowCollector<CastSessionHolder>,
    constraints: Array<CastSessionHolder>
) {
    // An empty array also yields CalendarNavigation, so one value is always emitted per
    // combination.
    val notLessIncluded = constraints.firstOrNull { it != CalendarNavigation } ?: CalendarNavigation
    collector.emit(notLessIncluded)
}
