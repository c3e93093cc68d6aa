/*
 * Binds a fixed key to a suspending function for later argument-free invocation.
 */
package app.livetv

internal class DelegatingCall(
    private val delegate: suspend (String) -> Any?,
    private val key: String,
) {
    internal suspend fun invoke(): Any? = delegate(key)
}
