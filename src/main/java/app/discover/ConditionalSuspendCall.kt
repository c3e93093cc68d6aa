/*
 * Coroutine block that asks the requester to scroll its element into view, and does nothing when
 * disabled.
 */
package app.discover

import app.focus.ScrollIntoViewRequester
import kotlinx.coroutines.CoroutineScope

internal class ConditionalSuspendCall(
    private val enabled: Boolean,
    private val callback: ScrollIntoViewRequester
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (enabled) callback.scrollIntoView(null)
    }
}
