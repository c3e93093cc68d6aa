package app.startup

import app.core.DeviceModeTrialManager
import wg.b0_2

/**
 * Returns whatever b0_2.I yields for the restoreTrialState block.
 */
suspend fun delayedLoad(loader: DeviceModeTrialManager): Any? =
    b0_2.I<Any>(500) { loader.restoreTrialState() }
