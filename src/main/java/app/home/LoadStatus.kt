package app.home

import app.playback3.ActionStatus

/**
 * The kind of a home status message (MarkWatchedAction `toastType = LoadStatus.SUCCESS`,
 * ContinueWatchingRemover `status = LoadStatus.ERROR`). Joined with
 * [app.playback3.ActionStatus], the app's kind of a short status message after a user action
 * (SUCCESS, ERROR, INFO): the same constants for the same kind of message.
 */
typealias LoadStatus = ActionStatus

/** The kind of WatchlistToggle's status message (SUCCESS/ERROR); the same [ActionStatus], see [LoadStatus]. */
typealias HomeActionStatusKind = ActionStatus
