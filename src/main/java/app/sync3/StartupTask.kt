/*
 * Suspends until StartupMonitor.state holds a non-null value and returns it.
 */
package app.sync3

import kotlinx.coroutines.flow.first

private suspend fun startupTask(): Any? =
    StartupMonitor.state.first { it != null }
