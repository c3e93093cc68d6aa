/*
 * Passes scope and a CollectionsStateSetter wrapping state to detectTapGestures.
 */
package app.ui.auth

import com.zenvaria.tv.ui.screens.collections.CollectionsStateSetter
import androidx.compose.foundation.gestures.detectTapGestures

suspend fun CollectionsLoadJob(scope: androidx.compose.ui.input.pointer.PointerInputScope, state: androidx.compose.runtime.MutableState<Any?>) {
    val onTap = CollectionsStateSetter(20, state)
    scope.detectTapGestures(null, null, onTap = onTap)
}
