package app.livetv

import app.delegate.ActionHandler

class SessionWatcher(private val owner: kotlin.Function0) {
    /**
     * Each run builds a new handler bound to the same owner.
     */
    suspend fun run(session: androidx.compose.ui.input.pointer.PointerInputScope) {
        val skitSessionCallback = ActionHandler(actionId = 20, owner = owner)
        w.o3_2.d(session, null, null, skitSessionCallback)
    }
}
