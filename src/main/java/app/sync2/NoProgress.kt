package app.sync2

/** UserSyncManager.loadProgress's answer when the target is not the active account and profile. */
object NoProgress
