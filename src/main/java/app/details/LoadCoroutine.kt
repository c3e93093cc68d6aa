package app.details

import app.delegate.ActionHandler

/**
 * Wraps action in ActionHandler with code 2 and passes it to w.o3_2.d.
 */
class LoadCoroutine(private val action: () -> Unit) : suspend (s1.c0_2) -> Unit {
    override suspend fun invoke(context: s1.c0_2) {
        w.o3_2.d(context, null, null, ActionHandler(2, action))
    }
}
