/*
 * Runs a tap detector on the pointer input scope whose onTap does nothing, so taps cause no action
 * here.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class CollectionLoadCoroutine : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { })
    }
}
