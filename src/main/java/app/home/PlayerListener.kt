/*
 * Turns player callbacks into shared Compose state. It sets isLoading, copies pendingIndex into
 * currentIndex and launches IO jobs for the current mediaUrl. Only A, L, c and p have bodies;
 * every other callback does nothing. All state lives in the MutableState fields the caller passes
 * in, and jobs are children of the given scope, so they are cancelled with it.
 */
package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerListener(
    private val scope: CoroutineScope,
    private val pendingIndex: MutableState<Int?>,
    private val currentIndex: MutableState<Int?>,
    private val mediaUrl: MutableState<String?>,
    private val suppressed: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>
) : t4.p0_2 {
    override fun A(state: Int) {
        // State 4 copies the pending index, if there is one, and starts ClearCacheCoroutine unless
        // playback is suppressed or no URL is set.
        if (state == 4) {
            pendingIndex.value?.let { currentIndex.value = it }
            val url = mediaUrl.value
            if (!suppressed.value && url != null) {
                scope.launch(Dispatchers.IO, block = ClearCacheCoroutine(url))
            }
        }
        // Loading is cleared whenever playback is inactive, and on states 1 and 4 even while
        // playing. For example, state 3 while playing leaves isLoading unchanged.
        if ((!isPlaying.value || state == 1 || state == 4)) {
            isLoading.value = false
        }
    }

    override fun B(value: t4.n0_2) = Unit

    override fun D(value: t4.w0_2, reason: Int) = Unit

    override fun F(flag: Boolean) = Unit

    override fun H(width: Int, height: Int) = Unit

    override fun I(value: t4.l0) = Unit

    override fun K(value: t4.b1_2) = Unit

    override fun L(flag: Boolean) {
        isLoading.value = isPlaying.value && flag
    }

    override fun a(list: List<*>) = Unit

    override fun b(value: v4.c_2) = Unit

    override fun c(error: t4.k0) {
        isLoading.value = false
        val url = mediaUrl.value
        if (url != null && !suppressed.value) {
            val errorCode = error.p
            // Errors 1003, 4001 and 4002 start no job; any other code does, provided there is a
            // URL and no suppression.
            if (errorCode != 1003 && errorCode != 4001 && errorCode != 4002) {
                scope.launch(Dispatchers.IO, block = MarkIntroSeenJob(url))
            }
        }
    }

    override fun d(flag: Boolean) = Unit

    override fun e(value: Int) = Unit

    override fun f(value: t4.h1_2) = Unit

    override fun g(value: Int) = Unit

    override fun i(value: t4.d1_2) = Unit

    override fun j(value: t4.c0_2, reason: Int) = Unit

    override fun k(value: Int) = Unit

    override fun l(value: t4.f0_2) = Unit

    override fun n(value: t4.h0_2) = Unit

    override fun o(flag: Boolean) = Unit

    override fun p() {
        // Unlike A and c, the else branch does not check suppressed before it launches
        // ClearCacheCoroutine2.
        if (isPlaying.value) {
            isLoading.value = true
        } else {
            mediaUrl.value?.let { url ->
                scope.launch(Dispatchers.IO, block = ClearCacheCoroutine2(url))
            }
        }
    }

    override fun q(error: t4.k0) = Unit

    override fun r(player: d5.i0_2, events: t4.o0_2) = Unit

    override fun t(reason: Int, oldPosition: t4.q0_2, newPosition: t4.q0_2) = Unit

    override fun v(value: Int, flag: Boolean) = Unit

    override fun x(value: Int, flag: Boolean) = Unit

    override fun y(value: Float) = Unit
}
