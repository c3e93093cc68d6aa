package com.zenvaria.tv.data.repository

import android.os.Handler
import app.startup.MemoryPressureTrimmer
import com.zenvaria.tv.ZenvariaApplication

/**
 * HeapGuard's pressure reaction (DispatchLambda kind 10): posts app/startup MemoryPressureTrimmer
 * with the sampled heap figures (used, max bytes) on [handler], ZenvariaApplication's main-looper
 * handler, so the trim runs after this call has returned.
 */
class HeapPressureTrimPoster(
    private val handler: Handler,
    private val app: ZenvariaApplication,
) : (Any?, Any?) -> Any {
    override fun invoke(firstArg: Any?, secondArg: Any?): Any {
        handler.post(MemoryPressureTrimmer(app, firstArg as Long, secondArg as Long))
        return Unit
    }
}
