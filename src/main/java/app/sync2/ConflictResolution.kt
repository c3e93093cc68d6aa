package app.sync2

/**
 * How a mutation the server answered "conflict" is settled (SyncPlanner.planMutation): [Rebase]
 * re-queues it on the revision reached, [Discard] drops it because the remote state already
 * matches, [Reject] marks it rejected because it needs a new intent from the user.
 */
sealed interface ConflictResolution {
    data object Discard : ConflictResolution

    data object Reject : ConflictResolution
}
