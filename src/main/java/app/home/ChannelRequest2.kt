/*
 * Wraps the view model's uiState in a FlowEmitterAdapter and runs it through the helper calls
 * below. It then passes the result, with a RetryUploadTask tied to the given scope, to zg.u0_2.g.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

class ChannelRequest2(
    private val scope: CoroutineScope,
    private val cache: HomeViewModel
) {
    suspend fun run() {
        val uiState = cache.uiState
        val emitter = FlowEmitterAdapter(uiState, 0)
        val folder = ag.b_2(28)
        val transform = zg.f_2(emitter, folder)
        val flow = zg.u0_2.i(ah.w_2(1, transform))
        val retry = RetryUploadTask(cache, scope)
        zg.u0_2.g(flow, retry)
    }
}
