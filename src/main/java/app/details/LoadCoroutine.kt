package app.details

import app.delegate.ActionHandler

/**
 * Wraps action in ActionHandler with code 2 and passes it to w.o3_2.d.
 */
class LoadCoroutine(private val action: () -> Unit) : suspend (androidx.compose.ui.input.pointer.PointerInputScope) -> Unit {
    override suspend fun invoke(context: androidx.compose.ui.input.pointer.PointerInputScope) {
        w.o3_2.d(context, null, null, ActionHandler(2, action))
    }
}
