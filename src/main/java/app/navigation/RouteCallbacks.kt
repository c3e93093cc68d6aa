package app.navigation

/**
 * The callbacks AppNavigation hands down with the graph; the same one-argument holder the Java
 * content lambdas pass to MainNavContent as its playback bridge ([CallbackHolder]).
 */
typealias RouteCallbacks = CallbackHolder

/** The bridge MainNavContent takes: the same holder. */
typealias PlaybackBridge = CallbackHolder
