package com.zenvaria.tv.data.repository

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.monitor.ProxyCheckTask

/**
 * Posts app/monitor ProxyCheckTask in mode 2 on the main looper (what DeviceStateProvider kind 9
 * did; no caller in the tree asks for that kind).
 */
class ProxyCheckPoster(private val context: Context) : () -> Any? {
    override fun invoke(): Any? {
        // The task is queued on the main looper, so it runs after this call has returned.
        Handler(Looper.getMainLooper()).post(ProxyCheckTask(this.context, 2))
        return Unit
    }
}
