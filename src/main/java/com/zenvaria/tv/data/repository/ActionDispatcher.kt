package com.zenvaria.tv.data.repository

/**
 * Bound no-argument actions picked by [action] (R8-merged function references, like
 * ActionDispatcher2), the bound object held in [receiver].
 *
 * Written kinds: 17, [RealtimeSyncManager.requestAccountRefresh]: the event handler app/startup
 * AppInitJob hands SessionController.start with the realtime sync manager, as ListenerSetupJob
 * hands it the application's action 10 (app/startup AppServiceProvider), the same call. No other
 * kind has a caller.
 */
class ActionDispatcher(
    private val action: Int,
    private val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            17 -> (receiver as RealtimeSyncManager).requestAccountRefresh()
            else -> throw IllegalStateException("ActionDispatcher action $action is not written")
        }
    }
}
