package app.startup

import app.core.DeviceModeTrialManager

import kotlinx.coroutines.withTimeoutOrNull
/**
 * Returns whatever withTimeoutOrNull yields for the restoreTrialState block.
 */
suspend fun delayedLoad(loader: DeviceModeTrialManager): Any? =
    withTimeoutOrNull<Any>(500) { loader.restoreTrialState() }
