package app.ui.auth

import androidx.compose.ui.input.pointer.PointerInputScope

/** Pointer input block that swallows all pointer events. */
class CollectCoroutine : suspend (PointerInputScope) -> Unit {

    /**
     * Suspends until the pointerInput modifier leaves composition or its key changes.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        scope.awaitPointerEventScope {
            with(FlowCollectCoroutine()) { consumeAll() }
        }
    }
}
