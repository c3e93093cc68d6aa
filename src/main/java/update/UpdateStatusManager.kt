package update

/**
 * Joined: MainActivity names the update state holder UpdateStatusManager; it is
 * [app.update.UpdateStateManager] (state, setState, reset), which SwitchingProvider builds.
 */
typealias UpdateStatusManager = app.update.UpdateStateManager
