/*
 * Does nothing when the overlay input is hidden or paused; otherwise makes one focus request per
 * configured delay, waiting that long first.
 */
package app.livetv

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class PeriodicPoller(
    private val source: QuickZapOverlayInput,
    private val paused: Boolean,
    private val focusRequester: FocusRequester,
) {

    suspend fun invoke() {

        if (!source.visible || paused) return

        val focusRetryDelaysMs = source.focusRetryDelaysMs

        var i = 0

        val length = focusRetryDelaysMs.size

        // One focus attempt per configured delay
        while (i < length) {

            if (focusRetryDelaysMs[i] > 0L) {

                delay(focusRetryDelaysMs[i])

            }

            // Errors are swallowed so that one failed request does not stop later attempts.
            runCatching { this.focusRequester.requestFocus() }

            ++i

        }

    }
}
