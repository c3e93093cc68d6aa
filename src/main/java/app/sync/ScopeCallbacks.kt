/*
 * Each instance runs one fixed branch per call, chosen at construction; indexes other than 0 to 3
 * all fall to the recent-channel toggle. Case 3 clears the source job and refresh flag before
 * honoring a queued refresh.
 */
package app.sync

/** One-argument callbacks for the view model; [caseIndex] selects the action. */
private class ScopeCallbacks(
    private val viewModel: TvViewModel,
    private val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            viewModel.childJob = null
            Unit
        }
        1 -> {
            val t = p1 as String
            viewModel.switchGroup(t, true)
            Unit
        }
        2 -> {
            val id = p1 as String
            // Returns the add result rather than Unit, unlike the other branches.
            viewModel.inFlightIds.add(id)
        }
        3 -> {
            viewModel.sourceJob = null
            viewModel.refreshInProgress.set(false)
            // A refresh requested while one was running starts now.
            if (viewModel.refreshPending) {
                viewModel.refreshPending = false
                viewModel.startRefresh(true)
            }
            Unit
        }
        else -> {
            val id = p1 as String
            viewModel.toggleRecentChannel(id)
            Unit
        }
    }
}
