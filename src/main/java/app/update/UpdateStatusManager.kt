package app.update

/**
 * Joined: StartupViewModel names the update state holder UpdateStatusManager; SwitchingProvider
 * builds it with an [UpdateStateManager].
 */
typealias UpdateStatusManager = UpdateStateManager
