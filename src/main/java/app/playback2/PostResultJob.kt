/*
 * Loads the cached value for key, wraps it with the callback in a DispatchTask, then posts that
 * task to the host's handler.
 */
package app.playback2

import app.media.DispatchTask

class PostResultJob(
    private val host: TranslationHost,
    private val key: String,
    private val callback: Any
) {
    suspend fun run() {
        val cache = host.cache
        val result = cache.load(key)
        val task = DispatchTask(host, callback, result, 9)
        host.handler.post(task)
    }
}
