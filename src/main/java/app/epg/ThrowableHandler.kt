/*
 * Throwable callback that ignores the cause and, for every kind value, passes the stored handle to
 * ResponseExecutor.dispatchResponse.
 */
package app.epg

import app.dns.ResponseExecutor
import rh.l0

class ThrowableHandler(
    val handle: l0,
    val kind: Int,
) : (Throwable) -> Unit {

    override fun invoke(cause: Throwable) {
        when (kind) {
            0 -> ResponseExecutor.dispatchResponse(handle)
            1 -> ResponseExecutor.dispatchResponse(handle)
            2 -> ResponseExecutor.dispatchResponse(handle)
            else -> ResponseExecutor.dispatchResponse(handle)
        }
    }
}
