/*
 * Forwards to UpdateCheckCoroutine.load and returns its result unchanged.
 */
package app.sync3

import app.update.UpdateCheckCoroutine

class SuspendCall(
    private val source: UpdateCheckCoroutine,
) {
    suspend fun run(): Any? {
        return this.source.load()
    }
}
