package app.navigation

import com.zenvaria.tv.data.model.MediaType

/** Runs the access check unless [bypass] is set, in which case access is allowed directly. */
class ClaimOwnerContinuation(
    val bypass: Boolean,
    val gate: AccessGate,
    val item: MediaType,
    val type: Int,
    val callback: AccessCallback
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val check = AccessCheck(gate, item, type, callback, null, 1)
        val routes = MainNavHost.topLevelRoutes
        // With bypass set, the access check is never invoked and access is always allowed.
        return if (bypass) {
            AccessResult.ALLOWED
        } else {
            check()
        }
    }
}
