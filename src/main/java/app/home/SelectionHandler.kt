/*
 * Maps a chosen ActionType to its handler by ordinal. It calls one of the injected actions, a
 * BackToHomeTopAction built from the player state and flows, or the fallback action with two null
 * arguments.
 */
package app.home

import app.delegate.ActionType

class SelectionHandler(
    private val switchProfileAction: () -> Unit,
    private val searchAction: () -> Unit,
    private val watchlistAction: () -> Unit,
    private val calendarAction: () -> Unit,
    private val settingsAction: () -> Unit,
    private val repository: PlayerStateHolder,
    private val profiles: List<Any>,
    private val isTv: Boolean,
    private val primaryFlow: q0.u0_2,
    private val secondaryFlow: q0.u0_2,
    private val fallbackAction: (Any?, Any?) -> Unit
) : (ActionType) -> Unit {
    override fun invoke(action: ActionType) {
        // This is built on every call, even when another branch runs; any ordinal above 6 throws
        // NoWhenBranchMatchedException.
        val backToHome = BackToHomeTopAction(repository, profiles, primaryFlow, secondaryFlow, isTv)
        when (action.ordinal) {
            0 -> switchProfileAction()
            1 -> searchAction()
            2 -> backToHome()
            3 -> watchlistAction()
            4 -> calendarAction()
            5 -> fallbackAction(null, null)
            6 -> settingsAction()
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
