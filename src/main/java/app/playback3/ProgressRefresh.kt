package app.playback3

import kotlinx.coroutines.CoroutineScope

/** Scrolls [listState] to the index held in [indexState] with default priority. */
class ProgressRefresh(
    val listState: b8.a0_2,
    val indexState: q0.y0_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The index is read when the coroutine runs, not when this object is created.
        val index = indexState.h()
        b8.a0_2.y
        a8.g_2.a
        // The scroll runs through the holder's q, which is cast to b8.a0_2.
        val holder = listState.d
        val scrollBlock = a8.f_2(index, holder, null)
        (holder.q as b8.a0_2).e(v.i1_2.Default, scrollBlock)
    }
}
