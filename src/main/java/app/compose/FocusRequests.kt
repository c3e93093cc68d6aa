package app.compose

import androidx.compose.ui.focus.FocusRequester

/**
 * Java call site of [FocusRequester.requestFocus]. Compose UI 1.12.1 hides the no-argument form from
 * Java (it is synthetic there, kept for binary compatibility), so the decompiled Java callers that ask a
 * requester for focus (`requester.a()` under its shrunk name, or `requester.requestFocus()`) go through
 * this function; Kotlin callers call the library directly.
 */
object FocusRequests {
    @JvmStatic
    fun requestFocus(requester: FocusRequester) {
        requester.requestFocus()
    }
}
