package com.zenvaria.tv.data.repository

import app.startup.delayedCallJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The application's (delay ms, block) scheduler (DispatchingFunction2 kind 12): runs the block on
 * IO in [scope] after the delay. ZenvariaApplication hands it to CrashRecorder and
 * ErrorReportHooks.uploader with its appScope.
 */
class DelayedCallScheduler(private val scope: CoroutineScope) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val delayMs = p1 as Long
        val block = p2 as () -> Unit
        scope.launch(Dispatchers.IO) { delayedCallJob(delayMs, block) }
        return Unit
    }
}
