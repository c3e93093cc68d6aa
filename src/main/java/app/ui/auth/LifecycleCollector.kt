/*
 * Calls w0_2.l with the owner and a block that runs ctx.observe(onRetry).
 */
package app.ui.auth

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.w0_2
import app.dns.NetworkMonitor

internal suspend fun LifecycleCollector(
    owner: LifecycleOwner,
    onRetry: (Boolean) -> Unit,
    ctx: NetworkMonitor,
) {
    w0_2.l(owner) {
        ctx.observe(onRetry)
    }
}
