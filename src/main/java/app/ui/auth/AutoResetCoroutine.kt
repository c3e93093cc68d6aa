/*
 * Suspend block that, when the flag is already set on entry, waits four seconds and then clears
 * it; otherwise it returns at once.
 */
package app.ui.auth

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Clears [visibleFlag] four seconds after finding it set. */
class AutoResetCoroutine(val visibleFlag: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (visibleFlag.value) {
            delay(4000L)
            visibleFlag.value = false
        }
    }
}
