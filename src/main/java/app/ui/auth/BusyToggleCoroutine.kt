package app.ui.auth

import kotlinx.coroutines.CoroutineScope

/** Marks [busy] while [check] runs and stores the negated outcome in [result]. */
class BusyToggleCoroutine(val check: suspend () -> Boolean, val busy: androidx.compose.runtime.MutableState<Boolean>, val result: androidx.compose.runtime.MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        busy.value = true
        // The previous result is reset before the check, so the old outcome is not shown while
        // checking.
        result.value = false
        result.value = !check()
        // This line is reached only when check returns. An exception from check propagates first
        // and leaves busy set.
        busy.value = false
    }
}
