package update

/**
 * Joined: the "installing" update state MainActivity reads (its update is nullable) is
 * [app.update.SourceLoadingEvent], documented there as the update being installed.
 */
typealias InstallingState = app.update.SourceLoadingEvent
