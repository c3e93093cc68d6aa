package app.update

/**
 * Joined: StartupViewModel names its update source UpdateProvider; SwitchingProvider builds it with
 * an [UpdateChecker], the class that loads the release manifest.
 */
typealias UpdateProvider = UpdateChecker
