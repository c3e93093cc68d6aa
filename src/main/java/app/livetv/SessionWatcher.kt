/*
 * Suspends while detecting taps on the given pointer scope, passing each tap to an ActionHandler
 * built from 20 and owner.
 */
package app.livetv

import app.delegate.ActionHandler
import androidx.compose.foundation.gestures.detectTapGestures

class SessionWatcher(private val owner: kotlin.Function0<Any?>) {
    suspend fun run(session: androidx.compose.ui.input.pointer.PointerInputScope) {
        val skitSessionCallback = ActionHandler(20, owner)
        session.detectTapGestures(null, null, onTap = skitSessionCallback)
    }
}
