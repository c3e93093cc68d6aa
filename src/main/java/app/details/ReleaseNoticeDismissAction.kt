/*
 * Wraps dismissFromBackground as a no-argument callback, forwarding the captured latch, dismiss
 * callback and visibility state on every call.
 */
package app.details

import androidx.compose.runtime.MutableState

private class ReleaseNoticeDismissAction(
    private val okLatch: ReleaseNoticeOkLatch,
    private val onDismiss: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = dismissFromBackground(okLatch, onDismiss, visibleState)
}
