/*
 * Suspends until one element arrives on the controller's r channel, then discards it.
 */
package app.livetv

import kotlinx.coroutines.channels.ReceiveChannel

internal class ReloadRunner(private val controller: io.sentry.y6_2) {
    suspend fun run(): Unit {
        (controller.r as ReceiveChannel<*>).receive()
    }
}
