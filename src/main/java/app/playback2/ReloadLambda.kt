/*
 * Installs a tap detector whose onTap is a CollectionsStateSetter built with 26 and the given
 * state. It suspends for as long as the pointer scope runs.
 */
package app.playback2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenvaria.tv.ui.screens.collections.CollectionsStateSetter

private class ReloadLambda(private val state: MutableState<Any?>) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = CollectionsStateSetter(26, state))
    }
}
