/*
 * Suspends while detecting tap gestures in this pointer scope, passing every tap to a
 * LambdaDispatcher built with 27.
 */
package app.playback2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.dns.LambdaDispatcher

suspend fun PointerInputScope.cacheWarmupJob() {
    val p = LambdaDispatcher(27)
    detectTapGestures(onTap = p)
}
